package app.ui;

/** A record of SessionTask read from its own table: speed and magic counts and the amount. */
public class ContentHandler extends BaseRecord {
    public ContentHandler(String name) {
        super(name);
        setFlags((short) 8, (short) 64, (short) 1024);
    }
}
