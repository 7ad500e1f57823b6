/*
 * Wraps the single, possibly absent, feed item that Gson reads from "item".
 */
package com.mirodex.notables.RetrofitInterfaces

import com.mirodex.notables.Models.FeedItem
import com.google.gson.annotations.SerializedName

data class UserRelationship(@SerializedName("item") val item: FeedItem?)
