/*
 * Checked exception with no state and only the implicit constructor.
 */
package app.ui;

public class ReportException extends Exception	
{
}
