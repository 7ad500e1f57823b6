/*
 * Event pairing a FeedItem with an error, both stored by BaseEvent, or left null.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.FeedItem;

public class SetHiddenEvent extends BaseEvent<FeedItem> {
    public SetHiddenEvent(FeedItem feedItem, Exception error) {
        super(feedItem, error);
    }

    public SetHiddenEvent() {
    }
}
