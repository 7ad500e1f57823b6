/*
 * Response carrying a possibly null url, extending BaseResponseModel for the remaining response
 * fields.
 */
package com.mirodex.notables.Models.Networking

data class CollaborativeUrlResponse (
        val url: String?
) : BaseResponseModel()
