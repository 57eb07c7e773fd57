package app.ui;

import java.awt.Color;
import java.awt.Font;

/** Colours, fonts and title of the program's windows and tables. */
public class Theme {
    public static final Theme current = new Theme();
    public static final Theme palette = current;

    private static final Font TABLE_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);
    private static final Font BOLD_FONT = TABLE_FONT.deriveFont(Font.BOLD);

    public String title = "";
    public String name = "";
    public Color gridColor = new Color(0xD0D0D0);
    public Color foreground = Color.BLACK;
    public Color background = Color.WHITE;
    public Color accent = new Color(0x2E7D32);
    public Color headerForeground = Color.BLACK;
    public Color headerBackground = new Color(0xE4E4E4);
    public Color sectionForeground = Color.BLACK;
    public Color sectionBackground = new Color(0xDCE6F4);
    public Color rowForeground = Color.BLACK;
    public Color evenRowBackground = Color.WHITE;
    public Color oddRowBackground = new Color(0xF2F5FA);
    public Color selectedForeground = Color.WHITE;
    public Color selectedBackground = new Color(0x3875D7);
    public Color normalForeground = Color.BLACK;
    public Color evenBackground = evenRowBackground;
    public Color oddBackground = oddRowBackground;

    public static Font getTableFont() { return TABLE_FONT; }
    public static Font tableFont() { return TABLE_FONT; }
    public static Font getFont() { return TABLE_FONT; }
    public static Font getAlternateFont() { return BOLD_FONT; }
    public static Font getSectionFont() { return BOLD_FONT; }
    public static Font headerFont() { return BOLD_FONT; }
}
