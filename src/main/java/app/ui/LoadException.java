/*
 * A checked exception type with no fields or constructors of its own.
 */
package app.ui;

public class LoadException extends Exception {
}
