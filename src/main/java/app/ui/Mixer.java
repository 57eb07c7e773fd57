package app.ui;

/** Computes one output pixel (ARGB) at x, y from a width x height ARGB buffer (see ImageUtils.transform). */
public interface Mixer {
    int apply(int[] pixels, int x, int y, int width, int height);
}
