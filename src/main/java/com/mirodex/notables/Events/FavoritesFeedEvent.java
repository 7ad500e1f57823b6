/*
 * Event carrying a Feed and an error; getFavoritesList never returns null, handing back a freshly
 * constructed Feed, not stored, whenever the result is null.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Feed;

public class FavoritesFeedEvent extends BaseEvent<Feed> {
    public FavoritesFeedEvent(Feed feed, Exception error) {
        super(feed, error);
    }

    public FavoritesFeedEvent() {
    }

    public Feed getFavoritesList() {
        Feed feed = getResult();
        if (feed == null) {
            feed = new Feed();
        }
        return feed;
    }
}
