/*
 * Event carrying a PathVote and an error, or neither when built empty.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Path.PathVote;

public class VoteEvent extends BaseEvent<PathVote> {

    public VoteEvent(PathVote vote, Exception error) {
        super(vote, error);
    }

    public VoteEvent() {
    }
}
