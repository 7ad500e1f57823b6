/*
 * Wrapper holding the list of nearby users as DiscoverableUser records.
 */
package com.mirodex.notables.Models.Networking

data class NearbyBumpUserWrapper (
        val nearbyPersons: List<DiscoverableUser>
)
