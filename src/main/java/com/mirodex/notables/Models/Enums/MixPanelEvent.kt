/*
 * Holds the optional properties of one analytics event and turns the ones that are set into a
 * JSONObject. Each property carries a SerializedName annotation whose value is the key used both
 * by Gson and by toMeaningfulJson. toMeaningfulJson walks the class's declared fields by
 * reflection instead of naming each property. Callers set only the properties that fit an event
 * and leave the rest null, so those are left out of the output.
 */
package com.mirodex.notables.Models.Enums

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

class MixPanelEvent {

    @SerializedName("Action")
    var action: String? = null
    @SerializedName("Ahnentafel")
    var ahnentafel: Int? = null
    @SerializedName("Birth Date")
    var birthDate: String? = null
    @SerializedName("Birth Location")
    var birthLocation: String? = null
    @SerializedName("Button Clicked")
    var buttonClicked: String? = null
    @SerializedName("Card Type")
    var cardType: String? = null
    @SerializedName("Category ID")
    var categoryID: Int? = null
    @SerializedName("Category Name")
    var categoryName: String? = null
    @SerializedName("Channel")
    var channel: String? = null
    @SerializedName("Content ID")
    var contentID: String? = null
    @SerializedName("Country")
    var country: String? = null
    @SerializedName("Death Date")
    var deathDate: String? = null
    @SerializedName("Death Location")
    var deathLocation: String? = null
    @SerializedName("Error Message")
    var errorMessage: String? = null
    @SerializedName("Facebook ID")
    var facebookID: String? = null
    /**
     * The output key is "Requests Sent", not the property name; toMeaningfulJson always takes the
     * key from the annotation value.
     */
    @SerializedName("Requests Sent")
    var inviteCount: Int? = null
    @SerializedName("Item Name")
    var itemName: String? = null
    @SerializedName("Line")
    var line: String? = null
    @SerializedName("Living")
    var living: Boolean? = null
    @SerializedName("Name")
    var name: String? = null
    @SerializedName("Page")
    var page: String? = null
    @SerializedName("Permission Enabled")
    var permissionEnabled: String? = null
    @SerializedName("Permissions")
    var permissions: String? = null
    @SerializedName("Related")
    var related: String? = null
    @SerializedName("Relationship")
    var relationship: String? = null
    @SerializedName("Relationship String")
    var relationshipString: String? = null
    @SerializedName("Response")
    var response: String? = null
    @SerializedName("Room Count")
    var roomCount: Int? = null
    @SerializedName("Source")
    var source: String? = null
    @SerializedName("Status")
    var status: String? = null
    @SerializedName("Status Code")
    var statusCode: Int? = null
    @SerializedName("Text")
    var text: String? = null
    @SerializedName("Type")
    var type: String? = null
    @SerializedName("URL")
    var url: String? = null
    /**
     * Unlike every other property this one starts as false rather than null, so a fresh instance
     * already has a non-null value under "Repeat" until it is set to null.
     */
    @SerializedName("Repeat")
    var inviteMoreClicked: Boolean? = false

    // Puts every non-null annotated field into the JSON under its serialized name.
    fun toMeaningfulJson(): JSONObject {
        val json = JSONObject()
        try {
            // declaredFields lists only fields declared on this class, not inherited ones.
            val fields = this.javaClass.declaredFields
            for (field in fields) {
                val value = field.get(this)
                // Fields without SerializedName and unset (null) properties are both skipped; with
                // action = "Share" and all else default, a full pass yields
                // {"Action":"Share","Repeat":false}.
                if (value != null && field.getAnnotation(SerializedName::class.java) != null) {
                    json.put(field.getAnnotation(SerializedName::class.java).value, value)
                }
            }
        } catch (e: JSONException) {
            // Either exception ends the loop early: the stack trace is printed and the object
            // built so far is returned rather than the error reaching the caller.
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        return json
    }
}
