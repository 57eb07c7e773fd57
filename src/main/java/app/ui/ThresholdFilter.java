package app.ui;

/** Turns each pixel black or white by its brightness (before glyph matching). */
public class ThresholdFilter implements Mixer {
    public int apply(int[] pixels, int x, int y, int width, int height) {
        int p = pixels[y * width + x];
        int sum = (p >> 16 & 0xff) + (p >> 8 & 0xff) + (p & 0xff);
        return sum < 384 ? 0xff000000 : 0xffffffff;
    }
}
