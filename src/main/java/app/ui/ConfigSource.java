package app.ui;

/** A plain named entry: ConfigRegistry's fallback and the root of the account tree. */
public class ConfigSource extends Context {

    public ConfigSource(String name) {
        super(name);
    }
}
