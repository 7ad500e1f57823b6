/*
 * Optional username, user id and email, each defaulting to null.
 */
package com.mirodex.notables.Models.Networking

data class IMSInfo(
        val imsUsername: String? = null,
        val imsUserId: String? = null,
        val imsEmail: String? = null
)
