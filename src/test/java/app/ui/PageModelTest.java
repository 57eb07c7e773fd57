package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import org.junit.Test;

/** Pages parsed the way the program parses a response body: HttpFetcher.parseResponse. */
public class PageModelTest {
    private static WebPage parse(String html) throws Exception {
        return new HttpFetcher(new TagSet()).parseResponse(new StringBufferStream(html),
            new URL("http://example.com/a/b/page.html"));
    }

    private static final String PAGE = "<html><head><title>Stats</title></head><body>"
        + "<table id=nav><tr><td><a href='../stats/day.php?d=1&amp;m=2'>Next</a></td></tr></table>"
        + "<table class=data>"
        + "<tr><th>Date</th><th>Clicks</th><th>Amount</th></tr>"
        + "<tr><td>2024-01-01</td><td><b>12</b></td><td>1,50 &euro;</td></tr>"
        + "<tr><td>2024-01-02</td><td>7</td><td>0,75 &euro;</td></tr>"
        + "<tr><td>Total</td><td>19</td><td>2,25 &euro;</td></tr>"
        + "</table>"
        + "<form name=login action='/login.php?x=1' method=post>"
        + "<input type=text name=user value=''>"
        + "<input type=password name=pass>"
        + "<input type=hidden name=token value='a&amp;b'>"
        + "<input type=checkbox name=remember value=1>"
        + "<select name=lang><option value=en>English<option value=de selected>Deutsch</select>"
        + "<textarea name=note>hi there</textarea>"
        + "<input type=submit value=Go>"
        + "</form></body></html>";

    @Test
    public void readsTableRows() throws Exception {
        WebPage page = parse(PAGE);
        String[][] rows = page.getTable(0, 0, "Date");
        assertEquals(4, rows.length);
        assertArrayEquals(new String[] {"Date", "Clicks", "Amount"}, rows[0]);
        assertArrayEquals(new String[] {"2024-01-01", "12", "1,50 \u20ac"}, rows[1]);
        assertEquals("0,75 \u20ac", page.cell(0, "2024-01-02", -1));
        assertArrayEquals(new String[] {"Total", "19", "2,25 \u20ac"}, page.getRow(0, "Total"));
        assertEquals("19", page.getCell(0, 0, "Date", -1, 1));
        assertEquals(1, page.indexOf(0, 0, "Date"));
        assertEquals(-1, page.indexOf(0, 0, "Date", 1));
        assertEquals(2, page.tables().length);
        assertArrayEquals(rows, RowLimits.readTable(page));
    }

    @Test
    public void resolvesLinks() throws Exception {
        WebPage page = parse(PAGE);
        ParameterizedUrl next = page.findLink("Next");
        assertNotNull(next);
        assertEquals("http://example.com/a/stats/day.php?d=1&m=2", next.getUrl().toExternalForm());
        assertNull(page.findLink("Previous"));
        TextTree request = new TextTree(next);
        assertEquals("http://example.com/a/stats/day.php", request.getText());
        assertEquals("d=1&m=2", QueryString.buildQuery(request.getParams()));

        WebPage based = parse("<head><base href='http://other.org/x/'></head><a href='y.html'>Y</a>");
        assertEquals("http://other.org/x/y.html", based.findLink("Y").getUrl().toExternalForm());

        // a page that ends inside a tag, in an unquoted value
        assertEquals("y.html", ((MarkupTag) parse("<p>x</p><a href=y.html").select("a").get(0)).getAttribute("href"));
        // ... and after a bare attribute name
        assertEquals("y.html", ((MarkupTag) parse("<p>x</p><a href=y.html hidden").select("a").get(0)).getAttribute("href"));
    }

    @Test
    public void readsAMetaCookieByItsWholeName() throws Exception {
        CookieHeader cookie = parse("<meta http-equiv=set-cookie content='a=1; xa=2'>").getCookies()[0];
        assertEquals("1", cookie.getParameter("a"));
        assertEquals("2", cookie.getParameter("xa"));
    }

    @Test
    public void readsAndFillsForms() throws Exception {
        WebPage page = parse(PAGE);
        AttributeMap form = page.findForm("login");
        assertNotNull(form);
        assertEquals("http://example.com/login.php?x=1", form.getAbsoluteUrl().toExternalForm());
        assertEquals("post", form.getCharset());
        form.setAttributeValue("user", "bob");
        Param[] params = form.buildAttributes();
        assertEquals("user=bob&pass=&token=a%26b&lang=de&note=hi+there", QueryString.buildQuery(params));

        form.setAttribute("remember", "1");
        assertTrue(QueryString.buildQuery(form.buildAttributes()).indexOf("remember=1") > 0);
        ((MenuNode) form.findChild("lang")).setLabel("en");
        assertTrue(QueryString.buildQuery(form.buildAttributes()).indexOf("lang=en") > 0);

        TextTree request = new TextTree(form);
        request.setParameter("pass", "secret");
        assertEquals("http://example.com/login.php", request.getText());
        request.removeParameterValue("token", "a&b");
        assertEquals("user=bob&remember=1&lang=en&note=hi+there&pass=secret", QueryString.buildQuery(request.getParams()));
    }

    @Test
    public void closesUnclosedTags() throws Exception {
        WebPage page = parse("<table><tr><td>a<td>b<tr><td>c<td>d</table>"
            + "<ul><li>x<li>y</ul><p>one<p>two<div>three</div>");
        assertArrayEquals(new String[][] {{"a", "b"}, {"c", "d"}}, page.tables()[0].getCells());
        MarkupTag[] items = page.select("li").isEmpty() ? null : (MarkupTag[]) page.select("li").toArray(new MarkupTag[0]);
        assertEquals(2, items.length);
        assertEquals("x", items[0].getText());
        assertEquals(items[0].getParent(), items[1].getParent());
        MarkupTag p2 = (MarkupTag) page.select("p").get(1);
        assertEquals("two", p2.getText());
        assertEquals("three", ((MarkupTag) page.select("div").get(0)).getText());
    }

    @Test
    public void decodesEntities() throws Exception {
        WebPage page = parse("<p>Caf&eacute; &amp; Bar&nbsp;1&#160;234 &#x41; &bogus; a&b</p>");
        assertEquals("Caf\u00e9 & Bar 1 234 A &bogus; a&b", page.getText());
    }

    @Test
    public void keepsNestedTablesApart() throws Exception {
        WebPage page = parse("<table><tr><td>outer<table><tr><td>in1</td><td>in2</tr>"
            + "<tr><td>in3</table></td><td>right</td></tr><tr><td>last</td></tr></table>");
        Attribute[] tables = page.tables();
        assertEquals(2, tables.length);
        assertEquals(2, tables[0].getSize());
        assertEquals("right", tables[0].getCells()[0][1]);
        assertEquals("last", tables[0].getCells()[1][0]);
        assertArrayEquals(new String[][] {{"in1", "in2"}, {"in3"}}, page.getTable(0, 0, "in1"));
        assertEquals(1, page.indexOf(0, 1, "in2"));
    }

    @Test
    public void readsJson() throws Exception {
        String json = "{\"data\": {\"rows\": [[\"2024-01-01\", 12, 1.5], [\"a  <b>&amp;\", null, true]]}}";
        WebPage page = parse(json);
        assertEquals(json, page.getBody());
        Document rows = new JsonReader(page.getBody()).getNode("data.rows");
        assertEquals(2, rows.size());
        assertEquals("12", rows.get(0).field(1));
        assertEquals(1.5, rows.getNode("0").getDouble("2"), 0);
        assertEquals("true", rows.get(1).getString(2));
        assertEquals("a  <b>&amp;", rows.get(1).field(0));
    }

    @Test
    public void leavesScriptsAndStrayTagsAlone() throws Exception {
        WebPage page = parse("<div><b>bold</div> after</b><script>if (a<b) x('<td>y</td>');</script><span>end</span>");
        assertEquals(0, page.tables().length);
        assertTrue(page.getText().indexOf("bold after") >= 0);
        assertTrue(page.contains("end"));
        assertFalse(page.select("td").size() > 0);
    }
}
