package com.fenteno.unscramble.utils;

import android.graphics.Color;

/**
 * Small helpers shared by the views.
 */
public class MiscUtils {

    /**
     * Returns black for a light color and white for a dark one, so that text drawn in the
     * returned color stays readable on the given background.
     */
    public static int calculateContrastingColorFor(int color) {
        // Perceived brightness (ITU-R BT.601 weights), from 0 to 255.
        int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return brightness >= 128 ? Color.BLACK : Color.WHITE;
    }
}
