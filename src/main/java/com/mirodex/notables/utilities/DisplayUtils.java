package com.mirodex.notables.utilities;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.mirodex.notables.NotablesApplication;

public class DisplayUtils {

    private static int cachedScreenWidth;
    private static int cachedScreenHeight;
    // For Kotlin, which reads DisplayUtils.screenWidth; measured when the class is first used.
    public static final int screenWidth = getScreenWidth();

    //TODO - get dpi based on some constant instead of getting from resources
    public static int dpToPx(Context context, int dp) {
        // Uses the display's logical density, as the system scales dp, where 1 dp equals 1 px at
        // 160 dpi. With density 2 (xhdpi), 10 dp becomes 20 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    public static int pxToDp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(px / scale);
    }

    public static int getScreenWidth() {
        // Zero means not yet measured. After the first call the cached value is returned, even if
        // the screen later rotates.
        if (cachedScreenWidth == 0){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Reads the application context so callers need not pass a Context.
            WindowManager wm = (WindowManager) NotablesApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            cachedScreenWidth = displayMetrics.widthPixels;
        }
        return  cachedScreenWidth;
    }

    public static int getScreenHeight() {
        if (cachedScreenHeight == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) NotablesApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            cachedScreenHeight = displayMetrics.heightPixels;
        }
        return  cachedScreenHeight;
    }

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
