/*
 * Event carrying a FeedItem and an error handed straight to BaseEvent, or both null.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.FeedItem;

public class SetFavoriteEvent extends BaseEvent<FeedItem> {
    public SetFavoriteEvent(FeedItem feedItem, Exception error) {
        super(feedItem, error);
    }

    public SetFavoriteEvent() {
    }
}
