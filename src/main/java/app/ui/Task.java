/*
 * Declares a single no-argument action that implementers carry out.
 */
package app.ui;

public interface Task {
    void execute();
}
