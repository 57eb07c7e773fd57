package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for tasks that parse line-based date data out of a web page.
 */
public abstract class ReportTask2 extends BaseTask {
    /**
     * Lock object returned by {@link #getLock()}.
     */
    protected static final Object lock = new Object();

    protected static final String headerNames[] = StringUtil.asArray(
        decodeText(toCharArray("")),
        decodeText(toCharArray(""))
    );

    /**
     * Patterns used to format the start key of the requested range.
     */
    protected static final String paramNames[] = StringUtil.asArray(
        decodeText(toCharArray("")),
        decodeText(toCharArray(""))
    );

    // Constants
    private static final String labels[] = {
        decodeText(toCharArray("")), decodeText(toCharArray("")), decodeText(toCharArray("")), decodeText(toCharArray("")), decodeText(toCharArray("")), 
        decodeText(toCharArray("")), decodeText(toCharArray("")), decodeText(toCharArray("")), decodeText(toCharArray("")), decodeText(toCharArray("")),
        decodeText(toCharArray("")), decodeText(toCharArray("")), 
    };
    
    /**
     * Registers the configuration handlers of report tasks.
     */
    public static final void registerHandlers() {
        ConfigRegistry.register(new ReportConfigHandler());
        ConfigRegistry.register(new ReportOptionsHandler());
    }
    
    /**
     * Protected constructor to prevent direct instantiation.
     * 
     * @param name Name of the report task.
     * @param baseUrl Base URL for the report page.
     */
    protected ReportTask2(String name, String baseUrl) {
        super(name);
        this.baseUrl = baseUrl;
        beginMcState();
        configureFields(headerNames, paramNames);
    }
    
    // Override to return null - we make request in requestRange()
    @Override
    public WebPage createRequest() throws Exception { return null; }

    /** Returns parameter set used to send request.
     * 
     * @return A ParamSet describing the requested information.
     */
    @Override
    public ParamSet[] buildParams() {
        return new ParamSet[] {
            new ParamSet(getTaskName().equals(labels[8]) 
                    ? labels[9] : labels[11], 
                new Param[] {
                    new Param(labels[7], getUserName()), 
                    new Param(labels[10], getPassword())
                }
            )
        };
    }
    
    @Override
    public boolean requestRange(WebPage w, DateRange d) throws Exception {
    	// Create request and store response
    	WebPage r = getSession().get(new StringBuilder(String.valueOf(baseUrl)).append(labels[4])
    	        .append(getUserName()).append(labels[3]).append(Codec.encode(getPassword()))
    	        .append(labels[2]).append(d.start.format(paramNames[0]))
    	        .append(labels[1]).append(d.start.format(paramNames[1])).toString());

    	// Run collectRows(), which may be overriden by the subclass.
        boolean e = DebugFlags.enabled;
    	if(Flags3.mode == 0) {
	    	if(e) {
	    	    ZonedItem.logStep(r, this, labels[0]);
	    	}
	    	e = collectRows(d, r);
    	}
		return e;
    }
    
    /**
     * Task-specific HTTP response parser. Defaults to line-based response parsing.
     * 
     * @param d The range of days to keep.
     * @param r The HTTP response object.
     */
    @Override
    protected boolean collectRows(DateRange d, WebPage r) throws Exception {
        int p = Flags3.mode;
        Key k;
        Map dateMap = new HashMap();
        String[] lines = r.getLines();

        if(p == 0) {
            if(lines != null) {
                int year, month;
                year = Integer.parseInt(StringUtil.substringAfterLast(lines[0],' '));
                month = Integer.parseInt(StringUtil.substringAfterLast(lines[1],' '));
                
                // Go through data page line-by-line
                for(int i = 3; i < lines.length; i++) {
                   String[] parts = StringUtil.tokenize(lines[i],"");
                    
                    // Set current record
                    try {
                    	k = Key.ofDate(month, year, Integer.parseInt(parts[0]));
                    	if(!d.contains(k)) continue;
                    	StatBlock bd = (StatBlock) dateMap.get(k);
                    	
                        if(bd == null) {
                            bd = new StatBlock();
                            dateMap.put(k, bd);
                        }
                        applyFields(bd, parts);
                        
                    	// Add to weight
                    	if(getTaskName().equals(labels[6])) {
                    	    bd.weight += NumberParser2.parse(labels[5] + parts[parts.length-4]);
                    	} else {
                    	    bd.weight += NumberParser2.parse(labels[5] + parts[parts.length - 2]);
                    	}
                    } catch (Exception ex) { // Skip past any mangled data lines
                    }
                }
            }
            storeResults(d, dateMap);
        }
        return true;
    }

    @Override
    protected Object getLock() {
        return lock;
    }

    private static char[] toCharArray(String s) { char c[] = s.toCharArray(); if(c.length == 1) c[0] ^= 70; return c; }
    private static String decodeText(char chars[]) {
        for(int p = 0, l = chars.length; p < l; p++) {
            int key;
            switch(p % 5) {
                case 0: key = 62; break;
                case 1: key = 95; break;
                case 2: key = 42; break;
                case 3: key = 28; break;
                default: key = 70; break;
            }
            chars[p] ^= key;
        }
        return new String(chars).intern();
    }
}
