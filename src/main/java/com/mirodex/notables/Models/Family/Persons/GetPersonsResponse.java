/*
 * Receives the reply to a people lookup. Container carries the versioned person list. The other
 * fields carry request count, error code, error details, response time and debug data. Gson fills
 * the fields through the public no-argument constructor; the getters and setters only read and
 * replace them, with no checks.
 */
package com.mirodex.notables.Models.Family.Persons;

import com.mirodex.notables.Models.Family.DebugInfo;
import com.mirodex.notables.Models.Family.Errors;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetPersonsResponse {

    /**
     * Null when the reply has no "Container" key; getContainer does not create one.
     */
    @Expose
    @SerializedName("Container")
    private Container container;

    /**
     * Starts empty, so a reply without "PersonInfos" still gives a list; its elements are plain
     * Objects, which Gson's default mapping turns into maps, lists, strings, numbers or booleans.
     */
    @Expose
    @SerializedName("PersonInfos")
    private List<Object> personInfos = new ArrayList<Object>();

    @Expose
    @SerializedName("RequestCount")
    private Integer requestCount;

    /**
     * Boxed Integer, unlike the int in BaseResponseModel, so a reply that omits "ErrorCode" leaves
     * null rather than 0; unboxing it without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("ErrorCode")
    private Integer errorCode;

    @Expose
    @SerializedName("Errors")
    private Errors errors;

    @Expose
    @SerializedName("ResponseTime")
    private Integer responseTime;

    @Expose
    @SerializedName("DebugInfo")
    private DebugInfo debuginfo;

    public GetPersonsResponse() {
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public List<Object> getPersonInfos() {
        return personInfos;
    }

    public void setPersonInfos(List<Object> personInfos) {
        this.personInfos = personInfos;
    }

    public Integer getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(Integer requestCount) {
        this.requestCount = requestCount;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Errors getErrors() {
        return errors;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public Integer getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Integer responseTime) {
        this.responseTime = responseTime;
    }

    public DebugInfo getDebugInfo() {
        return debuginfo;
    }

    public void setDebugInfo(DebugInfo debuginfo) {
        this.debuginfo = debuginfo;
    }

}
