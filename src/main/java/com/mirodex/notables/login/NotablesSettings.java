/*
 * Gson model for a settings JSON object whose keys are named by the SerializedName annotations;
 * the Expose marks keep each field in play when Gson is set to exclude unexposed fields. All three
 * fields are object types, so a key missing from the JSON leaves its field null rather than false
 * or empty.
 */
package com.mirodex.notables.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotablesSettings {
    @SerializedName("FacebookLockout")
    @Expose
    private Boolean facebookLockout;
    @SerializedName("FrequentlyUsedCountryCodes")
    @Expose
    private List<String> frequentlyUsedCountryCodes = null;
    @SerializedName("AvailableRegistrationCountryCodes")
    @Expose
    private List<String> availableRegistrationCountryCodes = null;

    public List<String> getFrequentlyUsedCountryCodes() {
        return frequentlyUsedCountryCodes;
    }

    public void setFrequentlyUsedCountryCodes(List<String> frequentlyUsedCountryCodes) {
        this.frequentlyUsedCountryCodes = frequentlyUsedCountryCodes;
    }

    public Boolean getFacebookLockout() {
        return facebookLockout;
    }

    public void setFacebookLockout(Boolean facebookLockout) {
        this.facebookLockout = facebookLockout;
    }

    public List<String> getAvailableRegistrationCountryCodes() {
        return availableRegistrationCountryCodes;
    }

    public void setAvailableRegistrationCountryCodes(List<String> availableRegistrationCountryCodes) {
        this.availableRegistrationCountryCodes = availableRegistrationCountryCodes;
    }
}
