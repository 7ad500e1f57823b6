/*
 * Response model for the container update. On top of BaseResponseModel, it keeps the add-trees
 * response, the add-persons response and the errors as raw JsonElement trees, and the debug info
 * as an untyped Map, so callers must read their structure themselves.
 */
package com.mirodex.notables.Models.Networking;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UpdateContainerResult extends BaseResponseModel {
    @SerializedName("AddTreesResponse")
    @Expose
    public JsonElement AddTreesResponse;
    @SerializedName("DebugInfo")
    @Expose
    public Map DebugInfo;
    @SerializedName("AddPersonsResponse")
    @Expose
    public JsonElement AddPersonsResponse;
    @SerializedName("ResponseTime")
    @Expose
    public long ResponseTime;
    @SerializedName("RequestCount")
    @Expose
    public int RequestCount;
    @SerializedName("Errors")
    @Expose
    public JsonElement Errors;
}
