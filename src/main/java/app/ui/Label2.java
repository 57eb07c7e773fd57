/*
 * Final Element2 subclass whose constructor only forwards the type string.
 */
package app.ui;

public final class Label2 extends Element2
{
  public Label2(String type)
  {
    super(type);
  }

  private static Class selfClass = new Label2("").getClass();
}
