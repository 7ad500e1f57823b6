/*
 * Request body holding two person ids that Gson writes under the capitalised JSON keys
 * UserPersonId and RootPersonId. The empty constructor leaves both null; the two-argument one
 * takes the user id first and the root id second. Gson by default omits null fields from the
 * output.
 */
package com.mirodex.notables.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMePedRequest {

	@Expose
    @SerializedName("UserPersonId")
    private String userPersonId;

    @Expose
    @SerializedName("RootPersonId")
    private String rootPersonId;

    public GetMePedRequest(){
    }

    public GetMePedRequest(String userPersonId, String rootPersonId){
        this.userPersonId = userPersonId;
        this.rootPersonId = rootPersonId;
    }

    /**
	 * 
	 * @return The userPersonId
	 */
    public String getUserPersonId() {
        return userPersonId;
    }

    /**
	 * 
	 * @param userPersonId
	 *            The userPersonId
	 */
    public void setUserPersonId(String userPersonId) {
        this.userPersonId = userPersonId;
    }

    public String getRootPersonId() {
        return rootPersonId;
    }

    public void setRootPersonId(String rootPersonId) {
        this.rootPersonId = rootPersonId;
    }
}
