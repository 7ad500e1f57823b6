package com.mirodex.notables.utilities;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.FaceDetector;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.mirodex.notables.Animation.OnAnimationEndListener;
import com.mirodex.notables.R;

/**
 * A collection of utility methods for working with Bitmaps.
 */
public class BitmapUtils {

    /**
     * Accepts a Bitmap {@code inputBitmap} and returns the bitmap cropped to the largest
     * possible circle, positioned on the faces detected in the image.
     *
     * @param inputBitmap     <code>{@link Bitmap}</code> for which to generate a circular crop
     * @param recycleOriginal <code>boolean</code> indicating whether to recycle the input
     *                        bitmap provided.
     */
    @NonNull
    public static Bitmap getCircularCropBitmap(Bitmap inputBitmap, boolean recycleOriginal) {
        // The crop is a square whose side is the shorter edge, so it always fits inside the input.
        // For example, 800x600 gives 600x600.
        final int size = Math.min(inputBitmap.getWidth(), inputBitmap.getHeight());

        // Only left and top of the returned Rect are read here. The crop's width and height always
        // come from size.
        Rect cropRect = getCropRectForFaces(inputBitmap, size, size, 0, 0);
        Bitmap squaredCrop = Bitmap.createBitmap(inputBitmap, cropRect.left, cropRect.top, size, size);
        // if we didn't get the same bitmap from the crop, we can recycle the input
        if (squaredCrop != inputBitmap && recycleOriginal)
            inputBitmap.recycle();

        // Uses ARGB_8888 when the input reports no config, since createBitmap needs one.
        Bitmap outputBitmap = Bitmap.createBitmap(size, size,
                inputBitmap.getConfig() != null ? inputBitmap.getConfig() : Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(outputBitmap);

        final Paint paint = new Paint();
        // squaredCrop is exactly size x size, so the shader maps pixel for pixel onto the canvas
        // and the clamp edges are never reached inside the circle.
        final BitmapShader shader = new BitmapShader(squaredCrop, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        final float radius = size / 2f; // the canvas is now "size x size" since it's a square.
        // Only the circle is painted. The corners keep the new bitmap's initial pixels.
        canvas.drawCircle(radius, radius, radius, paint);
        // When the crop returned the input itself, the input is recycled only if recycleOriginal
        // says so.
        if (squaredCrop != inputBitmap || recycleOriginal)
            squaredCrop.recycle();
        return outputBitmap;
    }

    /**
     * Using the provided {@code inputBitmap} and {@code cropWidth} and {@code cropHeight} values, determine the {@link Rect}
     * centered on the average position of the detected faces. If faces are not found, a fallback Rect based on the given
     * height and width is returned. If the crop size covers the whole image, the entire image is returned.
     *
     * @param inputBitmap Bitmap for which to search for face profiles.
     * @param cropWidth   width of the crop area
     * @param cropHeight  height of the crop area
     * @param xOffSet     x offset in pixels
     * @param yOffSet     y offset in pixels
     * @return a {@code Rect} containing the crop bounds based on face detection.
     */
    public static Rect getCropRectForFaces(Bitmap inputBitmap, int cropWidth, int cropHeight, int xOffSet, int yOffSet) {
        final int inWidth = inputBitmap.getWidth();
        final int inHeight = inputBitmap.getHeight();
        // The requested crop is clamped to the image, so an oversized request shrinks to the full
        // side.
        final int outWidth = (cropWidth > inWidth) ? inWidth : cropWidth;
        final int outHeight = (cropHeight > inHeight) ? inHeight : cropHeight;
        Rect result;
        // Face detection runs only when the crop is smaller than the image in at least one
        // dimension. Otherwise the whole image is the result.
        if (outWidth != inWidth || outHeight != inHeight) {

            Bitmap faceCopy = inputBitmap;
            //If the image isn't the right format fix that
            if (inputBitmap.getConfig() != Bitmap.Config.RGB_565) {
                // android.media.FaceDetector accepts only RGB_565 bitmaps. The copy keeps the
                // input's size, so face coordinates map straight back onto the input.
                faceCopy = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas();
                canvas.setBitmap(faceCopy);
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                canvas.drawBitmap(inputBitmap, 0F, 0F, paint);
            }

            // try finding some faces
            int maxFaces = 5;
            // The detector's size must match faceCopy, which has the input's dimensions.
            FaceDetector detector = new FaceDetector(inWidth, inHeight, maxFaces);
            FaceDetector.Face[] detectedFaces = new FaceDetector.Face[maxFaces];
            // Only the first faceCount entries of the array are filled. The rest stay null.
            int faceCount = detector.findFaces(faceCopy, detectedFaces);

            // Inspects the faces found in the image, finds their center points and averages that to get the x and y position of the faces.
            float xAverage = 0;
            float yAverage = 0;
            int validFaceCount = 0;
            for (int i = 0; i < faceCount; i++) {
                FaceDetector.Face face = detectedFaces[i];
                // Faces at or below 0.3 confidence are ignored and add nothing to the average.
                if (face.confidence() > 0.3f) {
                    validFaceCount++;
                    PointF facePoint = new PointF();
                    face.getMidPoint(facePoint);
                    xAverage += facePoint.x;
                    yAverage += facePoint.y;
                }
            }

            // If no faces found, return a fallback crop area.
            if (validFaceCount == 0) {
                if (inWidth > inHeight) {
                    // Centers the clamped crop horizontally: width 800 with cropWidth 600 gives
                    // left 100 and right 700.
                    int left = inWidth / 2 - outWidth / 2;
                    result = new Rect(left, 0, left + outWidth, outHeight);
                }
                // inHeight >= inWidth: take the upper part of the picture by setting top to 0
                else {
                    result = new Rect(0, 0, cropWidth, inHeight / 2);
                }
            }
            // If faces are found, center crop the image on an average center point from all the faces found
            else {
                xAverage /= validFaceCount;
                yAverage /= validFaceCount;
                // Centers on the average midpoint. An average x of 500 with outWidth 600 gives
                // left 200 before clamping.
                int left = (int) xAverage - outWidth / 2;
                int top = (int) yAverage - outHeight / 2;
                // if left or top is out, bring it back in
                left = (left < 0) ? 0 : left;
                top = (top < 0) ? 0 : top;
                // if right or bottom is out, bring it back in
                left -= ((left + outWidth) > inWidth) ? (left + outWidth) - inWidth : 0;
                top -= ((top + outHeight) > inHeight) ? (top + outHeight) - inHeight : 0;

                result = new Rect(left, top, left + outWidth, top + outHeight);
            }
        } else {
            result = new Rect(0, 0, inWidth, inHeight);
        }
        return result;
    }

    /**
     * change bitmap size
     *
     * @param bitmap    bitmap image as source
     * @param newWidth  scaled width
     * @param newHeight scaled height
     * @return the scaled bitmap
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each axis is scaled on its own, so the aspect ratio is not kept. 400x200 resized to
        // 100x100 scales by 0.25 and 0.5.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is off, so pixels are sampled without smoothing.
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }


    /**
     * Drawable Utility for getting bitmap from a vector on Android 21+
     *
     * @param drawable A VectorDrawable
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap drawVectorDrawableToBitmap(VectorDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws only within its bounds. They are set to the whole bitmap so the vector
        // fills it at its intrinsic size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Same as drawVectorDrawableToBitmap, for the support-library vector class used below
     * Lollipop.
     */
    private static Bitmap drawVectorDrawableCompatToBitmap(VectorDrawableCompat drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Drawable Utility for getting bitmap from a vector
     * Uses VectorDrawable on Lollipop+ and VectorDrawableCompat below it.
     *
     * @param context The Context
     * @param resId   An int ResId of the drawable Vector
     */
    public static Bitmap getBitmapFromVector(Context context, int resId) {
        // The cast requires resId to inflate to VectorDrawable on API 21+, where any other
        // drawable type throws ClassCastException. Below it, where the platform cannot inflate a
        // vector, VectorDrawableCompat inflates it itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return drawVectorDrawableToBitmap((VectorDrawable) ContextCompat.getDrawable(context, resId));
        } else {
            return drawVectorDrawableCompatToBitmap(VectorDrawableCompat.create(context.getResources(), resId, context.getTheme()));
        }
    }

    /**
     * A safe Utility for getting a Vector Placeholder Asset.
     * <p>
     * On Lollipop+ the vector drawable is returned directly.
     * Below Lollipop, the vector is rendered and a BitmapDrawable is returned.
     */
    public static Drawable getSafePlaceholder(Context context, int resId) {
        Drawable fallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Context.getDrawable exists only from API 21, which is why the version check is
            // needed.
            fallback = context.getDrawable(resId);
        } else {
            Bitmap fallbackBitmap = getBitmapFromVector(context, resId);
            fallback = new BitmapDrawable(context.getResources(), fallbackBitmap);
        }
        return fallback;
    }

    /**
     * Copies the view's drawing cache into a new bitmap.
     * It does not resize the view via measure or layout to avoid any view position changes.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap resultBitmap = null;
        // Returns null for a null view or when no drawing cache could be built.
        if (view != null) {
            view.buildDrawingCache();
            Bitmap returnedBitmap = view.getDrawingCache();
            if (returnedBitmap != null) {
                // The bitmap is taken before destroyDrawingCache, which releases the cache bitmap.
                resultBitmap = Bitmap.createBitmap(returnedBitmap);
            }
            view.destroyDrawingCache();
        }
        return resultBitmap;
    }

    //Quick Animation utility
    public static void fadeAnimation(final Context context, final ImageView imageView, final Bitmap bitmap) {
        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        // One repeat in REVERSE mode plays the fade out and then plays it backwards as a fade in.
        fadeOut.setRepeatCount(1);
        fadeOut.setRepeatMode(Animation.REVERSE);
        fadeOut.setAnimationListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
                // The image is swapped at the repeat, when the view is fully faded, so the change
                // is not seen.
                imageView.setImageBitmap(bitmap);
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        imageView.startAnimation(fadeOut);
    }
}
