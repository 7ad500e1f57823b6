/*
 * Produces the next shorter form of a person's name, one step per call, so repeated calls shrink
 * it gradually: the last unshortened given name becomes its initial, a lone trailing initial is
 * dropped, and at the end only the surname remains.
 */
package com.mirodex.notables.utilities;

public class PersonUtils {


    /**
     * With surname "Smith", "John Paul Smith" gives "John P Smith", then "John Smith", then "J
     * Smith", then "Smith"; the first given name is shortened only once it is the sole given name,
     * because the loop stops at index 1.
     */
    public static String getNextShortenedName(String surname, CharSequence fullName) {
        // Remove the surname so that only the given names get shortened
        if (StringUtils.isNotEmpty(surname)) {
            fullName = fullName.toString().replace(surname, "");
        }

        String shortName;
        String[] givenNamesSplit = fullName.toString().split(" ");

        boolean hasShortened = false;

        if (givenNamesSplit.length > 1) {
            for (int i = givenNamesSplit.length - 1; i > 0; i--) {
                if (givenNamesSplit[i].length() > 1) {
                    hasShortened = true;
                    givenNamesSplit[i] = givenNamesSplit[i].substring(0, 1);
                    break;
                }
            }
            if (!hasShortened) {
                givenNamesSplit[givenNamesSplit.length - 1] = "";
            }
            shortName = StringUtils.join(givenNamesSplit, " ").trim();
            if (StringUtils.isNotEmpty(surname)) {
                shortName = shortName.concat(" ").concat(surname);
            }
        } else if (givenNamesSplit.length == 1 && givenNamesSplit[0].length() > 1) {
            shortName = StringUtils.isEmpty(surname)
                            ? givenNamesSplit[0]
                            : givenNamesSplit[0].substring(0, 1).concat(" ").concat(surname);
        } else {
            shortName = surname;
        }

        return shortName;
    }

}
