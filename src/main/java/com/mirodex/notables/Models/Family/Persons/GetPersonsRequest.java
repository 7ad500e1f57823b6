/*
 * Builds the JSON body that asks for people by identifier. It carries a user id, a list of
 * identifier wrappers sent as "PersonGids", and an Options object naming the person fields to
 * return.
 */
package com.mirodex.notables.Models.Family.Persons;

import com.mirodex.notables.Models.IdentifierWrapper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetPersonsRequest {

    @Expose
    @SerializedName("Options")
    private Options mOptions = new Options();

    @Expose
    @SerializedName("UserId")
    private String mUserId;

    @Expose
    @SerializedName("PersonGids")
    private List<IdentifierWrapper> mPersonGids;

    /**
     * The gids list is stored as given, not copied, so later changes by the caller show up in the
     * body; a null argument is left out of the JSON unless Gson is set to serialize nulls.
     */
    public GetPersonsRequest(String userId, List<IdentifierWrapper> gids) {
        mUserId = userId;
        mPersonGids = gids;
    }

    public static class Options {

        /**
         * Seven field names; nothing in this class changes them, so every request sends the same
         * list.
         */
        @Expose
        @SerializedName("Fields")
        private List<String> mFields = new ArrayList<>(
                Arrays.asList("name", "birth", "death", "photo", "gender", "kinship", "identifiers"));

        public Options() {
        }
    }

}
