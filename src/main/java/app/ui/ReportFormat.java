/*
 * A style that returns a fixed label and moves and resizes each date range passed to adjust.
 */
package app.ui;

public final class ReportFormat extends BaseStyle {

    private static final String label = decode("");

    protected ReportFormat(){}

    public String getLabel(){
        return label;
    }

    @Override
    protected final DateRange adjust(DateRange r){
        // Mutates and returns the same range. Start moves two months later, and end is then taken
        // from the new start: a start in month 1 becomes month 3, and end becomes month 3 advanced
        // by 6.
        r.start=r.start.plusMonths(2);
        r.end=r.start.advance(6);
        return r;
    }

    // String constants are stored masked with a repeating five-value XOR key.
    private static String decode(String s){
        char[] chars=s.toCharArray();
        for(int i=0;i<chars.length;i++){
            int key;
            switch(i%5){
            case 0:
                key=56;
                break;
            case 1:
                key=96;
                break;
            case 2:
                key=89;
                break;
            case 3:
                key=40;
                break;
            default:
                key=53;
                break;
            }
            chars[i]=(char)(chars[i]^key);
        }
        return new String(chars).intern();
    }
}
