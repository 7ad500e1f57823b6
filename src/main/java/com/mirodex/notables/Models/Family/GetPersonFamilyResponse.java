/*
 * Holds a response read from JSON: the Container payload plus a request count, error code, errors
 * object, response time and debug block. Every field is filled only by Gson or the setters, and
 * any key absent from the JSON leaves its field null.
 */
package com.mirodex.notables.Models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPersonFamilyResponse
{
    @SerializedName("Container")
    @Expose
    private Container container;

    /**
     * The count, code and time fields are boxed Integers, so a missing key reads as null; unboxing
     * such a null, as in int code = getErrorCode(), throws NullPointerException.
     */
    @SerializedName("RequestCount")
    @Expose
    private Integer requestCount;

    @SerializedName("ErrorCode")
    @Expose
    private Integer errorCode;

    /**
     * Errors declares no fields, so only whether this is null tells a caller anything; the
     * object's contents are not kept.
     */
    @SerializedName("Errors")
    @Expose
    private Errors errors;

    @SerializedName("ResponseTime")
    @Expose
    private Integer responseTime;

    /**
     * Deserialized into DebugInfo, whose Stopwatch list starts empty.
     */
    @SerializedName("DebugInfo")
    @Expose
    private DebugInfo debugInfo;

    /**
     *
     * @return
     *     The container
     */
    public Container getContainer()
    {
        return container;
    }

    /**
     *
     * @param container
     *     The container
     */
    public void setContainer(Container container)
    {
        this.container = container;
    }

    /**
     *
     * @return
     *     The requestCount
     */
    public Integer getRequestCount()
    {
        return requestCount;
    }

    /**
     *
     * @param requestCount
     *     The requestCount
     */
    public void setRequestCount(Integer requestCount)
    {
        this.requestCount = requestCount;
    }

    /**
     *
     * @return
     *     The errorCode
     */
    public Integer getErrorCode()
    {
        return errorCode;
    }

    /**
     *
     * @param errorCode
     *     The ErrorCode
     */
    public void setErrorCode(Integer errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     *
     * @return
     *     The errors
     */
    public Errors getErrors()
    {
        return errors;
    }

    /**
     *
     * @param errors
     *     The Errors
     */
    public void setErrors(Errors errors)
    {
        this.errors = errors;
    }

    /**
     *
     * @return
     *     The responseTime
     */
    public Integer getResponseTime()
    {
        return responseTime;
    }

    /**
     *
     * @param responseTime
     *     The ResponseTime
     */
    public void setResponseTime(Integer responseTime)
    {
        this.responseTime = responseTime;
    }

    /**
     *
     * @return
     *     The debugInfo
     */
    public DebugInfo getDebugInfo()
    {
        return debugInfo;
    }

    /**
     *
     * @param debugInfo
     *     The DebugInfo
     */
    public void setDebugInfo(DebugInfo debugInfo)
    {
        this.debugInfo = debugInfo;
    }
}
