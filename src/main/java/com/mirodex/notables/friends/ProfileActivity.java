/*
 * Shows one person's profile: avatar, name, their relationship to the user, and a three-column
 * grid of that person's relatives, all driven by a ProfilePresenter that calls back through the
 * ProfileView methods. onCreate reads the person and an optional callback id from the Intent,
 * builds the grid adapter, asks the presenter for the first feed page and to bind the user, and
 * separately loads the full-size avatar on a background thread for sharing. bindPerson hides every
 * calculate control, and then showRelationship or one of the bind methods reveals the single
 * control that fits the relationship state. Paging is driven by the adapter: binding the last row
 * calls loadNextPage, which asks the presenter for the next page, and its results arrive through
 * addToFeed.
 */
package com.mirodex.notables.friends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.notables.Activities.BaseActivity;
import com.mirodex.notables.Activities.RelationshipPathActivity;
import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.FeedItemDescriptor;
import com.mirodex.notables.Models.FeedItemHeader;
import com.mirodex.notables.Models.FeedItemProperties;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.NotableCardView;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.BitmapUtils;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.ShareUtil;
import com.mirodex.notables.utilities.StringUtils;
import com.mirodex.notables.utilities.Utilities;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

import unnamed.ProfilePresenter;
import unnamed.ProfileView;

public class ProfileActivity extends BaseActivity implements ProfileView {

    /**
     * Intent extra key for the Parcelable DiscoverableUser shown here; the extra is effectively
     * required, because nearly every method dereferences person.
     */
    public static final String KEY_PERSON = "keyPerson";
    /**
     * Optional Intent extra; when it is non-empty, readIntent schedules a relationship poller on
     * the presenter.
     */
    public static final String KEY_CALLBACK_ID = "callbackId";

    /**
     * Horizontal offset passed to NotableCardView.animateFavoriteButton when the favorite box
     * becomes checked.
     */
    public static final float X_OFFSET = 4.0F;
    
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.profile_avatar)
    ImageView mAvatar;

    @BindView(R.id.profile_relative_label)
    TextView mRelativeLabel;

    @BindView(R.id.profile_related_buttons)
    FrameLayout mRelatedButtons;

    @BindView(R.id.profile_re_calculate)
    Button mReCalculate;
    @BindView(R.id.profile_calculate)
    Button mCalculate;

    @BindView(R.id.profile_relationship)
    TextView mRelationship;

    @BindView(R.id.profile_relative_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.profile_calc_progress)
    ProgressBar mCalcProgress;

    @BindView(R.id.profile_feed_progress)
    ProgressBar mFeedProgress;

    @BindView(R.id.profile_favorite)
    CheckBox mFavoriteCheckBox;

    @BindView(R.id.profile_empty_state)
    TextView mEmpty;

    @BindView(R.id.iv_padlock)
    ImageView mPadlock;

    @BindView(R.id.ll_empty_container)
    LinearLayout mEmptyContainer;

    /**
     * Groups the same three views that are also bound one by one above, so that hideAction can
     * hide them all in a single ButterKnife.apply call.
     */
    @BindViews({ R.id.profile_calculate, R.id.profile_re_calculate, R.id.profile_related_buttons })
    List<View> mCalcButtons;


    private ProfilePresenter presenter;
    private ProfileFeedAdapter feedAdapter;
    private DiscoverableUser person;
    /**
     * Written by the background thread in onCreate and read on the main thread in onShareClick; it
     * stays null until the load finishes, and stays null for good if the load fails.
     */
    private Bitmap avatarBitmap;

    /**
     * Sets every view in the list to GONE, which resets the calculate controls before one of them
     * is revealed again.
     */
    static final ButterKnife.Action<View> hideAction = (view, index) -> view.setVisibility(View.GONE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // The presenter must exist before readIntent runs, because readIntent may post a poller on
        // it.
        presenter = new ProfilePresenter();
        presenter.setView(this);

        // Must run before setupRecyclerView and loadFeed, which both read the person's social id.
        readIntent();

        setupRecyclerView();

        // true requests the first page; loadNextPage passes false for every later page.
        presenter.loadFeed(person.getSocialId(), true);
        presenter.bindUser(person);

        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        initToolbar(mToolbar, R.color.deepPurple);

        // Loads the full-size image in the background so it can be shared later
        new Thread(() -> {
            try {
                // get() blocks until the bitmap has been decoded, which is why this runs off the
                // main thread.
                avatarBitmap = Glide.with(ProfileActivity.this)
                        .load(person.getMedia().getImageUrl())
                        .asBitmap()
                        .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
            } catch (Exception e) {
                // A failure is only logged, so avatarBitmap stays null and tapping share does
                // nothing.
                Log.e("ProfileActivity", "onCreate: Failed to get Image", e);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Stops the relationship polls, which would otherwise keep this screen.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Sets person from the Intent and, when a callback id is present, posts a poller after the
     * presenter's retry delay; the poller is built from this view, the id and the person.
     */
    private void readIntent() {
        Intent intent = getIntent();
        person = intent.getParcelableExtra(KEY_PERSON);
        String callbackId = intent.getStringExtra(KEY_CALLBACK_ID);
        if (!TextUtils.isEmpty(callbackId)) {
            presenter.postDelayed(presenter.getRetryDelay(), presenter.createRelationshipPoller(this, callbackId, person));
        }
    }

    private void setupRecyclerView() {
        // The adapter receives this activity as its ProfileView, so item taps and end-of-list
        // paging come back here; a span of 3 matches the third-of-screen image size the adapter
        // requests.
        feedAdapter = new ProfileFeedAdapter(this, person.getSocialId());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(feedAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back button, and the result from super is still
        // returned.
        int id = item.getItemId();
        switch(id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void bindPerson(DiscoverableUser notable) {
        mToolbar.setTitle(notable.getFullName());
        mAvatar.setDrawingCacheEnabled(true);
        Glide.with(this)
                .load(notable.getMedia().getImageUrl())
                .asBitmap()
                .transform(new CircleCropTransformation(this))
                .placeholder(BitmapUtils.getSafePlaceholder(this, R.drawable.ic_circle_avatar))
                .into(mAvatar);

        // Formats with Locale.US whatever the device locale is, inserting the first name into the
        // label string.
        mRelativeLabel.setText(String.format(Locale.US, getString(R.string.profile_relatives_label), notable.getFirstName()));

        ButterKnife.apply(mCalcButtons, hideAction);
    }

    @Override
    public void bindNotRelatedPerson() {
        mReCalculate.setVisibility(View.VISIBLE);
        mRelationship.setText(getString(R.string.probably_not_related));
    }

    @Override
    public void bindRelatedPerson(DiscoverableUser relatedPerson) {
        mRelatedButtons.setVisibility(View.VISIBLE);
        if (relatedPerson.getItem().getSafeRelationship().length() > 0) {
            mRelationship.setText(relatedPerson.getItem().getSafeRelationship());
        }
        mRelationship.setTextColor(getResources().getColor(R.color.find_relations_blue));
        mFavoriteCheckBox.setChecked((relatedPerson.getItem().getProperties() != null && relatedPerson.getItem().getProperties().isFavorite()));
    }

    @Override
    public void bindNotCalculatedPerson() {
        mCalculate.setVisibility(View.VISIBLE);
        mRelationship.setText(getString(R.string.unknown_relationship));
    }

    @Override
    public void showPrivateFeed() {
        mFeedProgress.setVisibility(View.INVISIBLE);
        mPadlock.setVisibility(View.VISIBLE);

        String possessiveName = StringUtils.getPossessiveName(person.getFirstName(), person.getLastName());
        String privateMessage = String.format(Locale.US, getString(R.string.relativesArePrivate), possessiveName);
        mEmpty.setText(privateMessage);
        
        mEmpty.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.profile_calculate, R.id.profile_re_calculate})
    void onCalculateClick() {
        presenter.calculateRelationship(this, person);
    }

    @OnClick(R.id.profile_path)
    void onPathClick() {
        showPath(null, person.getItem(), null, true);
    }

    @OnClick(R.id.profile_favorite)
    void onFavoriteClick() {
        if (person.getItem().getProperties() == null) {
            person.getItem().setProperties(new FeedItemProperties());
        }
        person.getItem().getProperties().setFavorite(mFavoriteCheckBox.isChecked());
        DataManager.setFavorite(person.getItem());
        MixPanelEvent event = LoggerUtil.addFeedParams(person.getItem());
        event.setSource("Icon");
        if (mFavoriteCheckBox.isChecked()) {
            NotableCardView.animateFavoriteButton(mRelatedButtons, X_OFFSET);
            LoggerUtil.logEvent("Card Favorite", event);
        } else {
            LoggerUtil.logEvent("Card Unfavorite", event);
        }
    }

    @OnClick(R.id.profile_share)
    void onShareClick() {
        // Taps made before the background avatar load has finished are ignored.
        if (avatarBitmap != null) {
            ShareUtil.sharePath(this, person.getItem(), avatarBitmap, "Notable Card");
        }
    }

    @Override
    public void showFeed(List<FeedItem> feed) {
        // Replaces the whole list, while addToFeed appends a page to it.
        feedAdapter.setItems(feed);
    }

    @Override
    public void addToFeed(List<FeedItem> newItems) {
        feedAdapter.addItems(newItems);
    }

    @Override
    public void showCalculating(boolean isCalculating) {
        if (isCalculating) {
            ButterKnife.apply(mCalcButtons, hideAction);
            mCalcProgress.setVisibility(View.VISIBLE);
        } else {
            mCalcProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRelationship(DiscoverableUser relatedPerson) {
        ButterKnife.apply(mCalcButtons, hideAction);
        if (relatedPerson.getItem() != null) {
            bindRelatedPerson(relatedPerson);
        } else {
            bindNotRelatedPerson();
        }
    }

    @Override
    public void showPath(FeedItem source, FeedItem target, String sourceId, boolean isTarget) {
        Intent intent = new Intent(this, RelationshipPathActivity.class);
        intent.putExtra("dark_style", true);
        intent.putExtra("isExpandable", isTarget);
        intent.putExtra("feed_item_extra_target", target);
        intent.putExtra("feed_item_extra_source", source);
        intent.putExtra("otherSocialId", sourceId);
        startActivity(intent);
    }

    @Override
    public void showPathFromListClick(FeedItem item) {
        if (person.getItem() == null && person.getMedia() != null && person.getFullName() != null) {
            FeedItem source = new FeedItem();
            source.setMedia(person.getMedia());
            FeedItemDescriptor desc = new FeedItemDescriptor();
            desc.setTitle(person.getFullName());
            source.setDescriptor(desc);
            source.setHeader(new FeedItemHeader(person.getMedia(), desc));
            showPath(source, item, person.getSocialId(), false);
        } else {
            showPath(person.getItem(), item, person.getSocialId(), false);
        }
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        // The message inserts the first name; the container is made INVISIBLE rather than GONE, so
        // it keeps its layout space.
        if (isEmpty) {
            mEmpty.setText(String.format(Locale.US, getString(R.string.profile_empty_state), person.getFirstName()));
            mEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            mEmptyContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showFeedProgress(boolean loading) {
        if (loading) {
            mFeedProgress.setVisibility(View.VISIBLE);
        } else {
            mFeedProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showFeedError(Throwable e) {
        Utilities.showNetworkErrorDialog(this, getString(R.string.errorGettingRelationshipPath));
    }

    @Override
    public void loadNextPage() {
        presenter.loadFeed(person.getSocialId(), false);
    }
}
