package com.mirodex.notables.utilities;

import android.graphics.Bitmap;

public class GraphicsUtils {

    /**
     * Crops the centre square of the bitmap, its side the shorter edge: 800x600 gives the 600x600
     * middle. A bitmap that is already square comes back as it is.
     */
    public static Bitmap getCroppedSquaredBitmap(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        if (width == height) {
            return bitmap;
        }
        final int size = Math.min(width, height);
        return Bitmap.createBitmap(bitmap, (width - size) / 2, (height - size) / 2, size, size);
    }
}
