package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * A provider task and, once cloned by ZonedItem.copyFor, a user's account at that provider:
 * its fields, its place in the account tree (ROOT holds the top-level accounts), its per-day
 * statistics, the ranges downloaded so far and its statistics model for the shown period.
 */
public abstract class Context extends ZonedItem implements Cloneable {

    // obfuscator switches: never set
    public static boolean flag;
    public static boolean enabled;
    public static boolean skipChecks;

    /** Whether the registry keeps this task in use. */
    public boolean active = true;

    /** The children (sub-accounts) by key. */
    public Map<String, Context> children = new LinkedHashMap<String, Context>();

    /** The request sources of a run (ForEachStep, PatternChain); BaseTask fills them. */
    public TextTree[] sources = new TextTree[3];

    private Context parent;
    private String provider;
    String title;
    private String group;
    String tag;
    private String note;
    private String mark;
    private String secondaryLabel;
    private String text;
    private String rawText;
    private String format;
    boolean on = true;
    private boolean hidden;
    private boolean removable;
    private boolean fixed;
    int order;
    private int level;
    private int[] ids;
    private double value;
    private double scale = 1.0;
    private Key start;
    private DateRange period;
    private NavigableMap<Key, StatBlock> days = new TreeMap<Key, StatBlock>();
    private RangeSet fetched = new RangeSet();
    private Tally2 model;
    private NumberParser parser;

    // of no subclass: a subclass made here could deadlock the class set-up of two threads
    public static final Context ROOT = new Context("") { };

    public Context(String name) {
        super(name);
    }

    /** A copy has its own tree place, data and model. */
    protected Object clone() throws CloneNotSupportedException {
        Context c = (Context) super.clone();
        c.parent = null;
        c.children = new LinkedHashMap<String, Context>();
        c.sources = new TextTree[sources.length];
        c.days = new TreeMap<Key, StatBlock>();
        c.fetched = new RangeSet();
        c.model = null;
        c.parser = null;
        c.ids = ids == null ? null : (int[]) ids.clone();
        return c;
    }

    protected boolean checkPattern() {
        return pattern != null;
    }

    // ZonedItem.isEnabled() answers !checkEnabled()
    public boolean checkEnabled() {
        return !on;
    }

    // --- names and fields ---

    /** Renames this copy; the name it had is kept as its provider's. */
    public void setName(String name) {
        if (provider == null) provider = getName();
        super.setName(name);
    }

    public String getId() {
        return getName();
    }

    /** The registered name of the provider task this account was copied from. */
    public String getCode() {
        return provider;
    }

    public String getTitle() {
        return title != null ? title : getName();
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTag() {
        return tag;
    }

    public String getComment() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean hasMark() {
        return mark != null;
    }

    public String getMark() {
        return mark;
    }

    public void setNextCheckDate(String date) {
        mark = date;
    }

    public boolean hasSecondaryLabel() {
        return false;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public void setSecondaryLabel(String label) {
        secondaryLabel = label;
    }

    public String getDisplayName() {
        return getDescription();
    }

    public boolean requiresLabel() {
        return isNamed();
    }

    public boolean hasTypeCheck() {
        return hasRules();
    }

    public Key getMinimumKey() {
        return getBaseTime();
    }

    public int getOrder() {
        return order;
    }

    public int getCheckCount() {
        return getOrder();
    }

    public boolean getStatus() {
        return isEnabled();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMode() {
        return getLevel();
    }

    public void setMode(int mode) {
        setLevel(mode);
    }

    public int getType() {
        return getLevel();
    }

    /** Level 9 holds the secondary records (RowRefresher's placeholders). */
    public boolean isSelected() {
        return getLevel() != 9;
    }

    public boolean isVisible() {
        return !hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isInvalid() {
        return !active || !isEnabled();
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public Key getStart() {
        return start != null ? start : getBaseTime();
    }

    public void setStart(Key start) {
        this.start = start;
    }

    public Key getEdition() {
        return getStart();
    }

    public void setEdition(Key key) {
        setStart(key);
    }

    public Key getDate() {
        return getStart();
    }

    public Key getTime() {
        return getStart();
    }

    public String getStoredText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSourceText(String text) {
        setText(text);
    }

    public String getStoredRawText() {
        return rawText;
    }

    public void setValue(String text) {
        rawText = text;
    }

    public String getFormat() {
        return format;
    }

    public void setPrimaryFormat(String format) {
        this.format = format;
    }

    public void applyScale(double scale) {
        this.scale = scale;
    }

    /** Bit 2048 shows the amount negated (StatBlock.getWeight). */
    public boolean isReversed() {
        return hasBits((short) 2048);
    }

    public boolean isNegative() {
        return isReversed();
    }

    public boolean isNegated() {
        return isReversed();
    }

    public short column() {
        return getBits();
    }

    public short units() {
        return getBits();
    }

    public short getMask() {
        return getBits();
    }

    public short getIndex() {
        return getBits();
    }

    public boolean hasBit(short mask) {
        return hasBits(mask);
    }

    public boolean hasFlag(short mask) {
        return hasBits(mask);
    }

    public int getDefaultUnit() {
        return getKind();
    }

    public NumberParser getNumberParser() {
        if (parser == null) parser = new NumberParser(this);
        return parser;
    }

    // --- category ids (EntryRegistry rows) ---

    public int[] getIds() {
        return ids;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    public boolean matchesId(int id) {
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == id) return true;
            }
        }
        return false;
    }

    public boolean hasEntry(int id) {
        return matchesId(id);
    }

    public boolean hasCategory(int id) {
        return matchesId(id);
    }

    public void addEntry(int id) {
        if (matchesId(id)) return;
        int n = ids == null ? 0 : ids.length;
        int[] a = new int[n + 1];
        if (n > 0) System.arraycopy(ids, 0, a, 0, n);
        a[n] = id;
        ids = a;
    }

    public void removeId(int id) {
        if (!matchesId(id)) return;
        int[] a = new int[ids.length - 1];
        for (int i = 0, j = 0; i < ids.length; i++) {
            if (ids[i] != id) a[j++] = ids[i];
        }
        ids = a;
    }

    public void removeEntry(int id) {
        removeId(id);
    }

    // --- tree ---

    public Context getParent() {
        return parent;
    }

    /** Adds a child under a key; tells RecordSource's listeners when notify is set. */
    public void addChild(String key, Context child, boolean notify) {
        children.put(key, child);
        child.parent = this;
        if (notify) RecordSource.getInstance().fire(1, child);
    }

    public Context getChild(String key) {
        return children.get(key);
    }

    public Context findChild(String key) {
        return getChild(key);
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public Iterator<String> childNames() {
        return new ArrayList<String>(children.keySet()).iterator();
    }

    public List<Context> getChildren() {
        return new ArrayList<Context>(children.values());
    }

    /** Removes this account from its parent. */
    public void delete() {
        if (parent != null) {
            parent.children.values().remove(this);
            parent = null;
        }
        RecordSource.getInstance().fire(2, this);
    }

    /** The keys from the root down to this account, joined by '/'. */
    public String absolutePath() {
        if (parent == null) return "";
        String key = getId();
        for (Map.Entry<String, Context> e : parent.children.entrySet()) {
            if (e.getValue() == this) key = e.getKey();
        }
        String up = parent.absolutePath();
        return up.length() == 0 ? key : up + '/' + key;
    }

    /** Tells RecordSource's listeners that an edit is done. */
    public void finishEdit() {
        if (model != null) update();
        RecordSource.getInstance().fire(3, this);
    }

    // --- per-day statistics ---

    /** The stored block of a day, made empty when there is none. */
    public StatBlock statsFor(Key day) {
        StatBlock b = days.get(day);
        if (b == null) {
            b = new StatBlock();
            days.put(day, b);
        }
        return b;
    }

    /** The sum of the stored days of a range. */
    public StatBlock statsFor(DateRange range) {
        return sum(range, -1);
    }

    /** The sum of a range with the amount converted to the given unit. */
    public StatBlock toStats(DateRange range, int unit) {
        return sum(range, unit);
    }

    private StatBlock sum(DateRange range, int unit) {
        StatBlock total = new StatBlock();
        for (Map.Entry<Key, StatBlock> e : days.subMap(range.start, true, range.end, true).entrySet()) {
            StatBlock b = e.getValue();
            if (unit < 0) {
                b.addTo(total, (short) 6);
            } else {
                b.addTransformedTo(e.getKey(), getKind(), unit, total, (short) 6);
            }
            total.setTimestamp(Math.max(total.getTimestamp(), b.getTimestamp()));
        }
        return total;
    }

    /** The range's sum (converted to the shown unit if asked), or null when no day has data. */
    public StatBlock read(boolean converted, DateRange range) {
        if (days.subMap(range.start, true, range.end, true).isEmpty()) return null;
        return converted ? toStats(range, UnitTable.getMode()) : statsFor(range);
    }

    /** Stores a day's block, scaled, and counts the day as downloaded. */
    public void store(Key day, StatBlock block) {
        if (scale != 1.0) block.weight *= scale;
        if (block.getTimestamp() == 0L) block.setTimestamp(System.currentTimeMillis());
        days.put(day, block);
        fetched.addRange(new DateRange(day));
    }

    /** Drops the stored days of a range before it is recorded anew. */
    public void prepare(DateRange range) {
        days.subMap(range.start, true, range.end, true).clear();
    }

    /** Records one block for a range and counts the range as downloaded. */
    public void record(DateRange range, StatBlock block) {
        store(range.start, block);
        fetched.addRange(range);
        update();
    }

    /** Forgets the data of a range so that it is downloaded again. */
    public void resetRange(DateRange range) {
        prepare(range);
        fetched.removeRange(range);
        if (model != null) update();
    }

    public void resetState() {
        days.clear();
        fetched = new RangeSet();
        if (model != null) update();
    }

    public Key getLastEntryKey() {
        return days.isEmpty() ? Keys.EARLIEST : days.lastKey();
    }

    public boolean matchesExpiry(Key day) {
        return matchesRequestExpiry(new DateRange(day));
    }

    /** Whether some day of the range is not downloaded yet. */
    public boolean matchesRequestExpiry(DateRange range) {
        return fetched.getCoverage(range) != Rankable.FULL;
    }

    public boolean shouldFetch(Key day) {
        return matchesExpiry(day);
    }

    // --- statistics model ---

    protected Tally2 createModel(String type, TimeZone zone) {
        return new Tally2(getLabel(), type, zone);
    }

    public Tally2 getModel() {
        return model;
    }

    public Tally2 getTally() {
        if (model == null) update();
        return model;
    }

    public ChangeSource getListenerSupport() {
        return getTally().observer;
    }

    /** Fills the model with the sums of the shown period (this month until one is applied). */
    public void update() {
        if (model == null) model = createModel(getId(), getTimeZone());
        if (period == null) {
            Key now = Key.now(getTimeZone());
            period = DateRange.forMonth(now.year, now.month);
        }
        StatBlock s = statsFor(period);
        Tally2 m = model;
        m.update(period);
        if (hasBits((short) 2)) m.setAmount(s.attackBonus);
        if (hasBits((short) 4)) m.setBaseAmount(s.defenseBonus);
        m.setHits(s.speedBonus);
        m.setMisses(s.luckBonus);
        m.setErrors(s.healthBonus);
        m.setSkips(s.magicBonus);
        m.setRetries(s.resistBonus);
        m.setTimeouts(s.rangeBonus);
        m.setCancels(s.critBonus);
        m.setValue(s.getWeight(getBits()));
        m.setKind(indexOf(period)); // the status column: how much of the period is downloaded
        m.notifyChanged();
    }

    public void close() {
        model = null;
    }

    // --- task run: BaseTask gives the bodies ---

    /** Runs the task's steps on a page for a range. */
    public boolean apply(WebPage page, DateRange range) throws Exception {
        return execute(this, page, range);
    }

    /** Parses the pages fetched for a range into day blocks. */
    public boolean processPages(DateRange range, WebPage[] pages) throws Exception {
        throw new AbstractMethodError("processPages");
    }

    public boolean handlePages(DateRange range, WebPage[] pages) throws Exception {
        return processPages(range, pages);
    }

    public void store(Key day, WebPage[] pages) throws Exception {
        processPages(new DateRange(day), pages);
    }

    /** Fetches a source's page for a range. */
    public WebPage fetchPage(TextTree source, DateRange range, String[] names, String[] params, String[] fields)
            throws Exception {
        throw new AbstractMethodError("fetchPage");
    }

    public WebPage fetchRange(TextTree source, DateRange range, String[] names, String[] params, String[] fields)
            throws Exception {
        return fetchPage(source, range, names, params, fields);
    }

    public WebPage fetchDay(TextTree source, Key day, String[] names, String[] params, String[] fields)
            throws Exception {
        return fetchPage(source, new DateRange(day), names, params, fields);
    }

    /** The HTTP session of a run. */
    public HttpFetcher getSession() {
        throw new AbstractMethodError("getSession");
    }

    /** Replaces the placeholders of a command argument. */
    public String resolve(String text) {
        throw new AbstractMethodError("resolve");
    }

    // --- the main table ---

    /** The date format of the group and totals rows' tallies (NodeTableModel.createRoot). */
    public static final ThreadLocal<java.text.DateFormat> DEFAULT_FORMAT = new ThreadLocal<java.text.DateFormat>() {
        protected java.text.DateFormat initialValue() {
            java.text.DateFormat f = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm", java.util.Locale.US);
            f.setTimeZone(TimeUtils.zonePacific);
            return f;
        }
    };

    /** Shows the sums of the chosen period (a tab); null keeps the period shown. */
    public void applyOptions(OptionValue option) {
        if (option != null) period = option.getRange();
        update();
        model.setKind(indexOf(period));
    }

    public void applyOption(OptionValue option) {
        applyOptions(option);
    }

    /** How much of a range is downloaded. */
    public Rankable indexOf(DateRange range) {
        return fetched.getCoverage(range);
    }

    // --- the portfolio table (TablePopupHandler, ColumnTablePanel) ---

    /** A fixed group's rows are found by the shown name; others carry their account. */
    public boolean isEditable() {
        return !fixed;
    }

    /** Children made by a task are keyed "label key" (CachedRuleSet). */
    public String getPrefix() {
        return getLabel();
    }

    /** A detail row's period (ColumnTablePanel): picked, it is downloaded again. */
    public void selectOwner(DateRange range) {
        resetRange(range);
    }

    /** Dropped, the period counts as downloaded (indexOf shows it full). */
    public void deselectOwner(DateRange range) {
        fetched.addRange(range);
    }

    /** The request sets a run sends; an entry that asks no site (NumberField) has none. */
    public ParamSet[] getSubItems() {
        return new ParamSet[0];
    }

    /** The stored days are kept in memory from the start, so nothing is left to load. */
    public void ensureLoaded() {
    }
}
