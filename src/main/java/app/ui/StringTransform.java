/*
 * Declares two operations that each take two strings and return one string.
 */
package app.ui;

interface StringTransform {

	String first(String s1, String callerName);
	String second(String s1, String s2);
}
