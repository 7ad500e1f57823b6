/*
 * Small static text helpers: null and blank checks, relative time labels, hashtag and title-case
 * formatting, joining, possessive names, and a shared set of Joda date parsers.
 */
package com.mirodex.notables.utilities;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeParser;

public class StringUtils {
  public static final Locale LOCALE = new Locale(Locale.US.toString());

  /**
   * Checks only for null or zero length, so a string of spaces counts as not empty here, unlike
   * isNotEmpty, which trims first.
   */
  public static boolean isEmpty(CharSequence text) {
    return (text == null) || (text.length() == 0);
  }

  public static boolean isNotEmpty(String text) {
    return (text != null) && (text.trim().length() != 0);
  }

  /**
   * Elapsed time is truncated to whole units, so 90 minutes gives "1 hr" and 59 seconds gives
   * "Now". Days count 24-hour periods, not calendar days: 30 hours ago shows "Yesterday at" plus a
   * 12-hour time with AM or PM, and 50 hours ago shows the month name and day. A future time gives
   * a negative difference and returns "Now".
   */
  public static String calcTimeAgoString(DateTime eventTime) {

    DateTime now = new DateTime();

    long minutes = 0;
    long hours = 0;
    long days = 0;

    long diffInMillisec = now.getMillis() - eventTime.getMillis();

    days = TimeUnit.MILLISECONDS.toDays(diffInMillisec);
    hours = TimeUnit.MILLISECONDS.toHours(diffInMillisec);
    minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillisec);

    if (days > 0) {
      String time = eventTime.toString("hh:mmaa");
      String text = "";
      if (days == 1) {
        text = "Yesterday at " + time;
      } else {
        String month = eventTime.monthOfYear().getAsText(LOCALE);
        String day = eventTime.dayOfMonth().getAsString();

        text = month + " " + day + " at " + time;
      }
      return text;
    }
    if (hours > 0) {
      return hours == 1 ? String.format("%d hr", hours) : String.format("%d hrs", hours);
    }

    if (minutes > 0) {
      return minutes == 1 ? String.format("%d min", minutes) : String.format("%d mins", minutes);
    }

    return "Now";
  }

  public static String emptyIfNull(String string) {
    if (string == null) {
      return "";
    }

    return string;
  }

  /**
   * Strips spaces, periods and commas, so "Old Mill, Inc." becomes "OldMillInc". A null text
   * throws NullPointerException.
   */
  public static String makeHashtagText(String text) {
    return text.replaceAll(" ", "").replaceAll("\\.", "").replaceAll("\\,", "");
  }

  public static String makeHashtag(String text) {
    return "#" + makeHashtagText(text);
  }

  /**
   * Title-cases the first character and any character after a space or hyphen, and lower-cases the
   * rest: "north-west ROAD" becomes "North-West Road". The separator check runs only in the
   * lowercase branch, so a leading separator does not count and " road" stays " road".
   */
  public static String toTitleCase(String input) {

    if (input == null) {
      return "";
    }

    StringBuilder titleCase = new StringBuilder();
    boolean nextTitleCase = true;
    for (char c : input.toCharArray()) {


      if (nextTitleCase) {
        c = Character.toTitleCase(c);
        nextTitleCase = false;
      } else {
        c = Character.toLowerCase(c);

        if (c == ' ' || c == '-') {
          nextTitleCase = true;
        }
      }

      titleCase.append(c);
    }

    return titleCase.toString();
  }

  /**
   * The separator is skipped while the builder is still empty, so leading empty strings add
   * nothing: {"", "a", "b"} joined by "," gives "a,b". A null array gives an empty string.
   */
  public static String join(String[] strings, String separator) {
    StringBuilder sb = new StringBuilder();

    if (strings != null) {
      for (String string : strings) {
        if (sb.length() != 0) {
          sb.append(separator);
        }

        sb.append(string);
      }
    }

    return sb.toString();
  }

  /**
   * Prefers spouseName unless it is null or empty. Adds "'s" unless the name ends in a lowercase s: "Smith" becomes
   * "Smith's", "Jones" stays "Jones".
   */
  public static String getPossessiveName(String spouseName, String firstName) {
    String name;
    if (isEmpty(spouseName)) {
      if (isEmpty(firstName)) {
        return "";
      } else {
        name = firstName;
      }
    } else {
      name = spouseName;
    }

    // Both inputs were checked for emptiness above, so name has at least one character here.
    String lastChar = name.substring(name.length()-1);
    if(!lastChar.equals("s")) {
      name += "'s";
    }

    return name;
  }


  /**
   * Covers numeric dates with two-digit years, a day with an abbreviated month name and four-digit
   * year, a bare year, and an abbreviated month with day and era.
   */
  public static final DateTimeParser[] S_DATE_TIME_PARSERS = { DateTimeFormat.forPattern("MM/dd/yy").getParser(),
                                                               DateTimeFormat.forPattern("dd MMM yyyy").getParser(),
                                                               DateTimeFormat.forPattern("M/dd/yy").getParser(),
                                                               DateTimeFormat.forPattern("yyyy").getParser(),
                                                               DateTimeFormat.forPattern("MMM dd GG").getParser() };

}
