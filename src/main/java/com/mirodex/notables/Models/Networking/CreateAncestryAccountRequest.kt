/*
 * Account-creation request body with a possibly null locale and a newsletter opt-in that defaults
 * to true.
 */
package com.mirodex.notables.Models.Networking

data class CreateAncestryAccountRequest(
        val locale: String?,
        val newsletterOptIn: Boolean = true
)
