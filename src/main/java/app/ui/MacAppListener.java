/*
 * Connects the application to macOS application menu events: each handler prints one entry of its
 * string table, About opens a LinkLabel on the main window, Reopen shows that window again, and
 * Quit saves the settings before exiting.
 */
package app.ui;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.ApplicationListener;

public class MacAppListener implements ApplicationListener
{
    private static final String[] strings
            = {"", "", "", "", "", "", ""};

    public MacAppListener()
    {
        // The listener registers itself here, so constructing it is enough to make every handler
        // below live.
        Application app = new Application();
        app.addApplicationListener(this);
    }

    public void handleAbout(ApplicationEvent ae)
    {
        System.out.println(strings[4]);
        // Marking the event handled stops the system from showing its own About box.
        ae.setHandled(true);
        new LinkLabel(MainWindow.getInstance());
    }

    public void handleOpenApplication(ApplicationEvent ae)
    {
        System.out.println(strings[3]);
    }

    public void handleOpenFile(ApplicationEvent ae)
    {
        System.out.println(strings[0]);
    }

    public void handlePreferences(ApplicationEvent ae)
    {
        System.out.println(strings[6]);
    }

    public void handlePrintFile(ApplicationEvent ae)
    {
        System.out.println(strings[2]);
    }

    public void handleQuit(ApplicationEvent ae)
    {
        System.out.println(strings[5]);
        // The program exits only after save returns; if save throws, the Throwable is swallowed
        // and the program keeps running.
        try
        {
            // 保存设置
            MainWindow.getInstance().getSettings().save(0);
            // 关闭程序
            System.exit(0);
        }
        catch (Throwable t)
        {

        }
    }

    public void handleReOpenApplication(ApplicationEvent ae)
    {
        System.out.println(strings[1]);
        MainWindow.getInstance().setVisible(true);
    }
}
