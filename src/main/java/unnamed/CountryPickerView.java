/*
 * Callback through which a country picker reports the chosen country option.
 */
package unnamed;

public interface CountryPickerView {

    void selectedCountry(CountryOption countryOption);
}
