package app.ui;

/** Reads a JSON text (the body of a page); see Document. */
public class JsonReader extends Document {
    /** Obfuscation switch, never set. */
    public static boolean SKIP_CHECKS;

    public JsonReader(String json) {
        super(json);
    }

    JsonReader(Object value) {
        super(value, true);
    }
}
