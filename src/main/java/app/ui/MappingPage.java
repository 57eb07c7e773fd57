/*
 * Defines a page task that scrapes HTML tables into a map and stores them for a date range.
 * handlePage first has openDocument strip four fixed substrings from the body and reparse it.
 * Unless the page contains the strings[19] marker, it then walks each element matching strings[8]
 * and feeds every table to processRows, which adds the filtered rows to valueMap. storeValues then
 * receives the map. buildRequests chooses what to fetch from groupKey and the type of the handler.
 */
package app.ui;

import java.util.HashMap;

public class MappingPage extends BaseTask {

   /**
    * Replaced with a new map at the start of each handlePage call, so rows from one page never
    * carry into the next.
    */
   private HashMap valueMap;
   private static final String namesA[] = {
         "",
         ""};
   private static final String namesB[] = {
         "",
         ""};
   /**
    * processRows reads only its length from here: unguarded rows must have exactly six cells. The
    * whole array also goes to setLimits.
    */
   private static final short limitsA[] = {
         1,
         4,
         0,
         8,
         0,
         1024};
   private static final String strings[] = {
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         "",
         ""};
   static {
      // Decodes every entry of namesA and strings in place, but only index 1 of namesB.
      int i = namesA.length;
      while( --i >= 0) {
         namesA[ i] = decode( seedChars( namesA[ i]));
      }
      // the first entry is used as is
      namesB[ 1] = decode( seedChars( namesB[ 1]));
      i = strings.length;
      while( --i >= 0) {
         strings[ i] = decode( seedChars( strings[ i]));
      }
   } 

   /**
    * strings[8], passed to setBounds here, is the same element key that handlePage later searches
    * for tables.
    */
   public MappingPage() {
      super( strings[12]);
      setLabels( strings[2], strings[11], strings[13]);
      this.getMcState().addListener( new ToggleListener(this) );
      setTitle( strings[3]);
      this.setNames( namesA, namesB);
      addParam( strings[14], strings[4]);
      addParam( strings[6], strings[5]);
      addParam( strings[9], strings[10]);
      this.setBounds( 0, -1, strings[8]);
      setLimits( strings[7], limitsA);
      setFlags( (short) 4, (short) 8, (short) 1024);
   }
   /**
    * If the body contains strings[19], table scanning is skipped, but storeValues still runs with
    * the empty map and true is returned. With a nonzero guard, the body is still reparsed, but
    * nothing is stored and the marker test result is returned.
    */
   @Override
   protected boolean handlePage( DateRange dates, WebPage response) throws Exception {
      int guard = RequestTask.guard;
      response = this.openDocument( response);
      valueMap = new HashMap();
      boolean done = response.containsText( strings[19]);
      if ( guard == 0 ) {
         if ( !done ) {
            int index = response.indexOfElement( 0, -1, strings[8]);
            // Each search resumes after the previous match, and a result of -1 means no match
            // remains.
            while ( index > -1 ) {
               this.processRows( dates, response.table( index).getTable());
               index = response.indexOfElementAfter( 0, -1, strings[8], index);
            }
         }
         this.storeValues( dates, valueMap);
         done = true;
      }
      return done;
   }
   /**
    * Row 0 is skipped as a header, and the loop stops once i reaches grid.length - 1, so the last
    * row is never read. For example, a grid of 5 rows visits rows 1 to 3. In unguarded mode, a
    * grid of one or two rows yields nothing, and a row is kept only if its first cell lacks
    * strings[1] and it has six cells. Even then, normalizeRow can drop it by returning null.
    */
   @Override
   protected boolean processRows( DateRange dates, String[][] grid) throws Exception {
      boolean guarded = RequestTask.guard != 0;
      int i = 1;
      boolean check = !guarded;
      while ( true ) {
         if ( check && i >= grid.length - 1 ) {
            return true;
         }
         String[] row = grid[ i];
         if ( guarded ) {
            if ( row != null ) {
               this.addRow( dates, valueMap, row);
            }
         } else if ( row != null && row[0].indexOf( strings[1]) == -1
               && row.length == limitsA.length ) {
            String[] processed = this.normalizeRow( dates, row);
            if ( processed != null ) {
               this.addRow( dates, valueMap, processed);
            }
         }
         i++;
         check = true;
      }
   }
   /**
    * With a zero guard, a null groupKey yields null and a Downloader handler gets one ParamSet
    * holding the normalized URL. A RequestResolver handler has the page fetched and resolved to an
    * absolute URL plus attributes, after class strings[0] is removed. If that fails, the error is
    * logged and the plain URL is returned instead. Any other handler yields null.
    */
   @Override
   public ParamSet[] buildRequests() throws Exception {
      int guard = RequestTask.guard;
      String page = this.groupKey;
      if ( guard == 0 ) {
         if ( page == null ) {
            return null;
         }
         page = this.normalizeUrl( this.groupKey);
      }
      boolean paged = this.getHandler() instanceof Downloader;
      if ( guard == 0 ) {
         if ( paged ) {
            return new ParamSet[] { new ParamSet(page)};
         }
         paged = this.getHandler() instanceof RequestResolver;
      }
      if ( paged ) {
         try {
            Reader reader = new Reader();
            reader.setSource( this.getSource());
            WebPage response = reader.readPage( page);
            AttributeMap handler = this.getMcState().resolve( response);
            handler.removeClass( strings[0]);
            ParamSet[] webPage = { new ParamSet(
               handler.getAbsoluteUrl().toExternalForm(),
               handler.buildAttributes() )};
            return webPage;
         } catch ( Exception err) {
            Log.record( err);
            ParamSet[] detail = new ParamSet[] { new ParamSet(page)};
            return detail;
         }
      }
      return null;
   }
   @Override
   protected WebPage openDocument( WebPage page) throws Exception {
      // The four removals run in a fixed order on the raw text, and the result is reparsed in the
      // same session under the original page URL.
      String body = page.getBody();
      body = StringUtil.removeAll( body, strings[15]);
      body = StringUtil.removeAll( body, strings[18]);
      body = StringUtil.removeAll( body, strings[16]);
      body = StringUtil.removeAll( body, strings[17]);
      WebPage response = this.getSession().load( new StringBufferStream( body), page.getUrl() );
      return response;
   }
   @Override
   protected void postProcess( WebPage response) throws Exception {
      // The page produced by executing the element is used only for debug logging here.
      AttributeMap handler = response.findByClass( strings[22]);
      AttributeMap paged = handler;
      paged.removeClass( strings[21]);
      WebPage elements = paged.execute( this.getSession());
      if ( DebugFlags.enabled ) {
         logStep( elements, this, strings[20]);
      }
   }
   /**
    * Same scheme as FormPage's helper, with different constants; only single-character inputs are
    * altered before decode.
    */
   private static char[] seedChars( String input) {
      char[] chars = input.toCharArray();
      if ( chars.length == 1) chars[ 0] ^= 15;
      return chars;
   }
   /**
    * Per-character XOR keyed on index mod 5, so index 6 gives 6 % 5 = 1 and is XORed with 13;
    * applying it twice restores the input.
    */
   private static String decode( char[] buf) {
      int i = buf.length;
      while( --i >= 0) {
         switch (i % 5) {
            case 0:
               buf[ i] ^= 76;
               break;
            case 1:
               buf[ i] ^= 13;
               break;
            case 2:
               buf[ i] ^= 69;
               break;
            case 3:
               buf[ i] ^= 102;
               break;
            default:
               buf[ i] ^= 15;
               break;
         }
      }
      return new String( buf).intern();
   }
}
