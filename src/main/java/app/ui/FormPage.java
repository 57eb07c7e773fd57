/*
 * Defines a page task that requests data for a date range and adds three parsed numbers into a
 * StatBlock. The constructor configures the base task from label and key tables that the static
 * initializer has already rewritten through seedChars and decode. fetchPage sends one request
 * built from the range's start and end dates. handlePage hands the response to readStats and, when
 * that reports success, passes the filled block to applyStats.
 */
package app.ui;

public class FormPage extends BaseTask {

   private static final String keysA[] = {
         ""};
   private static final String keysB[] = {
         ""};
   private static final String keysC[] = {
         ""};
   private static final String labels[] = {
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
      // Every table is rewritten in place here, which must finish before the constructor indexes
      // labels.
      int i = keysA.length;
      while( --i >= 0) {
         keysA[ i] = decode( seedChars( keysA[ i]));
      }
      i = keysB.length;
      while( --i >= 0) {
         keysB[ i] = decode( seedChars( keysB[ i]));
      }
      i = keysC.length;
      while( --i >= 0) {
         keysC[ i] = decode( seedChars( keysC[ i]));
      }
      i = labels.length;
      while( --i >= 0) {
         labels[ i] = decode( seedChars( labels[ i]));
      }
   }

   public FormPage() {
      super( labels[3]);
      setLabels( labels[1], labels[2], labels[0]);
      this.getMcState().addListener( new PageListener(this) );
      this.setTitle( labels[1]);
      setKeys( keysA, keysB, keysC);
      setFlags( (short) 4, (short) 8, (short) 1024);
      setHint( labels[4]);
   }
   /**
    * The single parameter value is labels[8], the start date, labels[6], the end date and
    * labels[9] joined in that order, with both dates formatted by the same pattern, labels[7].
    * With a nonzero RequestTask.guard the response is not handled, and the DebugFlags value is
    * returned instead.
    */
   @Override
   public boolean fetchPage( WebPage body, DateRange dates) throws Exception {
      Logger.flush();
      WebPage response = this.getSession().request( labels[10], new Param[] {
            new Param( labels[5], new StringBuilder(labels[8]).append(
               dates.start.format( labels[7])).append( labels[6]).append(
               dates.end.format( labels[7])).append( labels[9]).toString() )} );
      boolean handled = DebugFlags.enabled;
      if ( RequestTask.guard == 0 ) {
         if ( handled ) {
            logStep( response, this, "");
         }
         handled = handlePage( dates, response);
      }
      return handled;
   }
   @Override
   protected boolean handlePage( DateRange dates, WebPage response) throws Exception {
      StatBlock block = new StatBlock();
      boolean handled = readStats( response, block);
      if ( RequestTask.guard == 0 ) {
         if ( handled ) {
            applyStats( dates, block);
            return true;
         }
         handled = super.handlePage( dates, response);
      }
      return handled;
   }
   /**
    * Adds to the block's fields rather than overwriting them, so a block reused across calls
    * accumulates totals; each value is read as an object and converted through its toString before
    * parsing.
    */
   @Override
   protected boolean readStats( WebPage response, StatBlock stats) throws Exception {
      JsonReader reader = new JsonReader( response.getBody()).withPath( labels[12]);
      Object simple = reader.readValue( labels[13]);
      stats.defenseBonus += NumberParser.parseValue( simple.toString());
      simple = reader.readValue( labels[11]);
      stats.speedBonus += NumberParser.parseValue( simple.toString());
      simple = reader.readValue( labels[14]);
      stats.weight += NumberParser2.parseDouble( simple.toString());
      return true;
   }
   /**
    * Only a single-character input gets an extra XOR before decode; longer inputs pass through
    * unchanged.
    */
   private static char[] seedChars( String source) {
      char[] buf = source.toCharArray();
      if ( buf.length == 1) buf[ 0] ^= 40;
      return buf;
   }
   /**
    * Walks from the last character to the first, XORing each with a constant chosen by its index
    * mod 5; for example, index 7 gives 7 % 5 = 2, so that character is XORed with 73. A second
    * pass restores the input.
    */
   private static String decode( char[] buf) {
      int i = buf.length;
      while( --i >= 0) {
         switch( i % 5) {
            case 0:
               buf[ i] ^= 60;
               break;
            case 1:
               buf[ i] ^= 55;
               break;
            case 2:
               buf[ i] ^= 73;
               break;
            case 3:
               buf[ i] ^= 105;
               break;
            default:
               buf[ i] ^= 40;
               break;
         }
      }
      return new String( buf).intern();
   }
}
