/*
 * Event carrying a PathResult and an error, or neither when built without arguments.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Path.PathResult;

public class RelationshipPathEvent extends BaseEvent<PathResult> {

    public RelationshipPathEvent(PathResult pathResult, Exception error) {
        super(pathResult, error);
    }

    public RelationshipPathEvent() {
    }

}
