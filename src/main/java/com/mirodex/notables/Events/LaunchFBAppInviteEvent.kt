/*
 * Event carrying the non-null feed item for a Facebook app invite.
 */
package com.mirodex.notables.Events

import com.mirodex.notables.Models.FeedItem

data class LaunchFBAppInviteEvent(val feedItem: FeedItem)
