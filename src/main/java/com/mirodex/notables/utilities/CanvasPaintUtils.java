package com.mirodex.notables.utilities;

import android.graphics.Paint;

/**
 * Various Utils for doing Paint and Canvas related things.
 */
public class CanvasPaintUtils {
    /**
     * Truncates the string and adds an ellipsis if the string will not be able fit
     * into the maxWidth passed.
     *
     * @param string   The string that you wish to truncate
     * @param textpaint The paint that is used to draw the string
     * @param maxWidth  The maximum allowable width
     * @return A string that fits within maxWidth
     */
    public static String adjustStringWidthForDisplay(String string, Paint textpaint, float maxWidth) {
        String display = string;
        if (display == null) {
            display = "";
        } else if (display.length() > 0 && textpaint.measureText(display) >= maxWidth) {
            // Removes one character per pass until text plus ellipsis fits, or until no text is
            // left, which gives the ellipsis alone. At least one character is always dropped.
            do {
                display = display.substring(0, display.length() - 1);
            } while (display.length() > 0 && textpaint.measureText(display + "...") > maxWidth);
            display += "...";
        }

        return  display;
    }

    /**
     * Calculates the starting x coordinate for the textPaint to use
     * to justify the string in the center
     *
     * @param string    The string that you wish to justify in the center
     * @param textPaint The paint that is used to draw the string
     * @param canvasX   The starting x coordinate of the canvas
     * @param width     The width of the area the string will have to fit in
     * @return The starting x coordinate for the textPaint.
     */
    public static float calculateCenterJustifiedTextX(String string, Paint textPaint, float canvasX, float width) {
        // Starts at the area's midpoint, then shifts left by half the text width. canvasX 10,
        // width 100 and text width 40 give 40. A null or empty string gets the midpoint itself.
        float centerJustifiedX = width / 2 + canvasX;

        // Center the string
        if (string != null && string.length() > 0) {
            centerJustifiedX -= textPaint.measureText(string) / 2.0f;
        }

        return centerJustifiedX;
    }
}
