/*
 * Declares one callback that checks a web page against a date range and may throw.
 */
package app.ui;

interface Checker {
   boolean check(WebPage page, DateRange range) throws Exception;
}
