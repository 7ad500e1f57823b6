/*
 * Event carrying the feed item, possibly null, that is to be hidden.
 */
package com.mirodex.notables.Events

import com.mirodex.notables.Models.FeedItem

data class HideFeedItemEvent(val feedItem: FeedItem?)
