/*
 * Markup tag that only forwards its name; class load builds one instance.
 */
package app.ui;

public final class TextFilter extends MarkupTag {
	private static Class selfClass;
	
	static {
		selfClass = new TextFilter("").getClass();
	}
	
	public TextFilter(String s) {
		super(s);
	}
}
