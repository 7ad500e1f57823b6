package com.mirodex.notables.utilities.BitmapTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the image with the given radius, in pixels. The
 * margin, also in pixels, is left transparent around the image. The size of the image is kept.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Which corners are rounded: all four, or the two on the left.
     */
    public enum CornerType {
        ALL,
        LEFT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    /**
     * Rounds all four corners.
     */
    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Canvas canvas = new Canvas(result);
        float right = width - margin;
        float bottom = height - margin;
        if (cornerType == CornerType.LEFT) {
            // A rounded rectangle as wide as two radii on the left, and square corners on the
            // right.
            canvas.drawRoundRect(new RectF(margin, margin, margin + radius * 2, bottom), radius, radius, paint);
            canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
        } else {
            canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType="
                + cornerType.name() + ")";
    }
}
