/*
 * Checks under Robolectric that dp to px conversion follows the system's TypedValue scaling for
 * the xhdpi bucket even after the panel's xdpi is set to 294, and that px converts back to dp.
 */
package com.mirodex.notables.utilities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpAreScaledAsTheSystemScalesThemWhateverThePanelsDpi() {
        // A phone in the xhdpi bucket whose panel has 294 dpi.
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.xdpi = 294f;

        int px = DisplayUtils.dpToPx(context, 100);

        assertEquals(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics)), px);
        // xhdpi has density 2, so 200 px is 100 dp.
        assertEquals(100, DisplayUtils.pxToDp(context, 200));
    }
}
