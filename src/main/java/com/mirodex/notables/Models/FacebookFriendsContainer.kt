/*
 * Gson-mapped shape of a Facebook friends response: a list of friend entries with id and name,
 * paging cursors, and a summary holding the total count.
 */
package com.mirodex.notables.Models

import com.google.gson.annotations.SerializedName

class FacebookFriendsContainer {
    val data: ArrayList<Datum> = ArrayList()
    var paging: Paging? = null
        private set
    var summary: Summary? = null
        private set
    class Paging {
        var cursors: Cursors? = null
            private set

    }

    class Summary {
        /**
         * Maps the JSON key total_count onto this field. It stays 0 when the key is absent.
         */
        @SerializedName("total_count")
        var totalCount = 0
            private set

    }

    class Cursors {
        var after: String? = null
            private set
        var before: String? = null
            private set

    }

    class Datum {
        var id: String? = null
            private set
        var name: String? = null
            private set

    }
}
