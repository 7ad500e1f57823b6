/*
 * Displays one favorited feed item as a card with a square image, a title, a subtitle and a
 * category, filled by setFeedItem from the item's header, properties and media. The favorite area
 * marks the item as no longer a favorite and hands it to a listener. Clicks on the image or the
 * text area, wired through the binding class, open the relationship path screen and log an event.
 * The card inflates its own layout through its single constructor.
 */
package com.mirodex.notables.Views;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.notables.Activities.RelationshipPathActivity;
import com.mirodex.notables.Models.FeedItem;
import com.mirodex.notables.Models.FeedItemDescriptor;
import com.mirodex.notables.Models.FeedItemHeader;
import com.mirodex.notables.Models.FeedItemProperties;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BitmapTransformation.SquareCropTransformation;
import com.mirodex.notables.utilities.LoggerUtil;
import com.bumptech.glide.Glide;

public class FavoriteCardView extends CardView {

    /**
     * Called after the card has already set the item's favorite flag to false.
     */
    public interface OnCardUnFavoriteClickListener {
        void unFavoriteCard(FeedItem feedItem);
    }

    @BindView(R.id.fav_imageView_large_media)
    ImageView mImageViewLargeMedia;
    @BindView(R.id.fav_fl_favorite)
    View mViewFavorite;
    @BindView(R.id.fav_textView_title)
    TextView mTextViewTitle;
    @BindView(R.id.fav_textView_header_subtitle)
    TextView mTextViewHeaderSubtitle;
    @BindView(R.id.fav_textView_category_name)
    TextView mTextViewCategoryName;

    private OnCardUnFavoriteClickListener unFavoriteListener = null;

    /**
     * Click handlers read this field at click time, so they act on whichever item was set last.
     */
    private FeedItem feedItem;

    public FavoriteCardView(Context context) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_card, this, true);
        ButterKnife.bind(this, view);

        // Full parent width and content height; that width later sets the image's square height in
        // onMeasure.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams = mImageViewLargeMedia.getLayoutParams();
        // Makes the image square: a measured width of 320 px sets its height to 320 px, and the
        // new height takes effect in the layout pass that setLayoutParams requests.
        layoutParams.height = mImageViewLargeMedia.getMeasuredWidth();

        mImageViewLargeMedia.setLayoutParams(layoutParams);
    }

    /**
     * Blanks only the three text views; the image and the favorite click handler stay until the
     * next setFeedItem.
     */
    public void clearAllData() {
        mTextViewCategoryName.setText(null);
        mTextViewTitle.setText(null);
        mTextViewHeaderSubtitle.setText(null);
    }

    public void setFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;
        bindFeedItem();
    }

    private void bindFeedItem() {
        // A null item leaves every view showing whatever it showed before.
        if (feedItem == null) {
            return;
        }

        // Title
        final FeedItemHeader header = feedItem.getHeader();
        // A missing header or descriptor leaves the title and subtitle with their previous text,
        // so a reused card keeps old values unless clearAllData ran first.
        if (header != null) {
            FeedItemDescriptor descriptor  = header.getDescriptor();
            if (descriptor != null) {
                mTextViewTitle.setText(descriptor.getTitle());
                mTextViewHeaderSubtitle.setText(descriptor.getDescriptionTitleCase());
            }
        }

        // Category
        FeedItemProperties properties = feedItem.getProperties();
        if (properties != null) {
            mTextViewCategoryName.setText(properties.getCategory());
        }

        // Large Image
        if (feedItem.getMedia() != null) {
            // The blank profile drawable shows while the image loads and if loading fails, and the
            // loaded image is square-cropped.
            Glide.with(getContext())
                    .load(feedItem.getMedia().getImageUrl())
                    .error(R.drawable.profile_blank)
                    .placeholder(R.drawable.profile_blank)
                    .transform(new SquareCropTransformation(getContext()))
                    .into(mImageViewLargeMedia);
        } else {
            Glide.with(getContext())
                    .load(R.drawable.profile_blank)
                    .into(mImageViewLargeMedia);
        }

        // Favorite
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unFavoriteListener != null) {
                    FeedItemProperties properties = feedItem.getProperties();
                    // The flag is cleared on the item itself before the listener receives it, and
                    // only when a listener has been set.
                    properties.setFavorite(false);
                    unFavoriteListener.unFavoriteCard(feedItem);

                }
            }
        };

        mViewFavorite.setOnClickListener(onClickListener);

    }

    public void setOnCardUnFavoriteClickListener(OnCardUnFavoriteClickListener listener) {
        unFavoriteListener = listener;
    }

    private void openRelationshipPath() {
        Intent intent = new Intent(getContext(), RelationshipPathActivity.class);
        intent.putExtra("feed_item_extra_target", feedItem);
        intent.putExtra("parent_fragment_extra", 3);
        getContext().startActivity(intent);
    }

    @OnClick({R.id.fav_imageView_large_media, R.id.fav_linearLayout_text_content})
    void onCardClick() {
        // Opens the screen first, then logs the event with parameters built from the same item.
        openRelationshipPath();

        LoggerUtil.logEvent("Path View", LoggerUtil.addFeedParams(feedItem));
    }
}
