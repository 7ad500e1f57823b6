package com.mirodex.notables.Models.Networking;

/**
 * AncestryLoginRequest is a class to help capture the username & password
 */
public class AncestryLoginRequest {

    /**
     * The username in plain text
     */
    public String Username;
    /**
     * The password in plain text
     */
    public String Password;

    /**
     * The encryption token that was generated
     */
    public String EncryptionToken;

    /**
     * This will create the username & password request
     *
     * @param aUsr The user name
     * @param aPwd The password
     * @param anEncToken  The encryption token that was generated
     */
    public AncestryLoginRequest(String aUsr,String aPwd,String anEncToken) {
        // Gson uses the public field names as the JSON keys, so renaming a field changes the
        // request body.
        Username=aUsr;
        Password=aPwd;
        EncryptionToken=anEncToken;
    }

}
