/*
 * Keeps one Tally child per item in a menu read from a page, fetches daily figures for each item,
 * and stores a per-day total on the parent. readHeaders must run first: it finds the menu, fills
 * entries, creates missing tallies and deletes children no longer listed. handleCookie then walks
 * entries, and processEntry steps each item's dates from the range end back to the start, fetching
 * and retrying pages. tryApply stores parsed figures in the tally and rebuilds the parent total
 * from all children. The expiry checks defer to the children, and run holds the lock on
 * LabelStore.labels for the whole base run.
 */
package app.ui;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CachedRuleSet extends Config5
{
    protected static final Key startDate = Key.of(2006,10,1);
    
    /**
     * This holds the menu children from the last readHeaders that found more than one. It stays
     * null before that, and handleCookie falls back to the base behaviour while it is null or
     * short.
     */
    private SearchFilter[] entries;
    /**
     * Keyed by labels. reset drops the "" key, and readHeaders drops the labels of deleted
     * children.
     */
    private final java.util.Map cache = new java.util.HashMap();
    
    /**
     * pathKeys, pathValues and pathDefaults2 are passed together to fetchDay for every date, three
     * parallel elements each.
     */
    private static final String[] pathKeys = StringUtil.asArray
    (
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars(""))
    );

    private static final String[] pathValues
        = StringUtil.asArray(unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")));

    private static final String[] pathDefaults2 = StringUtil.asArray
    (
        unscramble(toChars("")),
        "",
        ""
    );

    /**
     * Eleven values passed unchanged to the Config5 constructor.
     */
    private static final short[] flags = new short[]
    {
     0
    ,4
    ,8
    ,8
    ,0
    ,16
    ,16
    ,0
    ,0
    ,0
    ,1024
    };
    
    /**
     * Fourteen constants decoded once at class load and used by index throughout the class.
     */
    private static final String[] encodedStrings = new String[]{
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars("")),
        unscramble(toChars(""))
    };

    protected CachedRuleSet()
    {
        super(encodedStrings[12], encodedStrings[11], flags);       
        // The interval is four hours, converted to milliseconds.
        setRefreshInterval(TimeUtils.hoursToMillis(4L));
    }
    
    @Override
    public final ParamSet[] buildRules()
    {
        // A single parameter group under groupKey: login, account and region from this entry, plus
        // one fixed name and value pair.
        Param[] params = new Param[]
        {
             new Param
             (
                 encodedStrings[6], getLogin()
             )
                
            ,new Param
            (
                encodedStrings[5], getAccount()
            )
                
            ,new Param
            (
                encodedStrings[7], getRegion()
            )
                
            ,new Param
            (
                 encodedStrings[3]
                ,encodedStrings[4]
            )
        };
        
        return new ParamSet[]
        {
            new ParamSet(groupKey, params)
        };
    }
    
    @Override
    public void reset()
    {
        super.reset();
        
        if(debugMode || cache.containsKey(""))
        {
            cache.remove("");
        }
    }
        
    @Override
    public WebPage readHeaders() throws Exception
    {
        // The base headers are read first. The first MenuNode whose attribute encodedStrings[2]
        // equals encodedStrings[1] is taken as the menu.
        WebPage  wp = super.readHeaders();

        MenuNode node;
        
        MarkupTag[] nodes 
            = wp.elementsOfType(MenuNode.getNodeClass());    

        int i=0;
        
        MenuNode nds = null;
        
        while( !debugMode )
        {
            if 
            ( 
                i>=nodes.length                             
            )
            {
                break;
            }
            
             if
             ( 
                 encodedStrings[1].equals
                 (
                     nodes[i]
                     .getAttribute(encodedStrings[2])
                 )
             )
             {
                 nds = (MenuNode) nodes[i];
                 break;
             }
                 
             i++;
         }
        
        node = nds;

        // A missing menu or one with a single child leaves entries and the children untouched.
        if( debugMode || 
            ( 
            node != null 
            && node.getChildren().length > 1
        ) )
        {
            // The child count is taken before getOrCreateTally adds tallies, so a later difference
            // shows that new ones were created.
            int reqdMatches = getChildCount();
            
            int matches = 0;

            // Holds full keys in the same "label name" form getOrCreateTally uses, so they can be
            // checked against child labels.
            Set finds = new HashSet();
            
            entries = node.getChildren();
            i = 0;

            while(!debugMode)
            {
                if(i>=entries.length){
                    
                    matches = finds.size();
                    
                    // If the distinct listed keys differ in number from the children, any child
                    // not listed is removed from cache, deleted and saved. For example, children
                    // A, B, C against a menu of A, B gives 2 != 3, so C is deleted.
                    if( debugMode || ( matches != getChildCount() ) )
                    {
                        int j=0;

                        List l = debugMode ? null : getChildEntries();
                        
                        // drop children that are no longer listed
                        while( !debugMode )                            
                        {
                            if( j>= l.size() )
                            {
                                break;
                            }
                            
                            Context e2
                            = (Context) l.get(j);
                            
                            String lbl = e2.getLabel();
                            
                            if( debugMode || !finds.contains(lbl) )
                            {
                                cache.remove( e2.getLabel() );
                                e2.delete();
                            }                            
                            j++;
                        }
                        
                        LicenseManager.saveDataQuiet();                
                    }
                    else if( getChildCount() != reqdMatches )
                    {
                        // new tallies were added
                        LicenseManager.saveDataQuiet();
                    }
                    
                    break;
                }
                
                String classname = 
                    entries[i].getLabel();
                
                // Menu items with an empty label get no tally.
                if(debugMode ||
                   (
                    !"".equals(classname)||debugMode)
                )
                {
                    getOrCreateTally(classname);
                    
                    finds.add
                    (
                        new StringBuilder(String.valueOf(getLabel())).append(" ").append(classname).toString()
                    );
                }
                i++;
            }        
        }
        
        return wp;
    }
    
    @Override
    public void run()
    {
        synchronized(LabelStore.labels)
        {
            super.run();
        }
    }
                
    @Override
    public boolean handleCookie
    (
        WebPage inWebPage, DateRange requestDates
    ) throws Exception
    {
        // Without at least two menu items there is nothing to walk, so the base cookie handling is
        // used.
        if( 
            !debugMode &&
            (
             entries==null || 
             entries.length<2
            )
        )
        {
            super.handleCookie(inWebPage, requestDates);
            return true;
        }
        
        int i=0;
        while(!debugMode)
        {
            if( i>= entries.length )
            {
                break;
            }
            
            String name = entries[i].getLabel();
                        
            if( debugMode ||
                ( !"".equals(name) )
            )
            {
                // Items with an empty label are skipped, matching readHeaders.
                processEntry(entries[i], requestDates, inWebPage);
            }
            
            i++;
        }

        return true;
    }
    
    private boolean processEntry
    (
        SearchFilter e, DateRange dr, WebPage inPage
    ) throws Exception
    {
        boolean eof = debugMode;
        
        // Looks up or creates the item's tally, then sends the item's request once before any date
        // is fetched.
        Tally tal = getOrCreateTally( e.getLabel());
        
        String type = e.getValue();
        
        logMessage(type, inPage);
        
        boolean retry = eof;
        
        int tries=0;
                
        Key date = dr.end;
        
        while(!eof)
        {
            // Dates run from dr.end back to dr.start inclusive. A range whose end is before its
            // start fetches nothing.
            if(!date.isNotBefore(dr.start))
            {
                break;
            }
            
            // Only dates the tally accepts are fetched. Other dates just step back a day.
            boolean cached = tal.matchesExpiry(date);
            
            if(!eof && cached)
            {
                WebPage[] page = new WebPage[1];
                
                RecordUtils.pause();                      
                
                page[0] = fetchDay(
                    sources[0], date, pathKeys,
                    pathValues, pathDefaults2                    
                );                              
                                
                if(
                    !eof && 
                    DebugFlags.enabled
                )
                {
                    ZonedItem.logStep(page[0], this, "");
                }
                
                // A page holding the element named by encodedStrings[5] counts as a failed fetch.
                // The same date is fetched again after the headers are re-read and the item's
                // request is re-sent.
                retry = !eof && hasResult(page);                
            
                if(retry)
                {
                    // tries goes 1, 2 on the first two failures. A third failure on one date makes
                    // it 3 > 2, which throws.
                    if( ++tries > 2 )
                    {
                        throw new Exception(encodedStrings[13]);
                    }
                    
                    RecordUtils.pause();
                    super.readHeaders();
                    logMessage(type, inPage);
                }
                else
                {
                    tryApply(date, page, tal);
                    // Clearing tries after a stored result lets the date step back and gives the
                    // next date its own retry budget.
                    tries = 0;
                }
            }
            
            // stay on the same date while a retry is pending
            if( tries == 0 )
            {
                date = date.previousDay();
            }
        }
        
        return true;
    }
    
    private boolean hasResult(WebPage[] inPage)
    {
        // True means the retry marker element is present, not that figures were found.
        if
        ( 
            inPage[0].findElement(
                encodedStrings[5]
            ) != null
        )
        {
            return true;
        }
        else
        {
            return false;            
        }
    }
    
    private void logMessage(String type, WebPage inPage) throws Exception
    {
        RecordUtils.pause();        
        
        // The URL is encodedStrings[9] + type + encodedStrings[10], fetched into inPage after a
        // pause.
        getSession().fetch(
              new StringBuilder(encodedStrings[9]).append(type).append(encodedStrings[10]).toString()
            ,inPage
        );
    }
    
    @Override
    public boolean matchesExpiry(Key key)
    {
        Key k = getEndTime();
        
        // A null end time means no upper bound. Keys after the end or before the start never
        // match.
        if ( k != null && key.isAfter(getEndTime()) )
        {
            return false;
        }
        
        if ( key.isBefore(getStartTime()) )
        {
            return false;
        }
        
        // Without children the base rule decides. With children, the result is true as soon as any
        // child matches.
        Iterator it = childIterator();
        
        boolean hasNext = it.hasNext();
        
        if( !hasNext )
        {
            return super.matchesExpiry(key);
        }
        
        while( hasNext )
        {
            if( ((Context) it.next()).matchesExpiry(key) )
            {
                return true;
            }
            
            hasNext = it.hasNext();                
        }

        return false;
    }
    
    @Override
    public boolean matchesRequestExpiry(DateRange dr)
    {
        Key k = getEndTime();

        if ( k != null && dr.start.isAfter(getEndTime()) )
        {
            return false;
        }

        if ( dr.end.isBefore(getStartTime()) )
        {
            return false;
        }

        // A one-day range is settled by the single-key check.
        if( dr.end.equals(dr.start) )
        {
            return matchesExpiry(dr.start);
        }

        Iterator it = childIterator();
        
        boolean hasNext = it.hasNext();
        
        if( !hasNext )
        {
            return super.matchesRequestExpiry(dr);
        }
            
        while( hasNext )
        {
            if( ((Context) it.next()).matchesRequestExpiry(dr) )
            {
                return true;
            }
         
            hasNext = it.hasNext();               
        }

        return false;
    }
    
    protected boolean tryApply
    (
        Key         date
       ,WebPage[]   page
       ,Tally       tal
    ) throws Exception
    {
        StatBlock ssb = new StatBlock();
        
        // Only a parsed page is stored. The number from encodedStrings[8] then feeds the parent
        // total for the same date.
        boolean parsed = parseResult(date, page, ssb);
        
        if ( !debugMode && parsed )
        {            
            tal.store(date, ssb);

            double n =
            NumberParser2.parseDouble(
                page[0].extractValue(0, encodedStrings[8],1)            
            );
            
            accumulate(date, n);
        }
        
        return parsed;
    }
    
    private void accumulate(Key date, double value)
    {
        // The parent's day total is value plus each child's stats for that date, merged with
        // getMergeMode, and it replaces any stored total.
        StatBlock ssb = new StatBlock();
        
        ssb.weight += value;
         
        Iterator it = childIterator();
        
        while( it.hasNext() )
        {
            Context ce = (Context) it.next();
                        
            ssb.addTo(ce.statsFor(date), getMergeMode());
        }
        
        store(date, ssb);
    }
    
    @Override
    public void store(Key k, StatBlock b)
    {
        // Stored data is loaded before the write, so a store does not come before the earlier data
        // is read.
        ensureLoaded();
        
        super.store(k, b);
    }
    
    @Override
    public boolean isCacheable()
    {
        return false;
    }
    
    private Tally getOrCreateTally(String key)
    {
        // The key is the parent label, a space, then the item. For example, parent "X" and item
        // "Y" give "X Y".
        String fullKey 
            = new StringBuilder(String.valueOf(getLabel())).append(" ").append(key).toString();
        Tally tal1 = (Tally) findChild(fullKey);

        if( !debugMode )
        {
            if( tal1 == null )
            {
                tal1 = new Tally();
                tal1.setKey( fullKey );
                tal1.setClassName(key);
                // A new tally keeps the bare item as its class name and is added under the full
                // key.
                addChild(fullKey, tal1, false);
            }            
        }
        
        return tal1;
    }
    
    @Override
    protected boolean accumulateCookieLine(
        WebPage wp, StatBlock ss
    )
    {
        Attribute attr 
            = wp.findAttribute(-1, 0, encodedStrings[0]);
        
        // Without the attribute the line is accepted and ss is left unchanged.
        if ( !debugMode && (attr == null) )
        {
            return true;
        }
        
        ss.weight += NumberParser2.parse(wp.getCell(-1, 0, encodedStrings[0], -1, -1));
          
        return true;
    }


    private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      // A one-character input is XORed with 0x2b here before unscramble applies its own key.
      if(chars.length == 1) {
	      chars[0] ^= 0x2b;
      }
      return chars;
    }

    // decodes the obfuscated string constants
    private static String unscramble(char[] chars) {
      // Each character is XORed with a key picked by index mod 5. Index 3 gives 90, and index 8
      // gives 8 % 5 = 3, also 90. The result is interned.
      cipher key = new cipher() {
        public int eval(int index) {
            switch(index % 5) {
            case 0:
                return 18;
            case 1:
                return 119;
            case 2:
                return 23;
            case 3:
                return 90;
            default:
                return 43;
            }
        }
      };
      for(int i = 0; chars.length > i; ++i) {
          chars[i] = (char)(chars[i] ^ key.eval(i));
      }
      return ((new String(chars)).intern());
   }
    /**
     * Maps a character position to the value it is XORed with.
     */
    private interface cipher {
        int eval(int index);
    }
}
