/*
 * Declares the view-side operations a feed presenter drives: delivering feed pages, errors, empty
 * and still-calculating states, the friend strip, item updates such as unfavoriting or hiding,
 * opening a category feed, and push feed events.
 */
package com.mirodex.notables.feed;

import android.content.Intent;

import com.mirodex.notables.Events.FeedEvent;
import com.mirodex.notables.Models.Enums.FeedFilterCategory;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Networking.DiscoverableUser;

import java.util.List;

public interface FeedMvpView {
    /**
     * FeedPresenter passes its clear-adapter flag as firstPage. It passes allNotablesFound as true
     * when the feed's notables-only list is non-empty.
     */
    void showFeed(List<FeedItem> itemList, boolean firstPage, int responseCode,
                  FeedFilterCategory filterCategory, boolean allNotablesFound, boolean showEmptyState);
    void showFeedError(Throwable error);
    void showEmptyFeed();
    void showProgressIndicator(boolean show);
    void stillCalculatingNotablesJob();
    void setUnfavorited(String itemId);
    void hideFeedItem(FeedItem feedItem);
    void showFriendStrip(List<DiscoverableUser> data);
    void showEmptyStrip();
    void startCategoryFeedActivity(Intent data);
    void loadNextPage();
    void notifyDataSetChanged();
    void handlePushFeedEvent(FeedEvent feedEvent);
}
