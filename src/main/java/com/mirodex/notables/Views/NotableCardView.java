package com.mirodex.notables.Views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.notables.R;
import com.mirodex.notables.Activities.RelationshipPathActivity;
import com.mirodex.notables.Activities.WebViewActivity;
import com.mirodex.notables.Events.FacebookAppInviteEvent;
import com.mirodex.notables.Events.FavoriteEvent;
import com.mirodex.notables.Events.FavoriteEventKt;
import com.mirodex.notables.Events.HideFeedItemEvent;
import com.mirodex.notables.Models.Enums.FeedItemCategoryId;
import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.Enums.NotableType;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.FeedItemDescriptor;
import com.mirodex.notables.Models.FeedItemHeader;
import com.mirodex.notables.Models.FeedItemProperties;
import com.mirodex.notables.Models.Media;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.BitmapTransformation.SquareCropTransformation;
import com.mirodex.notables.utilities.BitmapUtils;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.DisplayUtils;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.ShareUtil;
import com.mirodex.notables.utilities.StringUtils;
import com.mirodex.notables.utilities.Toaster;
import com.mirodex.notables.utilities.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Calendar;
import java.util.Random;

/**
 * Every click handler and the image-load callback read the stored feedItem, so they assume
 * setFeedItem has been called with a non-null item first.
 */
public final class  NotableCardView extends CardView {
    private final static String logTag = NotableCardView.class.getSimpleName();

    @BindView(R.id.llCardContainer)
    LinearLayout mCardContainerLinearLayout;
    @BindView(R.id.tvBadgeNew)
    TextView mNewBadgeTextView;
    @BindView(R.id.ivHeaderIcon)
    ImageView mHeaderImageView;
    @BindView(R.id.tvCategoryName)
    TextView mCategoryNameTextView;
    @BindView(R.id.tvHeaderSubtitle)
    TextView mHeaderSubtitleTextView;
    @BindView(R.id.tvTitle)
    TextView mTitleTextView;
    @BindView(R.id.fl_card_buttons_container)
    FrameLayout mCardButtonsContainer;
    @BindView(R.id.ivLargeMedia)
    ImageView mLargeMediaImageView;
    @BindView(R.id.ibutton_share)
    ImageButton mShareButton;
    @BindView(R.id.checkbox_favorite)
    CheckBox mFavoriteCheckBox;
    @BindView(R.id.ibutton_more)
    ImageButton mMoreButton;
    @BindView(R.id.ibutton_how)
    ImageButton mHowButton;
    @BindView(R.id.tvDescription)
    TextView mDescriptionTextView;
    @BindView(R.id.tvReadMore)
    TextView mReadMoreTextView;
    @BindView(R.id.rl_historical_title)
    RelativeLayout mLinearLayoutHistoricalTitle;
    @BindView(R.id.ll_see_more_wiki)
    LinearLayout mLinearLayoutWikiMore;

    @BindView(R.id.ll_hmore)
    LinearLayout mLinearLayoutHistoricalMore;
    @BindView(R.id.textView_htitle)
    TextView mTextViewHTitle;
    @BindView(R.id.imageView_havatar)
    ImageView mImageViewHAvatar;
    @BindView(R.id.tv_copyrightCaption)
    TextView mCopyrightTextView;
    @BindView(R.id.rl_copyright_container)
    LinearLayout mCopyrightContainer;

    private FeedItem feedItem;
    /**
     * Number of columns the card shares the screen width with. It divides the screen width when
     * image URLs are sized, and 0 is treated as the full width.
     */
    private int spanCount = 1;

    public NotableCardView(Context context) {
        this(context, null);
    }

    public NotableCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.bind(this, LayoutInflater.from(context)
                .inflate(R.layout.item_notable_card, this, true));
    }

    /**
     * Makes the large image square by copying its measured width into its height. For example, an
     * image measured 540 px wide is given a height of 540. setLayoutParams then asks for another
     * layout pass so the new height takes effect.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams params = mLargeMediaImageView.getLayoutParams();
        params.height = mLargeMediaImageView.getMeasuredWidth();
        mLargeMediaImageView.setLayoutParams(params);
    }

    /**
     * Resets what a previous bind may have changed so a reused card starts from the default
     * layout. Historical episodes hide the wiki link and the category name and show the historical
     * title, avatar and more-link, so those are put back here.
     */
    public void clearAllData() {
        mHeaderImageView.setImageDrawable(null);
        mLargeMediaImageView.setImageDrawable(null);

        mHeaderSubtitleTextView.setText(null);
        mCategoryNameTextView.setText(null);
        mTitleTextView.setText(null);
        mDescriptionTextView.setText(null);

        mLinearLayoutWikiMore.setVisibility(View.VISIBLE);
        mCategoryNameTextView.setVisibility(View.VISIBLE);
        mLinearLayoutHistoricalTitle.setVisibility(View.GONE);
        mLinearLayoutHistoricalMore.setVisibility(View.GONE);
        mImageViewHAvatar.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the caption row's space, so the card keeps its height
        // until a loaded bitmap decides what to show.
        mCopyrightTextView.setVisibility(INVISIBLE);
        mCopyrightContainer.setVisibility(INVISIBLE);
    }

    /**
     * Both values are stored before binding because loadMedia reads spanCount and the image
     * callback reads feedItem later, when the load finishes.
     */
    public void setFeedItem(FeedItem feedItem, int spanCount) {
        this.feedItem = feedItem;
        this.spanCount = spanCount;
        bindFeedItem();
    }

    /**
     * A null item leaves the card as it was, so callers should clear it first if stale content
     * must not show.
     */
    private void bindFeedItem() {
        if (feedItem == null) {
            return;
        }

        FeedItemHeader header = feedItem.getHeader();
        if (header != null) {
            FeedItemDescriptor descriptor = header.getDescriptor();
            if (descriptor != null) {
                // For historical episodes this header subtitle is overwritten further down with
                // the header's plain description.
                mHeaderSubtitleTextView.setText(descriptor.getDescriptionTitleCase());
            }
        }

        FeedItemCategoryId categoryId = feedItem.getProperties() != null ? feedItem.getProperties().getCategoryId() : null;
        // A missing category, or missing properties, falls back to the UNKNOWN icon.
        if (categoryId == null) {
            categoryId = FeedItemCategoryId.UNKNOWN;
        }
        mHeaderImageView.setImageDrawable(FeedItemCategoryId.getImageDrawable(getContext(), categoryId));
        mHeaderImageView.setBackgroundResource(R.drawable.bg_round_corners_feed_category_icon);

        // The same title also becomes the accessibility description of the image and of the whole
        // card. Friend items never get a description text, matching the hidden description view
        // further down.
        FeedItemDescriptor descriptor = feedItem.getDescriptor();
        if (descriptor != null) {
            mTitleTextView.setText(descriptor.getTitle());
            mLargeMediaImageView.setContentDescription(descriptor.getTitle());
            mCardContainerLinearLayout.setContentDescription(descriptor.getTitle());
            if (!feedItem.isFriend()) {
                mDescriptionTextView.setText(descriptor.getDescription());
            }
        }

        if (feedItem.getContentLink() != null) {
            // The lambda reads the content link again when it is tapped, so it uses whatever the
            // item holds at that moment. A null URL shows a "coming soon" toast, but the view
            // event is still logged, with that null URL.
            View.OnClickListener listener = v -> {
                if (feedItem.getContentLink().getUrl() != null) {
                    openWebView(feedItem.getContentLink().getUrl());
                } else {
                    Toaster.showShort(getContext(), R.string.coming_soon);
                }
                MixPanelEvent mixPanelEvent = LoggerUtil.addFeedParams(feedItem);
                mixPanelEvent.setUrl(feedItem.getContentLink().getUrl());
                LoggerUtil.logEvent("Feed Detail View", mixPanelEvent);
            };

            mReadMoreTextView.setOnClickListener(listener);

        } else {
            // A reused card drops the listener of an item that had a link.
            mReadMoreTextView.setOnClickListener(null);
        }

        mReadMoreTextView.setVisibility(feedItem.isFriend() ? GONE : VISIBLE);
        mDescriptionTextView.setVisibility(feedItem.isFriend() ? GONE : VISIBLE);

        // Tapping the subtitle and tapping the how icon open the same relationship path. They
        // differ only in the source label sent with the analytics event.
        mHeaderSubtitleTextView.setOnClickListener(v -> howButtonOnClick("Label"));
        mHowButton.setOnClickListener(v -> howButtonOnClick("Icon"));

        // The badge shows only for items dated at or after the time the app's activity last
        // stopped, and only if the item has not been seen yet. For example, with a stop time of
        // 1,000 ms, an unseen item dated 1,500 ms gets the badge and one dated 900 ms does not.
        // The item is then marked seen, so binding it again hides the badge.
        long lastActivityStopTime = Utilities.readLocalLastActivityStopTime();
        long dateTime = feedItem.getDate().getMillis();
        mNewBadgeTextView.setVisibility(dateTime >= lastActivityStopTime && !feedItem.hasBeenSeen() ? VISIBLE : View.INVISIBLE);
        feedItem.setHasBeenSeen();

        NotableType type = feedItem.getType();
        // Switching on the type needs a non-null type. Each branch picks the image source, the
        // header icon, the category text and the colours. The icon chosen above for the category
        // id is kept only where a branch does not replace it.
        switch (type) {
            case NOTABLE:
                loadMedia(feedItem.getMedia(), mLargeMediaImageView, new SquareCropTransformation(getContext()));
                FeedItemProperties properties = feedItem.getProperties();
                if (properties != null) {
                    String category = properties.getCategory();
                    mCategoryNameTextView.setText(category);
                }
                mTitleTextView.setTextColor(getResources().getColor(R.color.card_title));
                mHeaderSubtitleTextView.setTextColor(getResources().getColor(R.color.card_subtitle));
                mCategoryNameTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            case FRIEND: {
                loadMedia(feedItem.getMedia(), mLargeMediaImageView, new SquareCropTransformation(getContext()));
                mTitleTextView.setTextColor(getResources().getColor(R.color.card_title_friend));
                mHeaderSubtitleTextView.setTextColor(getResources().getColor(R.color.card_subtitle_friend));

                // The friend type decides between the nearby look and the social-friend look.
                // Missing properties fall through to the social-friend look.
                if (feedItem.getProperties() != null && TextUtils.equals(feedItem.getProperties().getFriendType(), "NEARBY")) {
                    mHeaderImageView.setImageDrawable(FeedItemCategoryId.getImageDrawable(getContext(), FeedItemCategoryId.NEARBY));
                    mHeaderImageView.setBackgroundResource(R.drawable.bg_round_corners_feed_category_icon_nearby);
                    mCategoryNameTextView.setText(R.string.nearby);
                    mCategoryNameTextView.setTextColor(getResources().getColor(R.color.nearby));
                } else {
                    mHeaderImageView.setImageDrawable(FeedItemCategoryId.getImageDrawable(getContext(), FeedItemCategoryId.FACEBOOK));
                    mHeaderImageView.setBackgroundResource(R.drawable.bg_round_corners_feed_category_icon_friend);
                    mCategoryNameTextView.setText(R.string.fb_friend);
                    mCategoryNameTextView.setTextColor(getResources().getColor(R.color.orangebright));
                }
                break;
            }
            case HISTORICALEPISODE:
                // Historical episodes show the header's media as the large square image and the
                // item's own media as a round avatar. They need a header, a header descriptor and
                // an item descriptor, which are used here without null checks.
                loadMedia(feedItem.getHeader().getMedia(), mLargeMediaImageView, new SquareCropTransformation(getContext()));
                loadMedia(feedItem.getMedia(), mImageViewHAvatar, new CircleCropTransformation(getContext()));

                mImageViewHAvatar.setContentDescription(feedItem.getDescriptor().getTitle());
                mLinearLayoutWikiMore.setVisibility(View.GONE);
                mCategoryNameTextView.setVisibility(View.GONE);
                mLinearLayoutHistoricalTitle.setVisibility(View.VISIBLE);
                mLinearLayoutHistoricalMore.setVisibility(View.VISIBLE);
                mImageViewHAvatar.setVisibility(View.VISIBLE);
                mTextViewHTitle.setText(feedItem.getHeader().getDescriptor().getTitle());
                mTitleTextView.setText(feedItem.getDescriptor().getTitle());
                mHeaderSubtitleTextView.setText(feedItem.getHeader().getDescriptor().getDescription());
                mHeaderImageView.setBackgroundResource(R.drawable.bg_round_corners_feed_category_icon_historical_insight);
                break;
            default:
                mCategoryNameTextView.setText("");
                mCategoryNameTextView.setTextColor(getResources().getColor(R.color.white));
                mTitleTextView.setTextColor(getResources().getColor(R.color.card_title));
                mHeaderSubtitleTextView.setTextColor(getResources().getColor(R.color.card_subtitle));
                break;
        }

        // setChecked does not trigger favoriteOnclick, because that handler is bound to clicks and
        // not to checked-state changes. Binding therefore never saves or logs a favourite.
        mFavoriteCheckBox.setChecked(
                feedItem.getProperties() != null &&
                        feedItem.getProperties().isFavorite());
    }

    /**
     * Loads media into the given view with the given crop. When media is null, a blank profile
     * image is shown instead. The requested width is the screen width divided by spanCount, so a
     * 1080 px screen with a span count of 2 asks for 540 px, and a span count of 0 asks for 1080.
     */
    private void loadMedia(final Media media, final ImageView imageView, Transformation transformation) {
        if (media != null) {
            int heightScreenWidth = spanCount == 0 ? DisplayUtils.getScreenWidth() : (DisplayUtils.getScreenWidth() / spanCount);
            SimpleTarget target = new SimpleTarget() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // The grey loading drawable replaces whatever an earlier bind left in the view
                    // while the new image is fetched.
                    imageView.setImageResource(R.drawable.grey_loading);
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    Log.d(logTag, "onError: Could not load large image");
                    imageView.setImageResource(R.drawable.profile_blank);
                    super.onLoadFailed(e, errorDrawable);
                }

                @Override
                public void onResourceReady(Object resource, GlideAnimation animation) {
                    applyBitmap((Bitmap) resource, animation);
                }

                public void applyBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    BitmapUtils.fadeAnimation(getContext(), imageView, bitmap);

                    String copyright = "";
                    if (feedItem.getMedia() != null && !StringUtils.isEmpty(feedItem.getMedia().getCopyright())) {
                        copyright = feedItem.getMedia().getCopyright();
                    }

                    if (copyright == null || copyright.isEmpty()) {
                        mCopyrightTextView.setVisibility(View.GONE);
                    } else {
                        mCopyrightTextView.setText(copyright);
                        mCopyrightTextView.setVisibility(VISIBLE);
                        mCopyrightContainer.setVisibility(VISIBLE);
                        // Tapping the caption switches it between one line and three. It checks
                        // the current line count, so a caption that already wraps onto two lines
                        // collapses back to one.
                        mCopyrightContainer.setOnClickListener(v -> {
                            if (mCopyrightTextView.getLineCount() == 1) {
                                mCopyrightTextView.setMaxLines(3);
                            } else {
                                mCopyrightTextView.setMaxLines(1);
                            }
                            mCopyrightTextView.invalidate();
                            LoggerUtil.logLegalLaunch("Notable Card");
                        });
                    }
                    mCopyrightContainer.setVisibility(VISIBLE);
                }

                // The request is kept on the image view, as Glide keeps its own view loads, so the
                // next load into a reused card's view cancels this one.
                @Override
                public void setRequest(Request request) {
                    imageView.setTag(request);
                }

                @Override
                public Request getRequest() {
                    Object tag = imageView.getTag();
                    return tag instanceof Request ? (Request) tag : null;
                }
            };

            Glide.with(getContext())
                    .load(media.getImageUrl(heightScreenWidth))
                    .asBitmap()
                    .transform(transformation)
                    .into(target);
        } else {
            Glide.with(getContext())
                    .load(R.drawable.profile_blank)
                    .transform(transformation)
                    .into(imageView);
            mCopyrightContainer.setVisibility(VISIBLE);
        }
        imageView.setDrawingCacheEnabled(true);
    }

    /**
     * Only updates a stored timestamp. The first call stores 1 as a marker. Later calls, while the
     * show-rate flag is true (it defaults to true), store the current time once more than 30 days
     * have passed since the stored value. One day is 86,400,000 ms, so a gap of 2,678,400,000 ms
     * counts as 31 days and passes. Because the marker is 1, the second call always stores the
     * current time.
     */
    private void maybeShowRatePrompt() {

        long now = Calendar.getInstance().getTimeInMillis();
        long last_time = Prefs.getLong("prefs_last_time", 0);

        if (last_time == 0) {
            Prefs.putLong("prefs_last_time", 1);

        } else {

            if (Prefs.getBoolean("prefs_is_need_to_show_rate_dalog", true)) {
                long delta = now - last_time;
                long delta_days = delta / (24 * 60 * 60 * 1000);
                if (delta_days > 30) {// One month
                        Prefs.putLong("prefs_last_time", now);

                }
            }
        }
    }

    /**
     * Adds ten heart images to the layout and animates each one at the same time over 1000 ms.
     * Each heart moves from amount widths along x and one height down on y to a random end point,
     * between -2 and 18 widths on x and between -10 and 10 heights on y, while fading out.
     */
    public static void animateFavoriteButton(final FrameLayout frameLayout, final float amount) {
        for (int i = 0; i < 10; i++) {
            final ImageView heart = new ImageView(frameLayout.getContext());
            heart.setImageResource(R.drawable.ic_favorite_filled);
            heart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frameLayout.addView(heart);

            Random random = new Random();

            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, amount,//start_X
                    Animation.RELATIVE_TO_SELF, random.nextFloat() * 20.0f - 2.0f,//end_X
                    Animation.RELATIVE_TO_SELF, 1,//start_Y
                    Animation.RELATIVE_TO_SELF, random.nextFloat() * 20.0f - 10.0f);//end_Y

            animation.setDuration(1000);
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(1000);
            // Passing false lets the fade and the move each keep their own interpolator, while
            // they still run together as one set.
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(fadeOut);
            set.addAnimation(animation);

            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removing the heart is posted, so it happens after the animation callback
                    // returns rather than while the layout is being drawn.
                    frameLayout.post(() -> frameLayout.removeView(heart));

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            heart.startAnimation(set);
        }
    }

    /**
     * The context must be an Activity because the card starts the path screen for a result. The
     * result comes back to that activity's onActivityResult under the path activity's request
     * code. The whole item is sent as an extra, and its id is returned.
     */
    private String openRelationshipPath() {
        String personId = feedItem.getId().getId();
        Intent intent = new Intent(getContext(), RelationshipPathActivity.class);
        intent.putExtra("feed_item_extra_target", feedItem);
        Activity activity = (Activity) getContext();
        activity.startActivityForResult(intent, RelationshipPathActivity.RELATION_SHIP_PATH_ACTIVITY_REQUEST_CODE);
        return personId;
    }

    private void openWebView(String url) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("extra_url", url);
        // The screen's title comes from the title view, so it shows whatever the last bind put
        // there.
        intent.putExtra("extra_title", mTitleTextView.getText().toString());
        getContext().startActivity(intent);
    }

    @OnClick(R.id.ivLargeMedia)
    public void largeMediaOnClick() {
        // Historical episodes open their content link through a redirect URL that carries the
        // encoded link and the user token, so they need a non-null content link. Every other type
        // opens the relationship path.
        switch (feedItem.getType()) {
            case HISTORICALEPISODE: {
                String  historicalUrl = "https://api.familytree.example/redirect/s63568?url=" + Uri.encode(feedItem.getContentLink().getUrl()) + "&usertoken=" + Utilities.getUserToken();
                openWebView(historicalUrl);
                break;
            }
            default: {
                openRelationshipPath();
                break;
            }
        }

        MixPanelEvent mixPanelEvent = LoggerUtil.addFeedParams(feedItem);
        mixPanelEvent.setSource("Image");
        LoggerUtil.logEvent("Path View", mixPanelEvent);
    }

    /**
     * Public so that bindFeedItem's lambdas can call it with their source label.
     */
    public void howButtonOnClick(String source) {
        openRelationshipPath();

        MixPanelEvent mixPanelEvent = LoggerUtil.addFeedParams(feedItem);
        mixPanelEvent.setSource(source);
        LoggerUtil.logEvent("Path View", mixPanelEvent);
    }

    @OnClick(R.id.ibutton_share)
    public void shareButtonOnClick() {
        // The default case is listed before NOTABLE, so every type other than HISTORICALEPISODE
        // shares the first branch. Both branches measure the image with exact zero-size specs,
        // capture it as a bitmap and share it with the source label "Notable Card".
        switch (feedItem.getType()) {
            default:
            case NOTABLE:
            case FRIEND:
                mLargeMediaImageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
                ShareUtil.sharePath(getContext(), feedItem, BitmapUtils.getBitmapFromView(mLargeMediaImageView), "Notable Card");
                break;
            case HISTORICALEPISODE:
                mLargeMediaImageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));

                ShareUtil.sharePath(getContext(), feedItem, BitmapUtils.getBitmapFromView(mLargeMediaImageView), "Notable Card");
                break;
        }

        MixPanelEvent event = LoggerUtil.addFeedParams(feedItem);
        event.setSource("Feed");
        LoggerUtil.logEvent("Share Launch", event);
    }

    /**
     * A CheckBox flips its checked state before its click listener runs, so isChecked here is
     * already the new value. The properties object is created first so the flag has somewhere to
     * be stored. The new state is then saved, posted on the bus for the containers, and logged.
     * Only a new favourite plays the hearts and updates the rate timestamp.
     */
    @OnClick(R.id.checkbox_favorite)
    public void favoriteOnclick() {
        if (feedItem.getProperties() == null) {
            feedItem.setProperties(new FeedItemProperties());
        }
        feedItem.getProperties().setFavorite(mFavoriteCheckBox.isChecked());
        DataManager.setFavorite(feedItem);

        FavoriteEvent favoriteEvent = new FavoriteEvent(FavoriteEventKt.UPDATE_CONTAINER, null);
        favoriteEvent.setFeedItem(feedItem);
        BusProvider.getBus().post(favoriteEvent);

        MixPanelEvent mixPanelEvent = LoggerUtil.addFeedParams(feedItem);
        mixPanelEvent.setSource("Icon");
        if (mFavoriteCheckBox.isChecked()) {
            animateFavoriteButton(mCardButtonsContainer, 4.0f);
            maybeShowRatePrompt();
            LoggerUtil.logEvent("Card Favorite", mixPanelEvent);
        } else {
            LoggerUtil.logEvent("Card Unfavorite", mixPanelEvent);
        }
    }

    @OnClick(R.id.ibutton_more)
    public void moreButtonOnClick() {
        PopupMenu popup = new PopupMenu(getContext(), mMoreButton);
        // The invite item only posts an invite event. Every other item ends by saving the hidden
        // state and posting a hide event, so listeners can refresh the feed.
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_invite_friends) {
                BusProvider.getBus().post(new FacebookAppInviteEvent());
            } else {
                if (item.getItemId() == R.id.action_hide_item) {
                    // Missing properties offer Hide, so they are created here as for a favourite.
                    if (feedItem.getProperties() == null) {
                        feedItem.setProperties(new FeedItemProperties());
                    }
                    feedItem.getProperties().setHidden(true);
                    MixPanelEvent mixPanelEvent = LoggerUtil.addFeedParams(feedItem);

                    // The analytics source is the notable, nearby or friend card label. Historical
                    // episodes and other types log the hide without a source.
                    if (feedItem.getType().equals(NotableType.NOTABLE)) {
                        mixPanelEvent.setSource(getContext().getString(R.string.notable_card));
                    } else if (feedItem.getType().equals(NotableType.FRIEND) && feedItem.getProperties() != null && TextUtils.equals(feedItem.getProperties().getFriendType(), "NEARBY")) {
                        mixPanelEvent.setSource(getContext().getString(R.string.nearby_card));
                    } else if (feedItem.getType().equals(NotableType.FRIEND)) {
                        mixPanelEvent.setSource(getContext().getString(R.string.friend_card));
                    }

                    LoggerUtil.logEvent("Card Hide", mixPanelEvent);
                } else if (item.getItemId() == R.id.action_unhide_item) {
                    // Unhide is made visible below only when properties exist and the item is
                    // hidden, so properties are non-null on this path.
                    feedItem.getProperties().setHidden(false);
                    LoggerUtil.logEvent("Card Unhide", LoggerUtil.addFeedParams(feedItem));
                }

                DataManager.setHidden(feedItem);
                BusProvider.getBus().post(new HideFeedItemEvent(feedItem));
            }
            return true;
        });
        popup.getMenuInflater().inflate(R.menu.notable_card_more_actions, popup.getMenu());

        MenuItem actionHide = popup.getMenu().findItem(R.id.action_hide_item);
        MenuItem actionUnhide = popup.getMenu().findItem(R.id.action_unhide_item);
        // Exactly one of Hide and Unhide is shown, chosen from the stored hidden flag. An item
        // with no properties counts as not hidden.
        if (feedItem.getProperties() != null && feedItem.getProperties().isHidden()) {
            actionHide.setVisible(false);
            actionUnhide.setVisible(true);
        } else {
            actionHide.setVisible(true);
            actionUnhide.setVisible(false);
        }
        popup.show();
    }


    @OnClick(R.id.ll_hmore)
    public void onClickHistoricalMore() {
        // The plain content link is used unless the item is a historical episode, in which case it
        // is wrapped in the same redirect URL as largeMediaOnClick. The bind only shows this link
        // row for historical episodes.
        String historicalUrl = feedItem.getContentLink().getUrl();
        if (feedItem.getType() == NotableType.HISTORICALEPISODE)
        {
             historicalUrl = "https://api.familytree.example/redirect/s63568?url=" + Uri.encode(feedItem.getContentLink().getUrl()) + "&usertoken=" + Utilities.getUserToken();
        }
        openWebView(historicalUrl);
    }
}
