/*
 * Hosts the feed screen. On a fresh start it places a FeedFragment tagged "fragment_home" in the
 * fragment container and inflates the home menu. Between onStart and onStop it keeps a
 * subscription to the push-notification event bus. Results from the relationship path screen that
 * ask for a feed update are sent to that tagged fragment so it hides the returned item. Any other
 * result goes to the base class.
 */
package com.mirodex.notables.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Activities.RelationshipPathActivity;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Events.FeedEvent;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.PushNotificationsRxBus;

import rx.Subscription;

public class FeedActivity extends TabActivityBase {

    private static final String className = FeedActivity.class.getName();

    @Nullable @BindView(R.id.feedback_bar) FeedbackBar mFeedbackBar;

    private Subscription eventSubscription;

    private boolean registered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_activity);
        ButterKnife.bind(this);

        // A recreated activity gets its fragment back from the fragment manager, so replacing here
        // again would throw away the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer,
                            FeedFragment.newInstance(null), "fragment_home")
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.home_fragment_menu, menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribing here and releasing in onStop limits event handling to the visible period.
        // Stream errors go to LoggerUtil.logException instead of being left unhandled.
        eventSubscription = PushNotificationsRxBus.getInstance().getEvents().subscribe(this::handlePushFeedEvent,
                LoggerUtil::logException);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Relies on onStart having assigned eventSubscription, since it is used without a null
        // check.
        if (!eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    public void clearBadgeCount() {

    }

    public void handlePushFeedEvent(FeedEvent feedEvent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RelationshipPathActivity.RELATION_SHIP_PATH_ACTIVITY_REQUEST_CODE && resultCode == RelationshipPathActivity.ACTIVITY_RESULT_UPDATE_FEED) {
            if (data != null) {
                FeedItem feedItem = data.getParcelableExtra("path_feed_item_extra");
                // The tag must match the one used in onCreate. The lookup yields null once that
                // fragment is gone, and the check below then skips the update.
                FeedFragment feedFragment = (FeedFragment) getSupportFragmentManager()
                                            .findFragmentByTag("fragment_home");
                if(feedFragment != null && feedItem != null) {
                    feedFragment.hideFeedItem(feedItem);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
