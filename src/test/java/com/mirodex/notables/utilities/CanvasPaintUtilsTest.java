/*
 * Checks under Robolectric how shortening text to fit a zero available width behaves: a non-empty
 * name becomes the ellipsis alone, and an empty one stays empty.
 */
package com.mirodex.notables.utilities;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanvasPaintUtilsTest {

    @Test
    public void anAreaNotYetLaidOutGetsTheEllipsisAloneOrNothing() {
        Paint paint = new Paint();
        assertEquals("...", CanvasPaintUtils.adjustStringWidthForDisplay("Ada Lane", paint, 0));
        assertEquals("", CanvasPaintUtils.adjustStringWidthForDisplay("", paint, 0));
    }
}
