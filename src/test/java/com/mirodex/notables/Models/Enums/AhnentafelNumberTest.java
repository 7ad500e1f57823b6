/*
 * Checks how the Ahnentafel enum moves between generations, falls back to Unknown outside its
 * numbered range, gives a gender by parity, and builds a path string with getGTBString.
 */
package com.mirodex.notables.Models.Enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AhnentafelNumberTest {

    @Test
    public void parentsAndChildFollowTheNumbering() {
        // parent(false) gives the mother's number and parent(true) the father's, so the father's
        // mother is the paternal grandmother; child() is compared with getValue(), not with a
        // constant.
        assertEquals(AhnentafelNumber.PaternalGrandmother, AhnentafelNumber.Father.parent(false));
        assertEquals(AhnentafelNumber.MothersFathersFather, AhnentafelNumber.MaternalGrandfather.parent(true));
        assertEquals(AhnentafelNumber.Father.getValue(), AhnentafelNumber.PaternalGrandmother.child());
        assertEquals(AhnentafelNumber.Proband.getValue(), AhnentafelNumber.Mother.child());
    }

    @Test
    public void numbersOutsideTheFourGenerationsAreUnknown() {
        // Great-grandparents are the last generation covered, so asking for a parent of one gives
        // Unknown, as does 0.
        assertEquals(AhnentafelNumber.Unknown, AhnentafelNumber.MothersMothersMother.parent(true));
        assertEquals(AhnentafelNumber.Unknown, AhnentafelNumber.convertIntToAhnentafelEnum(0));
    }

    @Test
    public void genderFollowsParityExceptForTheProband() {
        assertEquals(GenderType.MALE, AhnentafelNumber.MaternalGrandfather.genderType());
        assertEquals(GenderType.FEMALE, AhnentafelNumber.FathersMothersMother.genderType());
        assertEquals(GenderType.UNKNOWN, AhnentafelNumber.Proband.genderType());
        // The proband's path is the single letter R when started from an empty prefix.
        assertEquals("R", AhnentafelNumber.Proband.getGTBString(AhnentafelNumber.Proband, ""));
    }

    @Test
    public void theGtbPathNamesEachAncestorByItsOwnGender() {
        AhnentafelNumber grandmother = AhnentafelNumber.PaternalGrandmother;
        // Starting from the paternal grandmother, the path reads root, father, mother.
        assertEquals("RFM", grandmother.getGTBString(grandmother, ""));
    }
}
