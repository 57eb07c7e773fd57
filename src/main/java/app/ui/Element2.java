package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * An element that holds other nodes: the base of the page and of every container tag.
 * Seen as a table, its rows are the tr elements below it that are not inside a nested table.
 */
public class Element2 extends ChildNode {
    /** Obfuscation switch, never set. */
    public static int flowMode;

    private static final String VOID = " area base br col embed frame hr img input link meta param source wbr ";

    /** Start tags that close this element when it is open (" td th tr "), null for none. */
    String closers;

    public Element2(String raw) {
        super(raw);
    }

    public static Class getStaticClass() {
        return Element2.class;
    }

    // ---------------------------------------------------------------- nesting

    /** False for void tags (input, img, br ...) and for tags written as <x/>: they hold nothing. */
    @Override
    public boolean holdsChildren() {
        return VOID.indexOf(" " + getTagName().toLowerCase() + " ") < 0 && !getRawText().endsWith("/>");
    }

    /** True while this element may hold any start tag. */
    @Override
    public boolean holdsAnyTag() {
        return closers == null;
    }

    /** True if the start tag closes this element (a td closes an open td). */
    @Override
    public boolean isClosedBy(MarkupTag tag) {
        return closers != null && tag.holdsChildren()
            && closers.indexOf(" " + tag.getTagName().toLowerCase() + " ") >= 0;
    }

    /** The children, read past subclasses that narrow getChildren. */
    final MarkupTag[] nodes() {
        return super.getChildren();
    }

    // ---------------------------------------------------------------- text

    /** The markup of this node and everything below it. */
    public String serialize() {
        return getRawText() + getBody();
    }

    /** The markup below this node as read: a page's source. */
    public String getBody() {
        StringBuilder sb = new StringBuilder();
        List all = collect(Nodes.all());
        for (int i = 0; i < all.size(); i++) {
            sb.append(((MarkupTag) all.get(i)).getRawText());
        }
        return sb.toString();
    }

    public String getContent() {
        return getBody();
    }

    public boolean contains(String text) {
        return containsText(text);
    }

    public boolean contains(char c) {
        return containsText(String.valueOf(c));
    }

    public boolean hasText(String text) {
        return containsText(text);
    }

    public boolean checkText(String text) {
        return containsText(text);
    }

    public String[] getLines() {
        return parseAttributes();
    }

    // ---------------------------------------------------------------- selection

    public List select(Filter filter) {
        return collect(filter);
    }

    public List find(Filter filter) {
        return collect(filter);
    }

    /** The elements (composite nodes) the filter accepts. */
    public ChildNode[] selectNodes(Filter filter) {
        List list = collect(filter);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!(list.get(i) instanceof ChildNode)) {
                list.remove(i);
            }
        }
        return (ChildNode[]) list.toArray(new ChildNode[list.size()]);
    }

    /** The nodes of the class below this node; with topOnly, none inside another one found. */
    public MarkupTag[] select(Class type, boolean topOnly) {
        return elementsOfTypeFiltered(type, topOnly);
    }

    // ---------------------------------------------------------------- this element as a table

    /** The tables below this node, in document order. */
    @Override
    public Attribute[] rows() {
        return (Attribute[]) elementsOfType(Attribute.class);
    }

    /** The rows of this table (not those of tables nested in it). */
    public Annotation[] cells() {
        List list = new ArrayList();
        addRows(this, list);
        return (Annotation[]) list.toArray(new Annotation[list.size()]);
    }

    private static void addRows(Element2 node, List list) {
        MarkupTag[] kids = node.nodes();
        for (int i = 0; i < kids.length; i++) {
            if (kids[i] instanceof Annotation) {
                list.add(kids[i]);
            } else if (kids[i] instanceof Element2 && !(kids[i] instanceof Attribute)) {
                addRows((Element2) kids[i], list);
            }
        }
    }

    public int getSize() {
        return cells().length;
    }

    public Annotation cellAt(int index) {
        return cells()[index];
    }

    /** The cell texts of each row. */
    public String[][] getCells() {
        Annotation[] rows = cells();
        String[][] texts = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            texts[i] = rows[i].getValues();
        }
        return texts;
    }

    /** The id of this table as the key of a pair whose value is its text. */
    public Param getAttr() {
        String id = getAttribute("id");
        return id == null ? null : new Param(id, getText());
    }

    public String[][] getRows() {
        return getCells();
    }

    public String[][] getTable() {
        return getCells();
    }

    /** The row at the index as its own table view. */
    public Annotation getRow(int index) {
        return cellAt(index);
    }

    public Annotation getEntry(int index) {
        return cellAt(index);
    }

    public Annotation getPart(int index) {
        return cellAt(index);
    }

    public Element[] getChildElements() {
        return cells();
    }

    public int getChildCount() {
        return getSize();
    }

    public int getEntryCount() {
        return getSize();
    }

    public int getPartCount() {
        return getSize();
    }

    /** True if the text of this element contains the text. */
    public boolean matches(String text) {
        return containsText(text);
    }

    public boolean hasFlag(String text) {
        return containsText(text);
    }

    /** The element that holds this one, or this one at the top. */
    public Element2 getOwner() {
        return getParent() == null ? this : getParent();
    }

    // ---------------------------------------------------------------- tables below this node
    // (r, c, text) finds the first table whose row r, cell c reads text; negative indices count from the end.

    public String[][] getTable(int r, int c, String text) {
        return cellTextsAt(r, c, text);
    }

    public String[][] cellTable(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] cellTexts(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] cells(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] cellsAt(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] table(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] extract(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] extractTable(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] findRows(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] findTable(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] findText(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] getCells(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] getRows(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] getTableText(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] readRows(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] readTable(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] rowsAt(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] rowsOf(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] tableCells(int r, int c, String text) { return getTable(r, c, text); }
    public String[][] tableRows(int r, int c, String text) { return getTable(r, c, text); }

    /** The index of the first matching table (after the one at from), or -1. */
    public int find(int r, int c, String text) { return resolveIndex(r, c, text); }
    public int findFrom(int r, int c, String text) { return resolveIndex(r, c, text); }
    public int indexOf(int r, int c, String text) { return resolveIndex(r, c, text); }
    public int indexOfCell(int r, int c, String text) { return resolveIndex(r, c, text); }
    public int indexOfElement(int r, int c, String text) { return resolveIndex(r, c, text); }
    public int indexOfTag(int r, int c, String text) { return resolveIndex(r, c, text); }
    public int find(int r, int c, String text, int from) { return resolveIndex(r, c, text, from); }
    public int findIndex(int r, int c, String text, int from) { return resolveIndex(r, c, text, from); }
    public int findNext(int r, int c, String text, int from) { return resolveIndex(r, c, text, from); }
    public int findNextTable(int r, int c, String text, int from) { return resolveIndex(r, c, text, from); }
    public int indexOf(int r, int c, String text, int from) { return resolveIndex(r, c, text, from); }
    public int indexOfCellAfter(int r, int c, String text, int from) { return resolveIndex(r, c, text, from); }
    public int indexOfElementAfter(int r, int c, String text, int from) { return resolveIndex(r, c, text, from); }
    public int indexOfTag(int r, int c, String text, int from) { return resolveIndex(r, c, text, from); }
    public int nextIndexOf(int r, int c, String text, int from) { return resolveIndex(r, c, text, from); }

    /** The first (locateAll: the last) matching table. */
    @Override
    public Attribute rowWithCell(int r, int c, String text) { return (Attribute) super.rowWithCell(r, c, text); }
    @Override
    public Attribute lastRowWithCell(int r, int c, String text) { return (Attribute) super.lastRowWithCell(r, c, text); }
    public Attribute findElement(int r, int c, String text) { return rowWithCell(r, c, text); }
    public Attribute select(int r, int c, String text) { return findElement(r, c, text); }
    public Attribute findAttribute(int r, int c, String text) { return findElement(r, c, text); }
    public Attribute locate(int r, int c, String text) { return findElement(r, c, text); }
    public Attribute selectElement(int r, int c, String text) { return findElement(r, c, text); }
    public Attribute selectOne(int r, int c, String text) { return findElement(r, c, text); }
    public Attribute locateAll(int r, int c, String text) { return lastRowWithCell(r, c, text); }

    /** The table whose id is the name. */
    public Attribute findAttribute(String name) { return tableByName(name); }

    /** The table at the index. */
    public Attribute elementAt(int index) { return rows()[index]; }
    public Attribute getTable(int index) { return elementAt(index); }
    public Attribute pageAt(int index) { return elementAt(index); }

    /** Row row of the first matching table, as cell texts. */
    public String[] readRow(int r, int c, String text, int row) { return rowTextsAt(r, c, text, row); }
    public String[] extract(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] extractBlock(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] fetchValues(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] findCells(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] findLines(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] findRow(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] findValues(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] getRowFields(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] getRowTexts(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] getRows(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] lookupIndexed(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] readRowAt(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] readValues(int r, int c, String text, int row) { return readRow(r, c, text, row); }
    public String[] rowAfter(int r, int c, String text, int row) { return readRow(r, c, text, row); }

    /** Cell dc of row dr of the first matching table. */
    public String getCell(int r, int c, String text, int dr, int dc) { return textAt(r, c, text, dr, dc); }
    public String extractText(int r, int c, String text, int dr, int dc) { return getCell(r, c, text, dr, dc); }
    public String find(int r, int c, String text, int dr, int dc) { return getCell(r, c, text, dr, dc); }
    public String findValue(int r, int c, String text, int dr, int dc) { return getCell(r, c, text, dr, dc); }
    public String valueAt(int r, int c, String text, int dr, int dc) { return getCell(r, c, text, dr, dc); }

    // ---------------------------------------------------------------- rows below this node
    // (c, text) finds the first row whose cell c reads text.

    /** The cell texts of the first matching row. */
    public String[] getRow(int c, String text) { return rowContainingText(c, text); }
    public String[] cellValues(int c, String text) { return getRow(c, text); }
    public String[] column(int c, String text) { return getRow(c, text); }
    public String[] extract(int c, String text) { return getRow(c, text); }
    public String[] extractValues(int c, String text) { return getRow(c, text); }
    public String[] fetchFields(int c, String text) { return getRow(c, text); }
    public String[] find(int c, String text) { return getRow(c, text); }
    public String[] findHeaderRow(int c, String text) { return getRow(c, text); }
    public String[] findRow(int c, String text) { return getRow(c, text); }
    public String[] getCells(int c, String text) { return getRow(c, text); }
    public String[] getFields(int c, String text) { return getRow(c, text); }
    public String[] getValue(int c, String text) { return getRow(c, text); }
    public String[] headerRow(int c, String text) { return getRow(c, text); }
    public String[] locate(int c, String text) { return getRow(c, text); }
    public String[] lookup(int c, String text) { return getRow(c, text); }
    public String[] readRow(int c, String text) { return getRow(c, text); }
    public String[] selectValues(int c, String text) { return getRow(c, text); }
    public String[] select(int c, String text) { return getRow(c, text); }
    public String[] split(int c, String text) { return getRow(c, text); }
    public String[] values(int c, String text) { return getRow(c, text); }
    public String[] valuesAt(int c, String text) { return getRow(c, text); }

    /** Cell dc of the first matching row. */
    public String cell(int c, String text, int dc) { return cellTextInRowContaining(c, text, dc); }
    public String cellValue(int c, String text, int dc) { return cell(c, text, dc); }
    public String extractText(int c, String text, int dc) { return cell(c, text, dc); }
    public String extractValue(int c, String text, int dc) { return cell(c, text, dc); }
    public String find(int c, String text, int dc) { return cell(c, text, dc); }
    public String findValue(int c, String text, int dc) { return cell(c, text, dc); }
    public String valueAt(int c, String text, int dc) { return cell(c, text, dc); }
    public String textAt(int c, String text, int dc) { return cell(c, text, dc); }
    public String getAttribute(int c, String text, int dc) { return cell(c, text, dc); }

    // ---------------------------------------------------------------- text below this node

    public String[] getParts() { return parseAttributes(); }
    public String[] readLines() { return parseAttributes(); }
    public String[] splitTokens() { return parseAttributes(); }
    public String getPathText() { return getBody(); }

    /** The first text node that contains the text. */
    public String getSection(String text) {
        return textContaining(text);
    }

    /** The id and name values of the elements below this node. */
    public String[] getNames() {
        MarkupTag[] all = getElements();
        List names = new ArrayList();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof Leaf) {
                continue;
            }
            String id = all[i].getAttribute("id");
            String name = all[i].getAttribute("name");
            if (id != null) {
                names.add(id);
            }
            if (name != null && !name.equals(id)) {
                names.add(name);
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    /** The rows below this node named (id or name) text, or holding a cell so named. */
    public List findAll(String text) {
        List list = new ArrayList();
        Element[] rows = (Element[]) elementsOfType(Element.type());
        for (int i = 0; i < rows.length; i++) {
            Element2[] cells = rows[i].getCellNodes();
            boolean hit = named(rows[i], text);
            for (int k = 0; k < cells.length && !hit; k++) {
                hit = named(cells[k], text);
            }
            if (hit) {
                list.add(rows[i]);
            }
        }
        return list;
    }

    private static boolean named(MarkupTag tag, String text) {
        return text.equals(tag.getAttribute("id")) || text.equals(tag.getAttribute("name"));
    }

    // ---------------------------------------------------------------- links below this node

    /** The target of the first link below this node, else the page's base URL. */
    public java.net.URL getUrl() {
        MarkupTag[] links = elementsOfType(Link.getSelfClass());
        WebPage page = getDocument();
        return links.length > 0 ? ((Link) links[0]).getUrl() : page == null ? null : page.getFirstChildUrl();
    }

    /** The anchors (a tags) below this node. */
    public ParameterizedUrl[] getLinks() {
        return (ParameterizedUrl[]) elementsOfType(ParameterizedUrl.getOwnClass());
    }

    public ParameterizedUrl[] getAnchors() {
        return getLinks();
    }

    /** The anchors whose text is the text (case ignored) or whose href contains it. */
    public ParameterizedUrl[] findLinks(String text) {
        ParameterizedUrl[] links = getLinks();
        List list = new ArrayList();
        for (int i = 0; i < links.length; i++) {
            String href = links[i].getHref();
            if (links[i].getText().equalsIgnoreCase(text.trim()) || href != null && href.indexOf(text) >= 0) {
                list.add(links[i]);
            }
        }
        return (ParameterizedUrl[]) list.toArray(new ParameterizedUrl[list.size()]);
    }

    /** The first of findLinks, or null. */
    public ParameterizedUrl findLink(String text) {
        ParameterizedUrl[] links = findLinks(text);
        return links.length == 0 ? null : links[0];
    }

    public ParameterizedUrl[] findChildren(String text) { return findLinks(text); }
    public ParameterizedUrl[] getChildren(String text) { return findLinks(text); }
    public ParameterizedUrl[] getElements(String text) { return findLinks(text); }
    public ParameterizedUrl getLink(String text) { return findLink(text); }
    public ParameterizedUrl findUrl(String text) { return findLink(text); }
    public ParameterizedUrl findOptionalChild(String text) { return findLink(text); }
    public ParameterizedUrl getChild(String text) { return findLink(text); }

    /** The first image whose src contains the text or whose alt or name is the text. */
    public ImageResource findImage(String text) {
        ImageResource[] images = (ImageResource[]) elementsOfType(ImageResource.getSelfClass());
        for (int i = 0; i < images.length; i++) {
            String src = images[i].getHref();
            if (src != null && src.indexOf(text) >= 0 || text.equals(images[i].getAttribute("alt")) || named(images[i], text)) {
                return images[i];
            }
        }
        return null;
    }

    /** The frame (or other link) named text, else the first whose URL contains text. */
    public Link findFrame(String text) {
        Link link = inputByName(text);
        return link != null ? link : inputByUrl(text);
    }

    // ---------------------------------------------------------------- forms below this node

    /** The form named text, else the first whose action URL contains text. */
    public AttributeMap findForm(String text) {
        AttributeMap form = getChildByTag(text);
        try {
            return form != null ? form : findByUrl(text);
        } catch (Exception e) {
            return null;
        }
    }

    public AttributeMap getForm(String text) { return findForm(text); }
    public AttributeMap findAttributeMap(String text) { return findForm(text); }
    public AttributeMap getAttributeMap(String text) { return findForm(text); }
    public AttributeMap findNamedForm(String text) { return findForm(text); }
    public AttributeMap getNamedElement(String text) { return findForm(text); }
    public AttributeMap findElement(String text) { return findByClass(text); }
    public AttributeMap getNode(String text) { return findForm(text); }
    public AttributeMap extract(String text) { return findForm(text); }
    public AttributeMap findText(String text) { return findForm(text); }

    /** The first form that has a field named text. */
    public AttributeMap findFirstByClass(String text) {
        return findByClass(text);
    }
}
