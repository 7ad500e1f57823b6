/*
 * Callbacks for returning a FeedItem to the feed or passing on a PathVote.
 */
package com.mirodex.notables.Adapters;

import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Path.PathVote;

public interface RelationshipPathDetailListener {
     void returnToFeed(FeedItem feedItem);
     void pathVote(PathVote pathVote);
}
