/*
 * Sets request parameters on each of an entry's sources, loads them, then hands all loaded pages
 * to the entry at once. checkAccess calls reset, sizes an output array with countDefined(entry),
 * and for each source pairs every name in paths with the matching value in targets. Each value
 * first goes through expandPlaceholders, which swaps placeholders for the start or end date of the
 * request range, formatted by the entry. After every source is loaded with the entry's session,
 * entry.handlePages gets the whole array and its result is returned.
 */
package app.ui;

public class ArgumentResolver extends ResourceTask
{
    /**
     * Six constants decoded once at class load. Indices 4 and 1 open and close a placeholder, 2
     * and 5 pick the start or end date, and 0 and 3 end the error messages.
     */
    private static final String[] strings = new String[]{
        unscramble(""),
        unscramble(""),
        unscramble(""),
        unscramble(""),
        unscramble(""),
        unscramble("")
    };

    public ArgumentResolver()
    {
        super();
    }
    
    public ArgumentResolver(String[] paths, String[] targets)
    {
        super(paths, null, targets);
    }
    
    public boolean checkAccess(Context entry,
                               WebPage     inWebPage,
                               DateRange   requestDates
    ) throws Exception
    {
        boolean match 
            = Context.debugMode;
        
        reset();
        
        // There is one slot per source counted by countDefined, and slot i is filled from
        // entry.sources[i], so sources must have at least that many elements.
        WebPage[] output = new WebPage[countDefined(entry)];
        
        // Pages are handed on only after every slot is filled, so handlePages always sees a full
        // array.
        for(int outputCount=0; !Context.debugMode; outputCount++)
        {
            if(outputCount>=output.length)
            {
                match = entry.handlePages(
                    requestDates,
                    output
                );
                break;
            }
            
            // Index pathCount pairs paths[i] with targets[i], so targets needs at least as many
            // elements as paths.
            for
            ( 
                int pathCount=0; 
                !Context.debugMode;
                pathCount++                
            )
            {
                if(pathCount>=paths.length)
                {
                    // The source is loaded only after all its parameters are set, so the request
                    // carries every one of them.
                    output[outputCount]  
                        = entry.sources[outputCount].load
                        (
                                entry.getSession()
                        );
                    
                    break;                            
                }                   

                String value = 
                    expandPlaceholders
                    (
                        entry, requestDates,
                        super.targets[pathCount]
                    );
                
                entry.sources[outputCount].setParameter(
                    paths[pathCount],
                    value
                );                
            }
        }
        
        return match;
    }
    
    /**
     * Returns test with each placeholder replaced by a formatted date. A null test is returned as
     * null, and text with no opening marker comes back unchanged.
     */
    private String expandPlaceholders
    (
        Context entry,
        DateRange   requestDates,
        String      test
    ) throws IllegalArgumentException
    {
        boolean e = Context.debugMode;
        
        String value = test;
        
        if( !e )
        {
            if(test != null)
            {
                int idx = test.indexOf(strings[4]);
                
                while( !e )
                {                    
                    if(idx == -1)
                    {
                        break;
                    }                
                    
                    // The closing marker is looked for from the opening one onward. If it is
                    // missing, the message names targets[0], not the target being expanded.
                    int idx2 = test.indexOf(strings[1], idx);
                    if(idx2 == -1)
                    {
                        throw new IllegalArgumentException
                        (
                            new StringBuilder(String.valueOf(super.targets[0])).append(strings[0]).toString()
                        );
                    }
                    
                    
                    // The placeholder body starts two characters past the opening marker's start.
                    // Its key is the part before '=' and its date format the part after the last
                    // '='.
                    String name = test.substring(idx + 2, idx2);
    
                    String k = StringUtil.substringBefore(name, '=');
                    
                    String t = StringUtil.substringAfterLast(name, '=');
                    
                    String actualValue = null;
                    
                    // Only the two known keys are accepted. Any other key throws, naming the key.
                    if( e || k.equals(strings[2]) )
                    {
                        actualValue = entry.formatDate(requestDates.start, t);
                    }
                    
                    else if( e || k.equals(strings[5]) )
                    {
                        actualValue = entry.formatDate(requestDates.end, t);
                    }
                    else
                    {
                        throw new IllegalArgumentException
                        (
                            new StringBuilder(String.valueOf(k)).append(strings[3]).toString()
                        );
                    }
                    // Every copy of this exact placeholder is replaced at once, so repeats of the
                    // same placeholder cost one pass.
                    value = StringUtil.replaceAll
                    (
                        test, new StringBuilder(strings[4]).append(name).append(strings[1]).toString(),
                        actualValue
                    );
                    
                    // The search resumes at the old index in the updated text, where the formatted
                    // date now sits.
                    idx = value.indexOf(strings[4], idx);
                    
                    // test must track value, or the next closing-marker search and substring would
                    // read offsets from the stale text.
                    test = value;
                }
            }
        }
        
        return e ? value : value;
    }
    
    
    private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      return chars;
    }

    // decodes the obfuscated string constants
    private static String unscramble(String text) {
      // Each character is XORed with a key picked by its index mod 5. For example, index 7 gives 7
      // % 5 = 2 and key 69. The result is interned, so equal constants share one instance.
      final char[] chars = toChars(text);
      cipher key = new cipher() {
        public int eval(int index) {
            switch(index % 5) {
            case 0:
                return 92;
            case 1:
                return 75;
            case 2:
                return 69;
            case 3:
                return 36;
            default:
                return 72;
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
