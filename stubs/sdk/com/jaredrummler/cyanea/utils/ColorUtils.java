// Stand-in for Cyanea's ColorUtils, used because the Cyanea library is not served by any registry
// here.
package com.jaredrummler.cyanea.utils;

/**
 * Colour arithmetic for theme colours.
 */
public final class ColorUtils {

    /** How much darker() darkens when no factor is given: each channel keeps 85%. */
    public static final float DEFAULT_DARKEN_FACTOR = 0.85f;

    private ColorUtils() {
    }

    public static int darker(int color) {
        return darker(color, DEFAULT_DARKEN_FACTOR);
    }

    /**
     * Scales the red, green and blue channels by factor (0 gives black, 1 the same colour) and keeps
     * the alpha. For example darker(0x80FF6400, 0.5f) gives 0x807F3200.
     */
    public static int darker(int color, float factor) {
        float f = Math.max(0f, Math.min(1f, factor));
        int alpha = (color >>> 24) & 0xff;
        int red = (int) (((color >> 16) & 0xff) * f);
        int green = (int) (((color >> 8) & 0xff) * f);
        int blue = (int) ((color & 0xff) * f);
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}
