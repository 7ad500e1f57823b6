/*
 * Wraps a metrics event JSONObject, stamping it with a name and a facets object holding platform,
 * social id, user id and device. Gson then serializes it by reparsing the object's JSON text. The
 * constructor writes into the caller's own JSONObject, so that object carries the added keys
 * afterwards.
 */
package com.mirodex.notables.Models.MetricsApi

import com.mirodex.notables.utilities.Utilities
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

class MetricsRequest {
    private val event: JSONObject

    constructor(eventName: String, event: JSONObject) {
        this.event = event

        val facets = JSONObject()
        try {
            facets.put("Platform", "Android")
            facets.put("SocialId", Utilities.getSocialId())
            facets.put("UserId", Utilities.getUcdmId())
            facets.put("Device", Utilities.getDeviceName())
            event.put("facets", facets)
            event.put("name", eventName)
        } catch (e: JSONException) {
            // If a put fails, only the stack trace is printed and construction still succeeds, so
            // the event may lack facets or name.
            e.printStackTrace()
        }
    }


    class MetricsRequestSerializer : JsonSerializer<MetricsRequest> {
        override fun serialize(request: MetricsRequest, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val jsonParser = JsonParser()
            val jsonString = request.event.toString()
            return jsonParser.parse(jsonString)
        }
    }

}
