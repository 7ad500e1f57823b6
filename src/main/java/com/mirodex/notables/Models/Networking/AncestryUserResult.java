/*
 * Maps a user account reply on top of BaseResponseModel's error fields: names, email, gender, last
 * login, an Address object and a list of third-party correlations. Fields typed Object take
 * whatever JSON shape arrives, which Gson turns into maps, lists, strings, numbers or booleans.
 */
package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AncestryUserResult extends BaseResponseModel {


    @Expose
    @SerializedName("UserName")
    public String UserName;
    @Expose
    @SerializedName("LastLoginDate")
    public String LastLoginDate;
    @Expose
    @SerializedName("PhoneNumbers")
    public Object PhoneNumbers;
    @Expose
    @SerializedName("UserId")
    public String UserId;
    @Expose
    @SerializedName("MiddleName")
    public Object MiddleName;
    /**
     * Starts empty so a reply without "ThirdPartyCorrelations" gives an empty list; an explicit
     * JSON null replaces it with null.
     */
    @Expose
    @SerializedName("ThirdPartyCorrelations")
    public List<ThirdPartyCorrelation> ThirdPartyCorrelations = new ArrayList<ThirdPartyCorrelation>();
    @Expose
    @SerializedName("EmailAddress")
    public String EmailAddress;
    @Expose
    @SerializedName("LastName")
    public String LastName;
    @Expose
    @SerializedName("Address")
    public Address Address;
    @Expose
    @SerializedName("Gender")
    public String Gender;
    @Expose
    @SerializedName("CultureCode")
    public Object CultureCode;
    @Expose
    @SerializedName("FirstName")
    public String FirstName;

    /**
     * Address and ThirdPartyCorrelation are inner, not static, classes, so code that builds one
     * directly needs an enclosing instance, as in result.new Address().
     */
    public class Address {

        @Expose
        @SerializedName("StreetAddress2")
        public String StreetAddress2;
        @Expose
        @SerializedName("City")
        public String City;
        @Expose
        @SerializedName("PostalCode")
        public String PostalCode;
        @Expose
        @SerializedName("Country")
        public String Country;
        @Expose
        @SerializedName("Type")
        public String Type;
        @Expose
        @SerializedName("StreetAddress")
        public String StreetAddress;
        @Expose
        @SerializedName("Region")
        public String Region;

    }

    public class ThirdPartyCorrelation {

        @Expose
        @SerializedName("Type")
        public String Type;
        /**
         * Typed Object, so it keeps whichever JSON type the reply uses, such as a number or a
         * string.
         */
        @Expose
        @SerializedName("Id")
        public Object Id;
        @Expose
        @SerializedName("Token")
        public String Token;

    }

}
