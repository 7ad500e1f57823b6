package unnamed;

import android.support.annotation.DrawableRes;

import java.util.Locale;

/**
 * One country the user can pick: the name shown, the flag drawn beside it, and the locale whose
 * country code identifies it.
 */
public class CountryOption {

    private final String countryName;
    @DrawableRes
    private final int flagResId;
    private final Locale locale;

    public CountryOption(String countryName, @DrawableRes int flagResId, Locale locale) {
        this.countryName = countryName;
        this.flagResId = flagResId;
        this.locale = locale;
    }

    public String getCountryName() {
        return countryName;
    }

    @DrawableRes
    public int getFlagResId() {
        return flagResId;
    }

    public Locale getLocale() {
        return locale;
    }
}
