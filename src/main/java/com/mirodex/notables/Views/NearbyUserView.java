/*
 * A tile that shows a nearby user's first name and round-cropped photo, and on tap either opens
 * the already computed relationship or asks the server to compute one. After that request
 * succeeds, it polls the server with a doubling delay, then opens RelationshipPathActivity with
 * the found feed item or with "not related" extras. setViewState runs at construction and again
 * when polling ends, refreshing the indicator and the click behaviour. A found item is also added
 * to the application's shared feed list. The click handler and the poll loop share the retryDelay
 * and polling fields.
 */
package com.mirodex.notables.Views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.notables.Activities.RelationshipPathActivity;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.DataManager;
import com.bumptech.glide.Glide;

import java.util.List;

public class NearbyUserView extends FrameLayout {
    private static final String logTag = NearbyUserView.class.getSimpleName();
    public static final float HALF_ALPHA = 0.5f;

    /**
     * This limits the delay between polls, not the total polling time; with a 1 s start, the
     * delays run 1, 2, 4, 8, 16 and 32 s, and the next would be 64 s, which ends polling.
     */
    public static final int CALCULATION_POLL_TIMEOUT = 60 * 1000;
    public static final int CALCULATION_BACKOFF_STARTING_DELAY = 1 * 1000;
    public static final int CIRCLE_ANIMATION_DURATION = 4 * 1000;
    public static final int PHOTO_TARGET_DIMENS = 200;
    private int retryDelay = CALCULATION_BACKOFF_STARTING_DELAY;
    private boolean polling = false;


    @BindView(R.id.nearby_connection_name) TextView nearbyConnectionName;
    @BindView(R.id.bump_result_indicator) ImageView resultIndicator;
    @BindView(R.id.bump_user_container) BumpFrameLayout container;
    @BindView(R.id.bump_scan_imageView) ImageView imageView;
    @BindView(R.id.bump_relationship_progress_circle) Circle progressCircle;

    private final Context context;
    private DiscoverableUser user;

    public NearbyUserView(final Context context,  DiscoverableUser user) {
        this(context, null, user);
    }


    public NearbyUserView(final Context context, final AttributeSet attrs, DiscoverableUser user) {
        this(context, attrs, 0, user);
    }


    public NearbyUserView(final Context context, final AttributeSet attrs, final int defStyle, DiscoverableUser user) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.item_nearby_connection, this);
        // The views must be inflated and bound before setViewState, which writes to the bound
        // fields.
        ButterKnife.bind(this);
        this.context = context;

        // Makes the tile findable through findViewWithTag by the user's social id.
        setTag(user.getSocialId());
        setViewState(user);
    }


    private OnClickListener createClickListener(final DiscoverableUser user) {
        return view -> {
            polling = true;
            this.user = user;
            progressCircle.setVisibility(VISIBLE);

            // Sizes the progress circle to the photo's layout width so the ring matches the image.
            progressCircle.setCircleSize(imageView.getLayoutParams().width);
            progressCircle.animateCircle(CIRCLE_ANIMATION_DURATION);

            DataManager.calculateBumpRelationship(user.getSocialId())
                    .subscribe(response -> {
                        // Resets the backoff, because an earlier poll run leaves retryDelay
                        // doubled.
                        retryDelay = CALCULATION_BACKOFF_STARTING_DELAY;
                        pollRelationship(response.body().getCallbackId(), user);
                    }, error -> {
                        // On failure nothing is polled and the circle keeps animating.
                        Log.d(logTag, "failure: calculateBumpRelationship");
                    });
        };
    }

    private void pollRelationship(String callbackId, DiscoverableUser user) {
        // A Handler created with no looper argument binds to the looper of the thread that calls
        // this method.
        Handler handler = new Handler();
        Runnable runnable = () -> DataManager.getCalculatedRelationship(callbackId)
                .subscribe(response -> {
                    Log.d(logTag, "onResponse: " + response.code());
                    // A 206 response means the calculation is still running.
                    if (response.code() == 206) { // not ready yet
                        // try again with a backoff
                        retryDelay *= 2;
                        // Each recursive call makes a new Handler and Runnable, and the doubled
                        // delay is checked before posting.
                        pollRelationship(callbackId, user);
                    } else {
                        if (response.code() == 200) { // relationship found

                            user.setItem(response.body().getItem());
                            openRelationship(user);

                        } else if (response.code() == 404) { // no relationship found

                            // With no item set, openRelationship takes its "not related" branch.
                            openRelationship(user);
                        }

                        // Any code other than 206 ends polling; codes other than 200 and 404 open
                        // nothing but still reset the view.
                        progressCircle.removeProgressAnimation();
                        setViewState(user);
                        polling = false;
                    }
                }, this::onRelationshipError);


        // Once the delay reaches 60 s, no request is posted and the loop ends.
        if (retryDelay < CALCULATION_POLL_TIMEOUT) {
            handler.postDelayed(runnable, retryDelay);
        } else {
            Log.d(logTag, "Stop polling");
        }
    }

    private void onRelationshipError(Throwable throwable) {
        Log.d(logTag, "failure: getCalculatedRelationship");
    }

    private void openRelationship(DiscoverableUser user) {
        Intent intent = new Intent(getContext(), RelationshipPathActivity.class);
        if (user.getItem() == null) {
            // Without media, the photo URL extra is null.
            String url = user.getMedia() == null ? null : user.getMedia().getUrl200();
            String name = user.getFirstName();

            intent.putExtra("fragment_not_related", true);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_name", name);

        } else {
            intent.putExtra("feed_item_extra_target", user.getItem());
        }
        getContext().startActivity(intent);
    }

    /**
     * Users that have an item get a checkmark, go into the feed, and open their relationship
     * directly on tap; other users get a hidden indicator and a tap that starts the calculation.
     * When media is absent, no image load is started.
     */
    public void setViewState(DiscoverableUser user) {
        nearbyConnectionName.setText(user.getFirstName());
        if (user.getMedia() != null)
        Glide.with(context)
                .load(Uri.parse(user.getMedia().getUrl200()))
        .asBitmap()
        .transform(new CircleCropTransformation(getContext()))
        .into(imageView);

        if (user.getItem()!= null){
            resultIndicator.setVisibility(VISIBLE);

            if (user.getItem() != null) {
                resultIndicator.setImageResource(R.drawable.bump_checkmark);
                resultIndicator.setContentDescription(context.getString(R.string.possibly_related));
                addFeedItem(user);
                container.setOnClickListener(view -> {
                    openRelationship(user);
                });
            }
        }
        else {
            container.setOnClickListener(createClickListener(user));

            resultIndicator.setVisibility(INVISIBLE);
            resultIndicator.setContentDescription(context.getString(R.string.not_yet_calculated));
        }

    }

    private void addFeedItem(DiscoverableUser user) {

        // The list from the application is extended and then stored back through setFeedItems.
        List<FeedItem> feedItems = NotablesApplication.getNotables().getFeedItems();

        // Protect against duplicates
        if (NotablesApplication.getNotables().getFeedItemById(user.getItem().getId().getId()) == null) {
            feedItems.add(user.getItem());
            NotablesApplication.getNotables().setFeedItems(feedItems);
        }
    }

}
