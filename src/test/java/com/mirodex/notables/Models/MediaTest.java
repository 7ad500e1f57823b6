/*
 * Round-trips a Media with no type set through an Android Parcel, checking that the null type
 * survives and the URL comes back.
 */
package com.mirodex.notables.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void aMediaWithoutATypeComesBackFromAParcel() {
        Media media = new Media();
        media.setUrl("https://example.test/picture");
        Parcel parcel = Parcel.obtain();
        media.writeToParcel(parcel, 0);
        // Reading starts at the parcel's current position, so it must be rewound to the start
        // after writing.
        parcel.setDataPosition(0);

        Media read = Media.CREATOR.createFromParcel(parcel);

        assertNull(read.getType());
        assertEquals("https://example.test/picture", read.getUrl());
    }
}
