/*
 * Loads the feed for an attached view, optionally filtered by category, and also fetches the
 * friend strip. It tracks paging with three pieces of state: the current page, whether the end was
 * reached, and whether a request is in flight. reloadFeed and reloadIfNeeded go through
 * applyFilter to fetchFeed, and each response lands in onFeedLoaded, which updates the view. While
 * attached, it forwards push-bus events to the view. It turns results from the category and
 * relationship path screens into view updates.
 */
package com.mirodex.notables.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.mirodex.notables.Activities.CategoryFeedActivity;
import com.mirodex.notables.Activities.RelationshipPathActivity;
import com.mirodex.notables.Models.Enums.FeedFilterCategory;
import com.mirodex.notables.Models.Enums.FeedItemCategoryId;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.Feed;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Presenters.BasePresenter;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.PushNotificationsRxBus;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import unnamed.PageView;

public class FeedPresenter implements BasePresenter<FeedFragment>{
    private final static String TAG = FeedPresenter.class.getSimpleName();
    private FeedMvpView view;
    /**
     * Static, so it is shared by every presenter. When set, the next reloadIfNeeded clears the
     * adapter data and resets the flag.
     */
    public static boolean sChangedTrees;
    private int page = 1;
    /**
     * Set when a response has no next page. It blocks further page requests until a clear resets
     * it.
     */
    private boolean reachedEnd = false;
    /**
     * True from the moment a request is sent until its response or error arrives. While it is
     * true, fetchFeed sends nothing.
     */
    private boolean loading = false;
    private PageView feedbackBar;
    private DataManager dataManager;
    private Subscription eventSubscription;

    public FeedPresenter(DataManager dm) {
        dataManager = dm;
    }

    @Override
    public void attachView(FeedFragment feedView) {
        view = feedView;
        // detachView unsubscribes this without a null check, so attachView must run before
        // detachView.
        eventSubscription = PushNotificationsRxBus.getInstance().getEvents()
                .subscribe(view::handlePushFeedEvent, LoggerUtil::logException);
    }

    @Override
    public void detachView() {
        // Async callbacks check view for null after detach. fetchFeed uses view directly, however,
        // so it must be called only while attached.
        view = null;
        feedbackBar = null;
        if (!eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    void reloadFeed(String filterName) {
        applyFilter(filterName, true);
    }

    /**
     * A null or empty filter loads the unfiltered feed. The friend strip is refreshed on every
     * call, whichever branch runs.
     */
    private void applyFilter(String filterName, boolean shouldClearAdapterData) {
        if (!TextUtils.isEmpty(filterName)) {
            fetchFeed(filterName, shouldClearAdapterData);
        } else {
            loadFeed(shouldClearAdapterData);
        }
        getFriendStrip();
    }

    void reloadIfNeeded(NotablesCardAdapter adapter, String filterName) {
        // For example, an adapter with item count 1 and header count 1 holds only headers, so it
        // counts as empty and gets cleared.
        boolean shouldClearAdapterData = adapter == null || adapter.getItemCount() <= adapter.getHeaderCount() || sChangedTrees;
        sChangedTrees = false;
        applyFilter(filterName, shouldClearAdapterData);
    }

    void loadFeed(boolean shouldClearAdapterData) {
        fetchFeed(null, shouldClearAdapterData);
    }

    void fetchFeed(String filter, boolean shouldClearAdapterData) {

        // A clear restarts at page 1 and forgets the end marker, unless a request is running and so
        // none is sent. Otherwise this requests the next page, which is counted only when it is requested.
        if (shouldClearAdapterData && !loading) {
            reachedEnd = false;
            page = 1;
        } else if (!reachedEnd && !loading) {
            page++;
        }

        // For example, after page 1 has loaded with more to come and no request running, a
        // non-clearing call moves page to 2 and requests it.
        if (reachedEnd || loading) {
            return;
        }

        FeedFilterCategory category = null;
        if (filter != null) {
            // valueOf throws IllegalArgumentException if the name is not a FeedFilterCategory
            // constant.
            category = FeedFilterCategory.valueOf(filter);
        }

        view.showProgressIndicator(true);
        final String categoryIdParam = getBackendCategoryIds(category);
        final Boolean isHiddenParam = isHidden(category);
        final Boolean isFavoritesParams = getFavoritesFlag(category);
        // Set before subscribing, so a response delivered synchronously still ends with loading
        // cleared by onFeedLoaded.
        loading = true;
        final FeedFilterCategory finalCategory = category;
        dataManager.getFeedObservable(page, categoryIdParam, isHiddenParam, isFavoritesParams)
            .subscribe(feedResponse -> onFeedLoaded(shouldClearAdapterData,
                    finalCategory, feedResponse.body(), feedResponse.code()),
                    e -> {
                        // Clearing loading lets a later fetch go ahead. The error is shown only if
                        // a view is still attached.
                        loading = false;
                        if(view != null) {
                            view.showFeedError(e);
                        }
                    });
    }

    public void getFriendStrip() {
        dataManager.getFriendStrip(true).subscribe(list -> {
            if(view != null) {
                view.showFriendStrip(list);
            }
        }, error -> {
            if(view != null) {
                view.showEmptyStrip();
            }
            Log.d(TAG, "getFriendStrip: failure"+error.getMessage());
        });
    }

    void onFeedLoaded(boolean shouldClearAdapterData, FeedFilterCategory category, Feed feed, int responseCode) {
        // Cleared before the view check, so a detached presenter can still fetch again later.
        loading = false;
        if (view == null) {
            return;
        }
        view.showProgressIndicator(false);
        // A null next page marks the end. A null feed leaves reachedEnd as it was.
        if (feed != null && feed.getNextPage() == null) {
            reachedEnd = true;
        }
        if (responseCode == 200 && feed.getFeedItems().size() > 0) {

            // The scan keeps the last NOTIFICATIONS index only. For example, matches at 1 and 4
            // remove just the item at 4.
            int notstackPos = -1;
            for (int p = 0; p < feed.getFeedItems().size(); p++) {
                if (feed.getFeedItems().get(p).getType().equals(NotableType.NOTIFICATIONS)) {
                    notstackPos = p;
                }
            }
            if (notstackPos != -1) {
                feed.getFeedItems().remove(notstackPos);
            }

            // The empty state applies only on page 1 when the feed has no non-empty-state cards.
            boolean showEmptyState = feed.getAllNonEmptyStateCards().size() == 0 && page == 1;

            view.showFeed(feed.getFeedItems(), shouldClearAdapterData, responseCode,
                    category, !feed.getNotablesOnly().isEmpty(), showEmptyState);
            // FeedbackBar.dismiss stores false under this preference, so once the bar is dismissed
            // it is no longer shown here.
            if (Prefs.getBoolean("shouldShowFeedbackBar", true) &&
                    feedbackBar != null && !showEmptyState) {
                feedbackBar.showPage1();
            }
        } else if (responseCode == 206 || responseCode == 202) {
            view.stillCalculatingNotablesJob();
        } else if (responseCode == 200) {
            // empty feed
            view.showEmptyFeed();
        }
    }

    private Boolean isHidden(FeedFilterCategory category) {
        // Returns true only for HIDDEN, and false for every other category including null.
        return category == FeedFilterCategory.HIDDEN;
    }

    /**
     * Tri-state result: true for FAVORITES, false for HIDDEN, and null for any other category or
     * none. The value goes to getFeedObservable as is.
     */
    Boolean getFavoritesFlag(FeedFilterCategory category) {
        if (category == FeedFilterCategory.FAVORITES) {
            return true;
        } else if (category == FeedFilterCategory.HIDDEN) {
            return false;
        }

        return null;
    }

    /**
     * Joins the category's backend ids with commas; for example, values 3 and 7 give "3,7".
     * Returns null when there is no category or its backend list is empty.
     */
    @Nullable String getBackendCategoryIds(FeedFilterCategory category) {
        String categoryIds = null;
        if (category != null) {
            List<FeedItemCategoryId> backEndCategories = category.backendCategories();
            if (!backEndCategories.isEmpty()) {
                StringBuilder sb = new StringBuilder(backEndCategories.size());
                for (FeedItemCategoryId c : backEndCategories) {
                    sb.append(c.getValue());
                    sb.append(",");
                }
                sb.deleteCharAt(sb.length() - 1); // remove last comma
                categoryIds = sb.toString();
            }
        }
        return categoryIds;
    }

    public int getPage() {
        return page;
    }

    void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code of 100 with RESULT_OK hands the returned intent to the view to open a
        // category feed.
        if (requestCode == 100
                && resultCode == Activity.RESULT_OK) {
            view.startCategoryFeedActivity(data);
        }
        if (requestCode == CategoryFeedActivity.CATEGORY_FEED_ACTIVITY_RESULT &&
                resultCode == Activity.RESULT_OK && data != null) {
            // Each returned id is unfavorited in turn, and the view is then notified once for the
            // whole batch.
            ArrayList<String> itemIds = (ArrayList<String>)data.getSerializableExtra("extra_unfavorited_items");
            if (itemIds != null) {
                for (String uuid : itemIds) {
                    view.setUnfavorited(uuid);
                }
                view.notifyDataSetChanged();
            }
        }
        // Mirrors FeedActivity's handling: the item returned from the relationship path screen is
        // hidden from the feed.
        if(requestCode == RelationshipPathActivity.RELATION_SHIP_PATH_ACTIVITY_REQUEST_CODE && resultCode == RelationshipPathActivity.ACTIVITY_RESULT_UPDATE_FEED) {
            if (data != null) {
                FeedItem feedItem = data.getParcelableExtra("path_feed_item_extra");
                if(view != null && feedItem != null) {
                    view.hideFeedItem(feedItem);
                }
            }
        }
    }

    void setFeedbackBar(FeedbackBar feedbackBar) {
        this.feedbackBar = feedbackBar;
    }
}
