// Stand-in for Intercom's io.intercom.android.sdk.commons.utilities.ScreenUtils: dp to pixels by
// the screen density.
package io.intercom.android.sdk.commons.utilities;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int convertDpToPixel(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
