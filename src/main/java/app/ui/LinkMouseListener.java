package app.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

class LinkMouseListener extends MouseAdapter {

    private static final String url;

    final MainWindow owner;

    LinkMouseListener(MainWindow owner) {
        this.owner = owner;
    }

    static {
        // XOR-decodes the obfuscated link with a five-value key
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        String auxString = new String(chars).intern();
        url = auxString;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        try {
            Browser.open(LinkUtil.resolve(LinkMouseListener.url));
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        this.owner.setCursor(Cursor.getPredefinedCursor(12));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        this.owner.setCursor(Cursor.getDefaultCursor());
    }
}
