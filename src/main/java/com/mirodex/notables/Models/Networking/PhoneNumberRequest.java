package com.mirodex.notables.Models.Networking;

/**
 {
 "phoneNumber": "<phone-number>",
 "region": "US"
 }
 */


public class PhoneNumberRequest {

    /**
     * No constructor, so both fields start null and must be set before sending.
     */
    public String phoneNumber;
    public String region;

}
