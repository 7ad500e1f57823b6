/*
 * Response model holding the possibly null callback id for a relationship calculation.
 */
package com.mirodex.notables.Models.Networking

data class CalculateRelationshipCallback (
        val callbackId: String?
)
