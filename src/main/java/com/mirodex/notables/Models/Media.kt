/*
 * Describes one media item that is read from JSON through Gson keys and passed between Android
 * components as a Parcelable. getImageUrl builds a sized image URL from type, url, namespace and
 * id, and imageUrl applies it at the current screen width. The parcel constructor and
 * writeToParcel must handle the seven fields in the same order.
 */
package com.mirodex.notables.Models

import android.os.Parcel
import android.os.Parcelable
import com.mirodex.notables.Models.Enums.MediaType
import com.mirodex.notables.utilities.DisplayUtils
import com.google.gson.annotations.SerializedName

class Media : Parcelable {

    val imageUrl: String?
        get() = getImageUrl(DisplayUtils.screenWidth)

    /**
     * Appends the type=large query to the stored url whatever the media type is.
     */
    val url200: String
        get() = "$url?type=large"

    @SerializedName("type")
    var type: MediaType? = null
    @SerializedName("url")
    var url = ""
    @SerializedName("namespace")
    var namespace = ""
    @SerializedName("id")
    var id = ""
    @SerializedName("copyright")
    var copyright = ""
    @SerializedName("shareText")
    var shareText = ""
    @SerializedName("shareUrl")
    var shareUrl = ""

    protected constructor(`in`: Parcel) {
        type = `in`.readValue(MediaType::class.java.classLoader) as MediaType?
        url = `in`.readString()
        namespace = `in`.readString()
        id = `in`.readString()
        copyright = `in`.readString()
        shareText = `in`.readString()
        shareUrl = `in`.readString()
    }

    constructor() {}

    /**
     * Returns null when type is unset or has no branch here.
     */
    fun getImageUrl(width: Int): String? {
        if (this.type == null) return null
        when (type) {
            // Asks for a square image: width 1080 gives url + "?height=1080&width=1080".
            MediaType.TYPE_FACEBOOK -> return "$url?height=$width&width=$width"
            MediaType.TYPE_ANCESTRY -> return "https://mediasvc.example/v2/image/namespaces/$namespace/media/$id?imagequality=UltraHighQuality&Client=ExampleAndroid&MaxWidth=$width"
            else -> {}
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue lets a null type be written, and readValue reads it back as null.
        parcel.writeValue(type)
        parcel.writeString(url)
        parcel.writeString(namespace)
        parcel.writeString(id)
        parcel.writeString(copyright)
        parcel.writeString(shareText)
        parcel.writeString(shareUrl)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
            override fun createFromParcel(`in`: Parcel): Media {
                return Media(`in`)
            }

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }
        }
    }
}
