package app.ui;

/** A sub-option record of SessionTask: defense, speed and magic counts and the amount. */
public class LoaderRule extends BaseRecord {
    public LoaderRule(String name) {
        super(name);
        setFlags((short) 4, (short) 8, (short) 64, (short) 1024);
    }
}
