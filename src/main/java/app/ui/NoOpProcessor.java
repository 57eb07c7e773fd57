/*
 * Adds a BaseTask subclass whose static initModule does nothing.
 */
package app.ui;

public class NoOpProcessor extends BaseTask {
  public static void initModule() {
  }

}
