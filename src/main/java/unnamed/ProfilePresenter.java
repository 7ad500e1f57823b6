/*
 * Drives a friend's profile screen: it pages through that friend's feed and works out the
 * relationship to them by polling the server. Feed loading tracks the current page and a
 * loadingPage flag so only one request runs at a time; page 1 replaces the list or shows the empty
 * state, and later pages append. Relationship calculation first requests a callback id, then polls
 * it on a Handler with a delay that doubles while the server answers 206. detachView clears the
 * view and removes all pending polls, and the response handlers check for a null view before
 * touching the screen.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mirodex.notables.Models.Feed;
import com.mirodex.notables.Models.Networking.CalculateRelationshipCallback;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.Presenters.BasePresenter;
import com.mirodex.notables.R;
import com.mirodex.notables.friends.ProfileActivity;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.Utilities;

import retrofit2.Response;

public class ProfilePresenter implements BasePresenter {
    private FeedView view;
    private int page = 1;
    /**
     * Cleared by a refresh; while it is true, loadFeed requests nothing.
     */
    private boolean endReached = false;
    /**
     * Set before a request and cleared in both the success and error handlers, so overlapping
     * triggers do not fetch the same page twice.
     */
    private boolean loadingPage = false;
    /**
     * Wait in milliseconds before each poll; it starts at 1000 and doubles on every 206 answer.
     */
    private int retryDelay = 1000;
    private final Handler handler = new Handler();

    @Override
    public void attachView(Object o) {
        setView((ProfileActivity) o);
    }

    public void setView(ProfileActivity view) {
        this.view = view;
    }

    /**
     * Forgets the view and cancels the polls still waiting; results that arrive afterwards are ignored.
     */
    @Override
    public void detachView() {
        view = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void loadFeed(String socialId, boolean forceRefresh) {
        // A refresh restarts at page 1; any other call asks for the next page, which is counted
        // only when it is requested.
        if (forceRefresh) {
            endReached = false;
            page = 1;
        } else if (!endReached && !loadingPage) {
            page++;
        }
        // Example: after page 2 has loaded, a non-refresh call moves page to 3 and fetches it; a
        // call made while page 3 is still loading changes nothing.
        if (!endReached && !loadingPage) {
            view.showFeedProgress(true);
            loadingPage = true;
            DataManager.getFriendFeedObservable(page, socialId)
                    .subscribe(response -> {
                        handleFeedResponse(response);
                    }, error -> {
                        loadingPage = false;
                        if (view != null) {
                            view.showFeedProgress(false);
                            view.showFeedError(error);
                        }
                    });
        }
    }

    private void handleFeedResponse(Response<Feed> response) {
        loadingPage = false;
        if (view == null) {
            return;
        }
        // A 403 response switches the screen to the private-feed state instead of reading a body.
        if (response.code() == 403) {
            view.showPrivateFeed();
        } else {
            view.showFeedProgress(false);

            // Page 1 replaces the list or shows the empty state; later pages are appended even
            // when they are empty.
            if (page == 1) {
                if (response.body().getFeedItems().size() > 0) {
                    view.showFeed(response.body().getFeedItems());
                    view.showEmpty(false);
                } else {
                    view.showEmpty(true);
                }
            } else {
                view.addToFeed(response.body().getFeedItems());
            }
        }
    }

    public void calculateRelationship(Context context, DiscoverableUser user) {
        view.showCalculating(true);
        DataManager.calculateBumpRelationship(user.getSocialId())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    CalculateRelationshipCallback callback = response.body();
                    // The first poll runs after retryDelay and uses the callback id the server
                    // returned.
                    postDelayed(retryDelay, createRelationshipPoller(context, callback.getCallbackId(), user));
                }, error -> {
                    if (view != null) {
                        Utilities.showNetworkErrorDialog(context, context.getString(R.string.errorCalculatingRelationship));
                    }
                });
    }

    public void postDelayed(int retryDelay, Runnable runnable) {
        handler.postDelayed(runnable, retryDelay);
    }

    public Runnable createRelationshipPoller(Context context, final String callbackId, final DiscoverableUser person) {
        return () -> {
            view.showCalculating(true);
            DataManager.getCalculatedRelationship(callbackId).subscribe(response -> {
                        Log.d("ProfilePresenter", "onResponse: " + response.code());
                        if (view == null) {
                            return;
                        }
                        // 200 ends polling with the relationship, 404 ends it with none, 206
                        // reschedules with a doubled delay, and any other code reschedules with
                        // the same delay.
                        switch (response.code()) {
                            case 200: {
                                //Done Calculating
                                person.setItem(response.body().getItem());
                                view.showRelationship(person);
                                view.showPath(response.body().getItem(), person.getItem(), person.getSocialId(), false);
                                break;
                            }
                            case 206: {
                                //Still Calculating
                                retryDelay *= 2;
                                // Example: across three 206 answers the delays go 1000, 2000 and
                                // 4000 ms; returning here keeps the calculating indicator on.
                                postDelayed(retryDelay, createRelationshipPoller(context, callbackId, person));
                                return;
                            }
                            case 404: {
                                view.showRelationship(person);
                                break;
                            }
                            default: {
                                Log.e("ProfilePresenter", "getRelationship: Unexpected response from server");
                                postDelayed(retryDelay, createRelationshipPoller(context, callbackId, person));
                                break;
                            }
                        }
                        // Reached for 200, 404 and any unexpected code, but not for 206.
                        view.showCalculating(false);
                    },
                    error -> {
                        if (view != null) {
                            Utilities.showNetworkErrorDialog(context, context.getString(R.string.errorCalculatingRelationship));
                        }
                    });
        };
    }

    public void bindUser(DiscoverableUser user) {
        view.bindPerson(user);
        // bindPerson runs first for every user; then the user is shown as related when calculated
        // with an item, not related when calculated without one, and not calculated otherwise.
        if (user.getRelationshipCalculated()) {
            if (user.getItem() != null) {
                view.bindRelatedPerson(user);
            } else {
                view.bindNotRelatedPerson();
            }
        } else {
            view.bindNotCalculatedPerson();
        }
    }

    public int getRetryDelay() {
        return retryDelay;
    }
}
