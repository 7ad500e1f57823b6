/*
 * Holds a list of DiscoverableUser entries that stays null until set. The field has no @Expose, so
 * a Gson instance that requires @Expose skips it.
 */
package com.mirodex.notables.Models.Networking;

import java.util.List;

public class FriendStripWrapper {

    private List<DiscoverableUser> relationshipPersons;

    public List<DiscoverableUser> getRelationshipPersons() {
        return relationshipPersons;
    }

    public void setRelationshipPersons(List<DiscoverableUser> relationshipPersons) {
        this.relationshipPersons = relationshipPersons;
    }
}
