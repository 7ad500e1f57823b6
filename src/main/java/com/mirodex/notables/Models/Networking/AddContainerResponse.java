/*
 * Maps the reply to an add request through public fields. The persons, trees and errors parts stay
 * as raw JsonElement trees for callers to walk, and DebugInfo becomes an untyped Map.
 */
package com.mirodex.notables.Models.Networking;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AddContainerResponse {

    @Expose
    @SerializedName("AddPersonsResponse")
    public JsonElement AddPersonsResponse;
    @Expose
    @SerializedName("Errors")
    public JsonElement Errors;

    @Expose
    @SerializedName("AddTreesResponse")
    public JsonElement AddTreesResponse;

    @Expose
    @SerializedName("DebugInfo")
    public Map DebugInfo;

    /**
     * Primitive, so a missing key leaves 0.
     */
    @Expose
    @SerializedName("ResponseTime")
    public long ResponseTime;

    @Expose
    @SerializedName("RequestCount")
    public int RequestCount;

}
