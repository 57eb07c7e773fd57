package app.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the text of an image drawn in a known font: the font's characters are drawn once (with
 * the insets as margin), and each glyph of the image is matched with the closest of them.
 */
public class GlyphMap {
    private static final String CHARS =
            "0123456789.,:;-+$%/()ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /** Per character: its ink, trimmed to its box. */
    private final List<boolean[][]> masks = new ArrayList<boolean[][]>();
    private final int spaceWidth;

    public GlyphMap(Font font, Insets insets) {
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        FontMetrics fm = probe.createGraphics().getFontMetrics(font);
        spaceWidth = Math.max(3, fm.charWidth(' '));
        for (int i = 0; i < CHARS.length(); i++) {
            char c = CHARS.charAt(i);
            int w = fm.charWidth(c) + insets.left + insets.right;
            int h = fm.getHeight() + insets.top + insets.bottom;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.setColor(java.awt.Color.BLACK);
            g.setFont(font);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            g.drawString(String.valueOf(c), insets.left, insets.top + fm.getAscent());
            g.dispose();
            masks.add(trim(ink(img.getRGB(0, 0, w, h, null, 0, w), w, h)));
        }
    }

    /** The text of the image, a space where glyphs stand apart by more than a space. */
    public String readText(Image image) {
        Dimension d = ImageUtils.getSize(image);
        boolean[][] ink = ink(ImageUtils.getPixels(image), d.width, d.height);
        StringBuilder text = new StringBuilder();
        int x = 0, gap = 0;
        while (x < d.width) {
            if (!hasInk(ink, x, x + 1)) {
                x++;
                gap++;
                continue;
            }
            int end = x;
            while (end < d.width && hasInk(ink, end, end + 1)) {
                end++;
            }
            if (gap >= spaceWidth && text.length() > 0) {
                text.append(' ');
            }
            // glyphs that touch are taken from the left, one matched width at a time
            while (x < end) {
                int best = -1;
                int bestScore = 0;
                for (int i = 0; i < masks.size(); i++) {
                    boolean[][] m = masks.get(i);
                    int w = m.length == 0 ? 0 : m[0].length;
                    if (w == 0 || x + w > end + 1) {
                        continue;
                    }
                    int score = score(trim(cut(ink, x, Math.min(x + w, end))), m);
                    if (score > bestScore) {
                        bestScore = score;
                        best = i;
                    }
                }
                if (best < 0) {
                    text.append('?');
                    break;
                }
                text.append(CHARS.charAt(best));
                x += masks.get(best)[0].length;
                while (x < end && !hasInk(ink, x, x + 1)) {
                    x++;
                }
            }
            x = end;
            gap = 0;
        }
        return text.toString();
    }

    /** The dark pixels of a light picture, or the light ones of a dark picture. */
    private static boolean[][] ink(int[] pixels, int w, int h) {
        int[] lum = new int[pixels.length];
        long sum = 0;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            lum[i] = (((p >> 16) & 255) * 3 + ((p >> 8) & 255) * 6 + (p & 255)) / 10;
            sum += lum[i];
        }
        int mean = pixels.length == 0 ? 128 : (int) (sum / pixels.length);
        boolean dark = mean >= 128;
        int cut = dark ? mean * 2 / 3 : mean + (255 - mean) / 3;
        boolean[][] ink = new boolean[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int l = lum[y * w + x];
                ink[y][x] = dark ? l < cut : l > cut;
            }
        }
        return ink;
    }

    private static boolean hasInk(boolean[][] ink, int from, int to) {
        for (int y = 0; y < ink.length; y++) {
            for (int x = from; x < to; x++) {
                if (ink[y][x]) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean[][] cut(boolean[][] ink, int from, int to) {
        boolean[][] part = new boolean[ink.length][to - from];
        for (int y = 0; y < ink.length; y++) {
            System.arraycopy(ink[y], from, part[y], 0, to - from);
        }
        return part;
    }

    /** The ink cut to its bounding box. */
    private static boolean[][] trim(boolean[][] ink) {
        int top = -1, bottom = -1, left = Integer.MAX_VALUE, right = -1;
        for (int y = 0; y < ink.length; y++) {
            for (int x = 0; x < ink[y].length; x++) {
                if (ink[y][x]) {
                    if (top < 0) {
                        top = y;
                    }
                    bottom = y;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        if (top < 0) {
            return new boolean[0][0];
        }
        boolean[][] box = new boolean[bottom - top + 1][right - left + 1];
        for (int y = top; y <= bottom; y++) {
            System.arraycopy(ink[y], left, box[y - top], 0, right - left + 1);
        }
        return box;
    }

    /**
     * How well a glyph explains the ink, both laid top left on each other: the ink pixels they
     * share less twice those only one has (so a wider glyph that fits wins over a part of it).
     */
    private static int score(boolean[][] a, boolean[][] b) {
        int h = Math.max(a.length, b.length);
        int w = Math.max(a.length == 0 ? 0 : a[0].length, b.length == 0 ? 0 : b[0].length);
        int score = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean pa = y < a.length && x < a[y].length && a[y][x];
                boolean pb = y < b.length && x < b[y].length && b[y][x];
                score += pa && pb ? 1 : pa != pb ? -2 : 0;
            }
        }
        return score;
    }
}
