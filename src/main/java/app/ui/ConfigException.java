/*
 * Checked exception that carries either a message or the message of a wrapped throwable, which
 * getCause returns.
 */
package app.ui;

public class ConfigException extends Exception {

    private Throwable cause;

    public ConfigException(String msg) {
        super(msg);
    }

    public ConfigException(Throwable th) {
        super(th.getMessage());
        cause = th;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

}
