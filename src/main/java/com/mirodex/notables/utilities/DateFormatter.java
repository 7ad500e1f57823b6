/*
 * Formats a date as unpadded day, abbreviated English month and four-digit year, with a new
 * formatter made for each call.
 */
package com.mirodex.notables.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String standartGeneologyStringFromDate(Date date) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("d MMM yyyy", Locale.US);
        return dateFormatter.format(date);
    }

}
