/*
 * Static pixel helpers for AWT images. Pixels are grabbed into row-major int arrays in the default
 * ARGB model, worked on as plain arrays, and turned back into images through MemoryImageSource on
 * one shared hidden Frame, which also serves as the observer for sizes. transform maps each pixel
 * through a Mixer, crop and pad copy between buffers of different widths, and trimBorder chains
 * getContentBounds with crop. The loops in crop, getContentBounds and pad step through flags and
 * take the plain row-by-row path only while ResourceLoader.state is zero; getContentBounds and pad
 * also change that state or ZonedItem.debugMode.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public final class ImageUtils {
    /**
     * Hidden frame used as the ImageObserver for sizes and as the factory for every image built
     * here; being public and static, it is shared by all callers.
     */
    public static Component frame = new Frame();

    static {
        try {
            // Gives the frame its native peer; a failure is logged and class loading goes on.
            frame.addNotify();
        }
        catch (Throwable t) {
            Log.error(t);
        }
    }

    /**
     * Image.getWidth and getHeight return -1 while the size is still unknown, so images should be
     * fully loaded before any method here runs.
     */
    public static Dimension getSize( final Image image) {
        return new Dimension(
            image.getWidth( frame), image.getHeight( frame));
    }

    /**
     * Whole image, row-major, one int per pixel, so pixel (x, y) is at index y * width + x.
     */
    public static int[] getPixels( final Image image) {
        Dimension size = getSize( image);
        return grabPixels( image, 0, 0, size.width, size.height);
    }

    /**
     * The rectangle is passed straight to the grabber; no clipping happens here.
     */
    public static int[] getPixels( final Image image, final Rectangle bounds) {
        return grabPixels( image, bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * The grabber is created with forceRGB true, so pixels arrive in the default ARGB model
     * whatever the source colour model is.
     */
    public static int[] grabPixels( final Image image, final int x, final int y, final int width, final int height) {
        PixelGrabber pg = new PixelGrabber( image, x, y, width, height, true);

        try {
            // Waits at most 3000 ms; an interrupt just ends the wait, and whatever the grabber
            // holds at that point is returned.
            pg.grabPixels( 3000L);
        }
        catch (InterruptedException ignored) {
        }

        return (int[]) pg.getPixels();
    }

    /**
     * buffer must hold at least width * height values laid out row-major, with offset 0 and a scan
     * length of width.
     */
    public static Image createImage( final int[] buffer, final int width, final int height) {
        MemoryImageSource mis = new MemoryImageSource( width, height, buffer, 0, width);
        return frame.createImage( mis);
    }
    
    /**
     * Every output pixel comes from mixer.apply on the untouched source buffer, so each call sees
     * the original neighbours rather than values already mixed.
     */
    public static Image transform( final Image image, final Mixer mixer) {
        Dimension size = getSize( image);
        int[] buffer = getPixels( image);

        int[] mixed = new int[ size.width * size.height];

        for (int Y = 0; Y < size.height; ++Y) {
            for (int X = 0; X < size.width; ++X) {
                mixed[ (Y * size.width) + X] = mixer.apply( buffer, X, Y, size.width, size.height);
            }
        }

        return createImage( mixed, size.width, size.height);
    }
    
    /**
     * Copies the box row by row from the source; bounds must lie inside the image, since raw is
     * indexed without checks and a box past an edge raises ArrayIndexOutOfBoundsException or wraps
     * into the next row.
     */
    public static Image crop( final Image image, final Rectangle bounds)
    {
        Rectangle box = bounds;
        Dimension size = getSize( image);
        int[] raw = getPixels( image);

        int[] cropped = new int[ box.width * box.height];

        int Y = 0;
        boolean check = false;

        // With ResourceLoader.state at zero, check starts true, so the outer loop tests Y against
        // the box height before copying any row.
        if (ResourceLoader.state == 0)
        {
            check = true;
        }

        while (true)
        {
            loopStart :
            {
                if (!check)
                {
                    int X = 0;
                    boolean innerLoop = false;

                    if (ResourceLoader.state == 0)
                    {
                        innerLoop = true;
                    }

                    while (true)
                    {
                        if (innerLoop)
                        {
                            // While X is below the width, the next pass copies one pixel; once X
                            // reaches it, Y advances and control leaves the labelled block to
                            // retest Y.
                            if (X < box.width)
                            {
                                innerLoop = false;
                                continue;
                            }

                            if (ResourceLoader.state == 0)
                            {
                                ++Y;
                                check = true;
                                break loopStart;
                            }
                        }
                        else
                        {
                            // The source index shifts by the box origin and uses the full image
                            // width; for a box at (2,1) in a 5-wide image, cropped pixel (0,0) is
                            // raw[1 * 5 + 2] = raw[7].
                            cropped[ (Y * box.width) + X] =
                                raw[ ((box.y + Y) * size.width) + (box.x + X)];
                        }

                        ++X;
                        innerLoop = true;
                    }
                }
                else
                {
                    // Ends once all box.height rows are copied; a zero-height box yields an empty
                    // image.
                    if (Y >= box.height)
                    {
                        break;
                    }

                    check = false;
                }
            }
        }
        
        MemoryImageSource mis = new MemoryImageSource( box.width, box.height, cropped, 0, box.width);
        return frame.createImage( mis);
    }
    
    // Shrinks the bounds from each side while the outer row or column only holds the colour of the first pixel
    public static Rectangle getContentBounds( final Image image) {
        // Left and right columns are stripped first, so the top and bottom passes only scan the
        // columns that remain. Example: a 5x3 white image with one dark pixel at (2,1) becomes
        // x=2, width=3 after the left pass, width=1 after the right, y=1, height=2 after the top
        // and height=1 after the bottom, giving (2,1,1,1).
        Dimension size = getSize( image);
        int[] raw = getPixels( image);
        // The top-left pixel is taken as the background, so the image needs at least one pixel.
        int bgColor = raw[ 0];

        // Starts as the whole image at (0,0) and is shrunk in place.
        Rectangle contentBounds = new Rectangle( size);

        // left columns
        boolean checkSize = false;

        if (ResourceLoader.state == 0)
        {
            checkSize = true;
        }

        leftEdge:
        while (true)
        {
            if (checkSize)
            {
                // The pass stops when the width reaches zero, which happens if every column
                // matches the background.
                if (contentBounds.width > 0)
                {
                    checkSize = false;
                    continue;
                }

                break;
            }

            int Y = contentBounds.y;
            boolean check = false;

            if (ResourceLoader.state == 0)
            {
                check = true;
            }

            while (true)
            {
                int rgb = 0;
                int match = 0;
                boolean checkPosition;

                if (check)
                {
                    if (Y < (contentBounds.y + contentBounds.height))
                    {
                        check = false;
                        continue;
                    }

                    checkPosition = true;
                }
                else
                {
                    // Checks the current left column from top to bottom; the first pixel that
                    // differs from bgColor ends the left pass.
                    rgb = raw[ (Y * size.width) + contentBounds.x];
                    match = bgColor;
                    checkPosition = false;
                }

                while (true)
                {
                    if (!checkPosition)
                    {
                        // A differing pixel jumps to the position test with Y still inside the
                        // box, which breaks out of the pass; a matching pixel advances Y.
                        if (rgb != match && ResourceLoader.state == 0)
                        {
                            checkPosition = true;
                            continue;
                        }

                        ++Y;
                        check = true;
                        break;
                    }

                    rgb = Y;
                    match = (contentBounds.y + contentBounds.height);
                    if (ResourceLoader.state == 0)
                    {
                        if (rgb < match && ResourceLoader.state == 0)
                        {
                            break leftEdge;
                        }

                        // Reached only when Y has passed the bottom without a differing pixel, so
                        // the whole column is background and is dropped.
                        ++contentBounds.x;
                        --contentBounds.width;
                        checkSize = true;
                        continue leftEdge;
                    }

                    checkPosition = false;
                }
            }
        }

        // right columns
        checkSize = true;

        // Same pass on the rightmost column, x + width - 1; only width shrinks because x stays
        // put.
        rightEdge:
        while (true)
        {
            if (checkSize)
            {
                if (contentBounds.width > 0)
                {
                    checkSize = false;
                    continue;
                }

                break;
            }

            int Y = contentBounds.y;
            boolean check = false;

            if (ResourceLoader.state == 0)
            {
                check = true;
            }

            while (true)
            {
                int rgb = 0;
                int match = 0;
                boolean checkPosition;

                if (check)
                {
                    if (Y < (contentBounds.y + contentBounds.height))
                    {
                        check = false;
                        continue;
                    }

                    checkPosition = true;
                }
                else
                {
                    rgb = raw[ (((Y * size.width) + contentBounds.x) + contentBounds.width - 1)];
                    match = bgColor;
                    checkPosition = false;
                }

                while (true)
                {
                    if (!checkPosition)
                    {
                        if (rgb != match && ResourceLoader.state == 0)
                        {
                            checkPosition = true;
                            continue;
                        }

                        ++Y;
                        check = true;
                        break;
                    }

                    rgb = Y;
                    match = (contentBounds.y + contentBounds.height);
                    if (ResourceLoader.state == 0)
                    {
                        if (rgb < match && ResourceLoader.state == 0)
                        {
                            break rightEdge;
                        }

                        --contentBounds.width;
                        checkSize = true;
                        continue rightEdge;
                    }

                    checkPosition = false;
                }
            }
        }

        // top rows
        checkSize = true;

        // Rows are scanned only over the columns left by the two column passes; dropping a top row
        // moves y down and shrinks height.
        topEdge:
        while (true)
        {
            if (checkSize)
            {
                if (contentBounds.height > 0)
                {
                    checkSize = false;
                    continue;
                }

                break;
            }

            int X = contentBounds.x;
            boolean check = false;

            if (ResourceLoader.state == 0)
            {
                check = true;
            }

            while (true)
            {
                int rgb = 0;
                int match = 0;
                boolean checkPosition;

                if (check)
                {
                    if (X < (contentBounds.x + contentBounds.width))
                    {
                        check = false;
                        continue;
                    }

                    checkPosition = true;
                }
                else
                {
                    // Reads row contentBounds.y across columns x to x + width - 1.
                    rgb = raw[ ((contentBounds.y * size.width) + X)];
                    match = bgColor;
                    checkPosition = false;
                }

                while (true)
                {
                    if (!checkPosition)
                    {
                        if (rgb != match && ResourceLoader.state == 0)
                        {
                            checkPosition = true;
                            continue;
                        }

                        ++X;
                        check = true;
                        break;
                    }

                    rgb = X;
                    match = (contentBounds.x + contentBounds.width);
                    if (ResourceLoader.state == 0)
                    {
                        if (rgb < match && ResourceLoader.state == 0)
                        {
                            break topEdge;
                        }

                        ++contentBounds.y;
                        --contentBounds.height;
                        checkSize = true;
                        continue topEdge;
                    }

                    checkPosition = false;
                }
            }
        }

        // bottom rows
        checkSize = true;

        // The bottom row is y + height - 1, and only height shrinks. For an all-background image
        // the column passes leave width 0, so each row pass finds no differing pixel and height
        // also falls to 0, giving an empty box at the image's (width, height) corner.
        bottomEdge:
        while (true)
        {
            if (checkSize)
            {
                if (contentBounds.height > 0)
                {
                    checkSize = false;
                    continue;
                }

                break;
            }

            int X = contentBounds.x;
            boolean check = false;

            if (ResourceLoader.state == 0)
            {
                check = true;
            }

            while (true)
            {
                int rgb = 0;
                int match = 0;
                boolean checkPosition;

                if (check)
                {
                    if (X < (contentBounds.x + contentBounds.width))
                    {
                        check = false;
                        continue;
                    }

                    checkPosition = true;
                }
                else
                {
                    rgb = raw[ (((contentBounds.y + contentBounds.height - 1) * size.width) + X)];
                    match = bgColor;
                    checkPosition = false;
                }

                while (true)
                {
                    if (!checkPosition)
                    {
                        if (rgb != match && ResourceLoader.state == 0)
                        {
                            checkPosition = true;
                            continue;
                        }

                        ++X;
                        check = true;
                        break;
                    }

                    rgb = X;
                    match = (contentBounds.x + contentBounds.width);
                    if (ResourceLoader.state == 0)
                    {
                        if (rgb < match && ResourceLoader.state == 0)
                        {
                            break bottomEdge;
                        }

                        --contentBounds.height;
                        checkSize = true;
                        continue bottomEdge;
                    }

                    checkPosition = false;
                }
            }
        }

        // When ZonedItem.debugMode is set, each call bumps the shared ResourceLoader.state, which
        // the loops in this class test.
        if (ZonedItem.debugMode)
        {
            ++ResourceLoader.state;
        }

        return contentBounds;
    }
    
    /**
     * Builds a canvas enlarged by the insets, fills it with bgColor, then copies the image with
     * its top-left at (insets.left, insets.top). Example: a 2x2 image with insets of 1 on every
     * side gives a 4x4 buffer of 16 ints, and source pixel (0,0) lands at index 1 * 4 + 1 = 5.
     */
    public static Image pad( final Image image, final Insets insets, final Color bgColor) {
        Dimension size = getSize( image);
        int[] raw = getPixels( image);

        Dimension padded = new Dimension(
            insets.left + size.width + insets.right,
            insets.top + size.height + insets.bottom);

        int[] buffer = new int[ padded.width * padded.height];

        int Index = 0;
        boolean check = false;

        // A non-zero ResourceLoader.state flips ZonedItem.debugMode here; only a zero state sets
        // check and gives the fill-then-copy path.
        if (ResourceLoader.state != 0)
        {
            ZonedItem.debugMode = !ZonedItem.debugMode;
        }
        else
        {
            check = true;
        }

        loopStart:
        while (true)
        {
            if (check)
            {
                // First pass: every index below buffer.length gets bgColor.
                if (Index < buffer.length)
                {
                    check = false;
                    continue;
                }

                // Index is reused as the source row counter for the copy pass.
                Index = 0;
                if (ResourceLoader.state == 0)
                {
                    boolean isLeft = false;
                    if (ResourceLoader.state == 0)
                    {
                        isLeft = true;
                    }

                    while (true)
                    {
                        if (isLeft)
                        {
                            if (Index < size.height)
                            {
                                isLeft = false;
                                continue;
                            }

                            // All rows are copied; leaving the labelled loop skips the trailing
                            // increment.
                            break loopStart;
                        }

                        int X = 0;
                        boolean innerLoop = false;

                        if (ResourceLoader.state != 0)
                        {
                        	innerLoop = false;
                        }
                        else
                        {
                        	innerLoop = true;
                        }

                        while (true)
                        {
                            if (innerLoop)
                            {
                                if (X < size.width)
                                {
                                    innerLoop = false;
                                    continue;
                                }

                                if (ResourceLoader.state == 0)
                                {
                                    ++Index;
                                    isLeft = true;
                                    break;
                                }
                            }
                            else
                            {
                                // The destination row is offset by insets.top and the column by
                                // insets.left within the wider padded row.
                                buffer[ (((insets.top + Index) * padded.width) + (insets.left + X))] =
                                    raw[ ((Index * size.width) + X)];
                            }

                            ++X;
                            innerLoop = true;
                        }
                    }
                }
            }
            else
            {
                // getRGB gives the colour as an ARGB int, the same packing the grabbed pixels use.
                buffer[ Index] = bgColor.getRGB();
            }

            ++Index;
            check = true;
        }

        MemoryImageSource mis = new MemoryImageSource( padded.width, padded.height, buffer, 0, padded.width);
        return frame.createImage( mis);
    }
    
    /**
     * Removes a uniform border by cutting the box from getContentBounds out with crop; an
     * all-background image yields a zero-size image.
     */
    public static Image trimBorder( final Image image) {
        Rectangle contentBounds = getContentBounds( image);
        return crop( image, contentBounds);
    }

    /**
     * Applies ThresholdFilter to each pixel through transform.
     */
    public static Image smooth( final Image image) {
        return transform( image, new ThresholdFilter());
    }
}
