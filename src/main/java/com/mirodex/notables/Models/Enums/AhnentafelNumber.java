package com.mirodex.notables.Models.Enums;

/**
 * Ahnentafel numbering: the father of n is 2n and the mother is 2n + 1, so Proband through the
 * great-grandparents cover 1 to 15. Unknown (0) stands for anything outside that range.
 */
public enum AhnentafelNumber {
    Unknown (0),
    Proband (1),
    Father (2),
    Mother (3),
    PaternalGrandfather (4),
    PaternalGrandmother (5),
    MaternalGrandfather (6),
    MaternalGrandmother (7),
    FathersFathersFather (8),
    FathersFathersMother (9),
    FathersMothersFather (10),
    FathersMothersMother (11),
    MothersFathersFather (12),
    MothersFathersMother (13),
    MothersMothersFather (14),
    MothersMothersMother (15);

    int mValue;

    AhnentafelNumber(int value) {
        this.mValue = value;
    }

    /**
     * This method return the value the Ahnentafel number
     * @return int
     */
    public int getValue() {
        return mValue;
    }

    /**
     * Return the gender based on the Ahnentafel value/number
     *
     * @return {@link GenderType}
     */
    public GenderType genderType() {
        // Proband is 1, which is odd and would otherwise read as FEMALE.
        if( this == Proband ) {
            return GenderType.UNKNOWN;
        } else {
            return ( this.getValue() % 2 == 0 ) ? GenderType.MALE : GenderType.FEMALE;
        }
    }

    /**
     * Builds the string backwards. Each step prepends F or M and moves startPoint to its child,
     * and reaching Proband prepends R. Example: Father.getGTBString(Father, "") gives "RF". The
     * recursion ends only at Proband, so startPoint must be one of 1 to 15.
     */
    public String getGTBString(AhnentafelNumber startPoint, String currentValue) {
        String targetGTBValue;

        // Let's build this string in reverse...
        if (startPoint != Proband) {
            currentValue = (startPoint.genderType() == GenderType.MALE) ? "F" + currentValue : "M" + currentValue;
            targetGTBValue = getGTBString(convertIntToAhnentafelEnum(startPoint.child()), currentValue);
        } else {
            targetGTBValue = "R" + currentValue;
        }

        return targetGTBValue;
    }

    /**
     * Convert an int (Ahnentafel number) back into the corresponding AhnentafelNumber
     * @param num - int
     * @return {@link AhnentafelNumber}
     */
    public static AhnentafelNumber convertIntToAhnentafelEnum(int num) {
        AhnentafelNumber ahnentafelNumber;

        switch (num) {
            case 1:
                ahnentafelNumber = Proband;
                break;
            case 2:
                ahnentafelNumber = Father;
                break;
            case 3:
                ahnentafelNumber = Mother;
                break;
            case 4:
                ahnentafelNumber = PaternalGrandfather;
                break;
            case 5:
                ahnentafelNumber = PaternalGrandmother;
                break;
            case 6:
                ahnentafelNumber = MaternalGrandfather;
                break;
            case 7:
                ahnentafelNumber = MaternalGrandmother;
                break;
            case 8:
                ahnentafelNumber = FathersFathersFather;
                break;
            case 9:
                ahnentafelNumber = FathersFathersMother;
                break;
            case 10:
                ahnentafelNumber = FathersMothersFather;
                break;
            case 11:
                ahnentafelNumber = FathersMothersMother;
                break;
            case 12:
                ahnentafelNumber = MothersFathersFather;
                break;
            case 13:
                ahnentafelNumber = MothersFathersMother;
                break;
            case 14:
                ahnentafelNumber = MothersMothersFather;
                break;
            case 15:
                ahnentafelNumber = MothersMothersMother;
                break;
            // Covers 0, negatives and anything above 15.
            default:
                ahnentafelNumber = Unknown;
        }

        return ahnentafelNumber;
    }

    /**
     * Returns the int of the father's Ahnentafel number
     * @return int
     */
    public int father() {
        return mValue * 2;
    }

    /**
     * Returns the int of the mother's Ahnentafel number
     * @return int
     */
    public int mother() {
        return mValue * 2 + 1;
    }

    /**
     * Returns the int of the Ahnentafel number (child of mValue)
     * @return int
     */
    public int child() {
        // Example: Father (2) and Mother (3) both give 1, and PaternalGrandmother (5) gives 2.
        // Proband gives 0, which maps to Unknown.
        return (this.genderType() == GenderType.MALE) ? this.getValue() / 2 : (this.getValue() - 1) / 2;
    }

    /**
     * Returns the the AhnentafelNumber of a defined parent
     * @return {@link AhnentafelNumber}
     */
    public AhnentafelNumber parent(boolean isFather) {
        // For great-grandparents this asks for 16 or more, which convertIntToAhnentafelEnum turns
        // into Unknown.
        return (isFather) ? convertIntToAhnentafelEnum(father()) : convertIntToAhnentafelEnum(mother());
    }
}
