package com.mirodex.notables.utilities;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Allows you to decorate substrings of a {@link android.text.SpannableString} string
 * with a custom {@link android.graphics.Typeface}
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    /**
     * family goes to the parent. Drawing and measuring use the given Typeface instead.
     */
    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypefaceToPaint(textPaint, this.typeface);
    }

    /**
     * Measuring must apply the same typeface as drawing, so laid-out widths match the rendered
     * text.
     */
    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypefaceToPaint(textPaint, this.typeface);
    }

    private static void applyTypefaceToPaint(Paint textPaint, Typeface typeface) {
        // Get the current Typeface Style
        Typeface oldTypefaceStyle = textPaint.getTypeface();
        // A paint without a typeface counts as normal style, 0.
        int currentStyle = oldTypefaceStyle == null ? Typeface.NORMAL : oldTypefaceStyle.getStyle();
        // Styles of the current typeface that the new typeface lacks
        int requestedStyle = currentStyle & ~typeface.getStyle();
        // Attempt to fake Bold and Italics
        if ((requestedStyle & Typeface.BOLD) != 0) {
            textPaint.setFakeBoldText(true);
        }
        if ((requestedStyle & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right to imitate italics.
            textPaint.setTextSkewX(-0.25f);
        }
        textPaint.setTypeface(typeface);
    }

}
