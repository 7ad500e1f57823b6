/*
 * Checks under Robolectric that a circular crop of an immutable 96 by 96 bitmap, asked not to
 * recycle, leaves the source bitmap usable.
 */
package com.mirodex.notables.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void aSquarePictureIsCroppedToACircleAndKeptWhenNotToBeRecycled() {
        // A decoded picture is immutable, like a contact's square photo.
        Bitmap photo = Bitmap.createBitmap(new int[96 * 96], 96, 96, Bitmap.Config.ARGB_8888);

        Bitmap circle = BitmapUtils.getCircularCropBitmap(photo, false);

        // The square input's side carries over as the crop's width.
        assertEquals(96, circle.getWidth());
        assertFalse(photo.isRecycled());
    }
}
