package com.mirodex.notables.Models.Networking;

/**
 * This class is used to take the results from a phone number request and from a class we can
 * grab the parts from updated version so the user can confirm their number before sending the
 * SMS request.
 * <p/>
 * {
 * "countryPrefix"    :"1",
 * "phoneNumber"      :"<phone-number>",
 * "originalNumber"   :"<original-number>",
 * "formattedPhoneNumber" :"<formatted-phone-number>",
 * "regionCode"           :"US"
 * }
 */
public class PhoneNumberResults extends BaseResponseModel {

    /**
     * Keys match the field names exactly, and any key not listed is ignored.
     */
    public String countryPrefix;
    public String phoneNumber;


    public String originalNumber;

    public String formattedPhoneNumber;


    public String regionCode;


}
