/*
 * Single-method callback through which a caller receives a DateRange value.
 */
package app.ui;

public interface Callback
{
    void handle(DateRange range);
}
