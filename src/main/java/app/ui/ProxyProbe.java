/*
 * Tests an HTTP proxy on its own thread while a modal progress dialog is shown. run queues the
 * dialog onto the event thread, waits a second, and fetches a URL through a Proxy built from host
 * and port. It logs the response, then closes the dialog and reports success or failure. The
 * dialog's single button reaches propertyChange, which calls cancel, and the volatile cancelled
 * flag then stops run from showing any result message. Registered CompletionListeners are told
 * when the probe finishes or is cancelled.
 */
package app.ui;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class ProxyProbe extends Thread implements PropertyChangeListener
{
    private MainWindow context;
    private String host;
    private String port;
    private String baseUrl;
    private JDialog dialog;
    private volatile boolean cancelled;
    private List<CompletionListener> listeners;

    /**
     * Entries 0 and 1 are the JOptionPane property names that propertyChange filters on; the rest
     * are decoded at class load and used as message keys or as the URL suffix.
     */
    private static final String[] strings = new String[10];
    static {
        strings[0] = JOptionPane.VALUE_PROPERTY;
        strings[1] = JOptionPane.INPUT_VALUE_PROPERTY;
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded)
    {
        // Each key is picked by the character's position modulo 5, so the output keeps the input's
        // length, and the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ProxyProbe(MainWindow context, String host, String port, String baseUrl)
    {
        this.host = host;
        this.port = port;
        this.baseUrl = baseUrl;
        this.context = context;
        listeners = new ArrayList<CompletionListener>();
    }

    public void run()
    {
        cancelled = false;
        SwingUtilities.invokeLater(new DialogOpener(this));
        InetSocketAddress address = null;
        try {
            // The dialog field is only assigned when the queued DialogOpener runs on the event
            // thread; the dispose calls below read that field, and this pause comes before the
            // network work starts.
            Thread.sleep(1000);
            // A non-numeric port throws NumberFormatException here while address is still null, so
            // the failure message is formatted with a null address.
            address = new InetSocketAddress(host, Integer.valueOf(port).intValue());
            Proxy proxy = new Proxy(Proxy.Type.HTTP, address);
            String url = baseUrl + strings[8];
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection(proxy);
            BufferedReader reader =
                new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Reads to end of stream and writes each character to the log as its own string.
            while (true) {
                int value = reader.read();
                if (value == -1)
                    break;
                char response = (char)value;
                Log.write(response + "");
            }
            connection.disconnect();
            reader.close();
            // After a cancel, cancel has already disposed the dialog, so no result message is
            // shown.
            if (!cancelled) {
                dialog.dispose();
                showConnected(address);
            }
        } catch (Exception e) {
            if (!cancelled) {
                Log.error(e);
                dialog.dispose();
                showFailure(address, e.getMessage());
            }
        } finally {
            // Runs on both outcomes; when the probe was cancelled, cancel has already notified
            // listeners once, and they are called again here.
            notifyListeners();
        }
    }

    private void showDialog()
    {
        dialog = createDialog();
        // Listens on the content pane, which createDialog makes a JOptionPane, so its value
        // changes arrive in propertyChange.
        dialog.getContentPane().addPropertyChangeListener(this);
        dialog.addWindowListener(new DialogCloseListener(this));
        dialog.setVisible(true);
    }

    private void showFailure(SocketAddress address, String message)
    {
        String template = Messages.get(strings[9]);
        // The address is argument 0 and the error message, which may be null, is argument 1 of the
        // template.
        String text = MessageFormat.format(template, address, message);
        String title = Messages.get(strings[6]);
        int type = JOptionPane.ERROR_MESSAGE;
        JOptionPane.showMessageDialog(context.frame, text, title, type);
    }

    private void showConnected(SocketAddress address)
    {
        String template = Messages.get(strings[7]);
        String text = MessageFormat.format(template, address);
        String title = Messages.get(strings[6]);
        int type = JOptionPane.INFORMATION_MESSAGE;
        JOptionPane.showMessageDialog(context.frame, text, title, type);
    }

    private JDialog createDialog()
    {
        String title = Messages.get(strings[6]);
        // Modal and owned by the main frame, so setVisible in showDialog blocks its caller until
        // the dialog closes.
        JDialog dialog = new JDialog(context.frame, title, true);
        JPanel panel = new JPanel(new BorderLayout());
        String labelString = Messages.get(strings[4]);
        JLabel label = new JLabel(labelString);
        panel.add(label, BorderLayout.NORTH);
        Border border = new EmptyBorder(5, 5, 5, 5);
        label.setBorder(border);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        border = new EmptyBorder(0, 0, 0, 0);
        bar.setBorder(border);
        panel.add(bar, BorderLayout.CENTER);
        String caption = Messages.get(strings[5]);
        // Supplying an options array makes JOptionPane show this single button instead of the
        // buttons implied by the option type.
        String[] options = { caption };
        int optionType = JOptionPane.YES_NO_CANCEL_OPTION;
        int messageType = JOptionPane.WARNING_MESSAGE;
        JOptionPane optionPane = new JOptionPane(panel, messageType, optionType, null, options, options[0]);
        dialog.setContentPane(optionPane);
        dialog.pack();
        dialog.setLocationRelativeTo(context);
        return dialog;
    }

    public void propertyChange(PropertyChangeEvent e) {
        String propertyName = e.getPropertyName();
        JOptionPane optionPane = (JOptionPane)dialog.getContentPane();
        if (!dialog.isVisible())
            return;
        // Only value and input-value changes of the option pane count, and the UNINITIALIZED_VALUE
        // check filters out the event that the reset below itself fires.
        if (e.getSource() == optionPane) {
            Object value;
            if (!strings[0].equals(propertyName))
                if (!strings[1].equals(propertyName))
                    return;
            value = optionPane.getValue();
            if (value == JOptionPane.UNINITIALIZED_VALUE)
                return;
            cancel();
            // Resetting the value lets a later button press register as a new property change.
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
        }
    }

    private void cancel()
    {
        // Disposes the dialog first, then sets the flag that makes run skip its result dialogs.
        dialog.dispose();
        cancelled = true;
        notifyListeners();
    }

    public void addListener(CompletionListener listener)
    {
        listeners.add(listener);
    }

    private void notifyListeners()
    {
        for (Iterator i = listeners.iterator(); i.hasNext(); ) {
            CompletionListener listener = (CompletionListener)i.next();
            listener.finished();
        }
    }

    /**
     * Static accessors give other classes in the package access to the private showDialog and
     * dialog field.
     */
    static void openDialog(ProxyProbe probe) {
        probe.showDialog();
    }

    static JDialog getDialog(ProxyProbe probe) {
        return probe.dialog;
    }
}
