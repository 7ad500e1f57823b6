/*
 * Event carrying an item count or an error through BaseEvent, plus an optional feed item; value
 * throws when no count is set.
 */
package com.mirodex.notables.Events

import com.mirodex.notables.Models.FeedItem

const val UPDATE_CONTAINER = -1
const val SHOW_EMPTY_MESSAGE = 0

class FavoriteEvent : BaseEvent<Int> {

    var feedItem: FeedItem? = null
    val value: Int
        get() = result!!

    constructor() : super()
    constructor(itemsCount: Int, error: Exception?) : super(itemsCount, error)
}
