/*
 * Event holding a Feed result, a response status code and a flag for clearing adapter data.
 */
package com.mirodex.notables.Events

import com.mirodex.notables.Models.Feed

data class FeedEvent(
        val responseStatusCode: Int? = 0,
        val shouldClearAdapterData: Boolean? = false
) : BaseEvent<Feed>() {

    /**
     * Never null: when result is unset it builds a new default Feed on each read.
     */
    val feed: Feed
        get() = result ?: Feed()
}
