/*
 * Checks that each call against the surname Smith turns a given name into an initial and then
 * drops it, middle name first, until only Smith remains.
 */
package com.mirodex.notables.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersonUtilsTest {

    @Test
    public void eachCallShortensTheGivenNamesOneStepMore() {
        String name = "John Paul Smith";
        String[] expected = {"John P Smith", "John Smith", "J Smith", "Smith"};
        for (String step : expected) {
            name = PersonUtils.getNextShortenedName("Smith", name);
            assertEquals(step, name);
        }
    }
}
