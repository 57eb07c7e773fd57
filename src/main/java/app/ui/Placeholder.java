/*
 * Declares a BaseTask subclass whose only method, noop, does nothing.
 */
package app.ui;

public final class Placeholder
extends BaseTask
{
    public static final void noop() {
    }
}
