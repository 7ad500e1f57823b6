/*
 * Request body setting a private-feed flag, defaulting to false, for a possibly null social id.
 */
package com.mirodex.notables.Models.Networking

data class PatchPrivateFeedBody (
        var privateFeed: Boolean = false,
        var socialId: String?
)
