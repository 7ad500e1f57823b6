/*
 * Event passing a FeedStats result and an optional error to BaseEvent.
 */
package com.mirodex.notables.Events

import com.mirodex.notables.Models.FeedStats

class FeedStatsEvent(result: FeedStats, error: Exception?) : BaseEvent<FeedStats>(result, error)
