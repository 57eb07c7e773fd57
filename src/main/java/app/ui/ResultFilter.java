package app.ui;

/** A task step: sends the form named by the key, as ElementSelector does. */
public class ResultFilter extends ElementSelector {
    public ResultFilter(String key) {
        super(key);
    }
}
