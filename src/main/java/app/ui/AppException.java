/*
 * Checked exception that carries no message or cause of its own.
 */
package app.ui;

public class AppException extends Exception{
    public AppException() {
        super();
    }
}
