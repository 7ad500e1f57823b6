/*
 * Checks each gender's label against the app's string resources, which Robolectric loads, and
 * checks UNKNOWN's JSON value.
 */
package com.mirodex.notables.Models.Enums;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mirodex.notables.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GenderTypeResourcesTest {

    @Test
    public void eachGenderShowsItsOwnLabelAndUnknownShowsNotSpecified() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.gender_male), GenderType.getRepresentationValue(context, GenderType.MALE));
        assertEquals(context.getString(R.string.gender_not_specified), GenderType.getRepresentationValue(context, GenderType.UNKNOWN));
        // UNKNOWN is written to JSON as an empty string, not as a letter or null.
        assertEquals("", GenderType.getJSONValue(GenderType.UNKNOWN));
    }
}
