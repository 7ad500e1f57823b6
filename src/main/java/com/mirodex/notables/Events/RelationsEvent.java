/*
 * Raw-typed event keeping its Relations in its own package-private field, not in the inherited
 * result.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Relations;

public class RelationsEvent extends BaseEvent {

    Relations relations;

    public RelationsEvent(Relations relations) {
        this.relations = relations;
    }

    public RelationsEvent() {
    }

    public Relations getRelations() {
        return relations;
    }
}
