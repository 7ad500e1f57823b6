package com.mirodex.notables.utilities.BitmapTransformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.mirodex.notables.utilities.GraphicsUtils;

/**
 * Glide transformation that crops the image to its centre square, the side being the shorter
 * edge. A square image passes unchanged.
 */
public class SquareCropTransformation extends BitmapTransformation {

    public SquareCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return GraphicsUtils.getCroppedSquaredBitmap(toTransform);
    }

    @Override
    public String getId() {
        return "SquareCropTransformation()";
    }
}
