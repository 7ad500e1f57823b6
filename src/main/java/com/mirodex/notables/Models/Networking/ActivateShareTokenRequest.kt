/*
 * Request body carrying the active flag for a share token, defaulting to false.
 */
package com.mirodex.notables.Models.Networking

data class ActivateShareTokenRequest (
        var active: Boolean = false
)
