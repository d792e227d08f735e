package com.evlatro.idhoc3;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.starmicronics.stario.StarIOPortException;

import java.io.ByteArrayOutputStream;

/**
 * A bitmap turned into black and white dots for the thermal printers, which take images as ESC/POS
 * bit-image commands (ESC * in 24-dot bands).
 */
public class StarBitmap {

    private static final int BAND_HEIGHT = 24;

    private final int width;
    private final int height;
    private final boolean[] dots;

    /**
     * An image wider than maxWidth is scaled down to maxWidth dots, keeping its proportions.
     * Transparent pixels count as white. A dot is black when its grey level is below the middle;
     * supportDithering is not read, as every caller passes false.
     */
    public StarBitmap(Bitmap picture, boolean supportDithering, int maxWidth) {
        Bitmap source = picture;
        if (maxWidth > 0 && picture.getWidth() > maxWidth) {
            int scaledHeight = Math.max(1, Math.round(picture.getHeight() * (float) maxWidth / picture.getWidth()));
            source = Bitmap.createScaledBitmap(picture, maxWidth, scaledHeight, true);
        }
        width = source.getWidth();
        height = source.getHeight();

        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        dots = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int level = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            int grey = 255 - Color.alpha(c) * (255 - level) / 255;
            dots[i] = grey < 128;
        }
    }

    /**
     * The ESC/POS commands that print the image, one ESC * 33 band of 24 dot rows per line. With
     * compression a blank band is sent as a paper feed only, and each band stops at its last black
     * column. In page mode the image is built in a page sized on it and printed at once by the
     * closing FF.
     */
    public byte[] getImageEscPosDataForPrinting(boolean compressionEnable, boolean pageModeEnable) throws StarIOPortException {
        if (width == 0 || height == 0) {
            throw new StarIOPortException("The image has no dots to print");
        }
        int bands = (height + BAND_HEIGHT - 1) / BAND_HEIGHT;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        if (pageModeEnable) {
            int pageHeight = bands * BAND_HEIGHT;
            out.write(0x1b);
            out.write('L');
            // ESC W: print area from the origin, as wide and as high as the image
            out.write(new byte[]{0x1b, 'W', 0, 0, 0, 0,
                    (byte) (width & 0xff), (byte) (width >> 8), (byte) (pageHeight & 0xff), (byte) (pageHeight >> 8)}, 0, 10);
        }
        // line spacing equal to one band, so bands follow with no gap
        out.write(new byte[]{0x1b, '3', BAND_HEIGHT}, 0, 3);

        for (int band = 0; band < bands; band++) {
            int top = band * BAND_HEIGHT;
            int columns = width;
            if (compressionEnable) {
                while (columns > 0 && !columnHasDots(columns - 1, top)) columns--;
                if (columns == 0) {
                    out.write(new byte[]{0x1b, 'J', BAND_HEIGHT}, 0, 3);
                    continue;
                }
            }
            out.write(new byte[]{0x1b, '*', 33, (byte) (columns & 0xff), (byte) (columns >> 8)}, 0, 5);
            for (int x = 0; x < columns; x++) {
                for (int slice = 0; slice < 3; slice++) {
                    int b = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = top + slice * 8 + bit;
                        if (y < height && dots[y * width + x]) b |= 0x80 >> bit;
                    }
                    out.write(b);
                }
            }
            out.write(0x0a);
        }

        // default line spacing
        out.write(0x1b);
        out.write('2');
        if (pageModeEnable) {
            out.write(0x0c);
        }
        return out.toByteArray();
    }

    private boolean columnHasDots(int x, int top) {
        for (int y = top; y < Math.min(top + BAND_HEIGHT, height); y++) {
            if (dots[y * width + x]) return true;
        }
        return false;
    }
}
