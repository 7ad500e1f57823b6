/*
 * Checks that the possessive skips an empty name for the next one and is empty when both names are
 * empty.
 */
package com.mirodex.notables.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void anEmptyNameGivesWayToTheNextOne() {
        assertEquals("Lane's", StringUtils.getPossessiveName("", "Lane"));
        assertEquals("", StringUtils.getPossessiveName("", ""));
    }
}
