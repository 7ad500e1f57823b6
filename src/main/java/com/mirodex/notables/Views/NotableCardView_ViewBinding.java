/*
 * Wires a NotableCardView to the views of its layout. The constructor looks up each required child
 * by id, casts it and stores it in the card's fields. It also attaches debounced click listeners
 * that call the card's handler methods. The five clickable views are also kept here so unbind can
 * detach their listeners. unbind then clears every card field and may run only once per binding.
 */
package com.mirodex.notables.Views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public final class NotableCardView_ViewBinding implements Unbinder {
  /**
   * The card being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private NotableCardView target;

  /**
   * Kept only so unbind can remove this view's click listener. The same holds for the four view
   * fields below.
   */
  private View largeMediaView;

  private View shareButtonView;

  private View moreButtonView;

  private View favoriteCheckBoxView;

  private View historicalMoreView;

  /**
   * Uses the card itself as the view tree to search, so its layout must already be inflated into
   * it.
   */
  @UiThread
  public NotableCardView_ViewBinding(NotableCardView target) {
    this(target, target);
  }

  @UiThread
  public NotableCardView_ViewBinding(final NotableCardView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or names a view of another type. The
    // quoted text names the field in that error.
    target.mCardContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.llCardContainer, "field 'mCardContainerLinearLayout'", LinearLayout.class);
    target.mHeaderImageView = Utils.findRequiredViewAsType(source, R.id.ivHeaderIcon, "field 'mHeaderImageView'", ImageView.class);
    target.mHeaderSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.tvHeaderSubtitle, "field 'mHeaderSubtitleTextView'", TextView.class);
    target.mCategoryNameTextView = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'mCategoryNameTextView'", TextView.class);
    // A clickable view is first found as a plain View so one reference can be cast into the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ivLargeMedia, "field 'mLargeMediaImageView' and method 'largeMediaOnClick'");
    target.mLargeMediaImageView = Utils.castView(view, R.id.ivLargeMedia, "field 'mLargeMediaImageView'", ImageView.class);
    largeMediaView = view;
    // A click that arrives before the previous click's posted reset has run is ignored, so a fast
    // double tap calls largeMediaOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.largeMediaOnClick();
      }
    });
    target.mCopyrightContainer = Utils.findRequiredViewAsType(source, R.id.rl_copyright_container, "field 'mCopyrightContainer'", LinearLayout.class);
    target.mCopyrightTextView = Utils.findRequiredViewAsType(source, R.id.tv_copyrightCaption, "field 'mCopyrightTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mDescriptionTextView'", TextView.class);
    target.mReadMoreTextView = Utils.findRequiredViewAsType(source, R.id.tvReadMore, "field 'mReadMoreTextView'", TextView.class);
    target.mHowButton = Utils.findRequiredViewAsType(source, R.id.ibutton_how, "field 'mHowButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ibutton_share, "field 'mShareButton' and method 'shareButtonOnClick'");
    target.mShareButton = Utils.castView(view, R.id.ibutton_share, "field 'mShareButton'", ImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibutton_more, "field 'mMoreButton' and method 'moreButtonOnClick'");
    target.mMoreButton = Utils.castView(view, R.id.ibutton_more, "field 'mMoreButton'", ImageButton.class);
    moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreButtonOnClick();
      }
    });
    // This is a click listener, not a checked-change listener, so favoriteOnclick runs on taps but
    // not when the checked state is set in code. The box has already toggled by the time the
    // handler runs.
    view = Utils.findRequiredView(source, R.id.checkbox_favorite, "field 'mFavoriteCheckBox' and method 'favoriteOnclick'");
    target.mFavoriteCheckBox = Utils.castView(view, R.id.checkbox_favorite, "field 'mFavoriteCheckBox'", CheckBox.class);
    favoriteCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.favoriteOnclick();
      }
    });
    target.mCardButtonsContainer = Utils.findRequiredViewAsType(source, R.id.fl_card_buttons_container, "field 'mCardButtonsContainer'", FrameLayout.class);
    target.mNewBadgeTextView = Utils.findRequiredViewAsType(source, R.id.tvBadgeNew, "field 'mNewBadgeTextView'", TextView.class);
    target.mLinearLayoutHistoricalTitle = Utils.findRequiredViewAsType(source, R.id.rl_historical_title, "field 'mLinearLayoutHistoricalTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_hmore, "field 'mLinearLayoutHistoricalMore' and method 'onClickHistoricalMore'");
    target.mLinearLayoutHistoricalMore = Utils.castView(view, R.id.ll_hmore, "field 'mLinearLayoutHistoricalMore'", LinearLayout.class);
    historicalMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistoricalMore();
      }
    });
    // The wiki and avatar views below get no listener, so unbind only clears their fields.
    target.mLinearLayoutWikiMore = Utils.findRequiredViewAsType(source, R.id.ll_see_more_wiki, "field 'mLinearLayoutWikiMore'", LinearLayout.class);
    target.mTextViewHTitle = Utils.findRequiredViewAsType(source, R.id.textView_htitle, "field 'mTextViewHTitle'", TextView.class);
    target.mImageViewHAvatar = Utils.findRequiredViewAsType(source, R.id.imageView_havatar, "field 'mImageViewHAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotableCardView target = this.target;
    // A second unbind fails fast instead of working on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the card's view fields read as null.
    target.mCardContainerLinearLayout = null;
    target.mHeaderImageView = null;
    target.mHeaderSubtitleTextView = null;
    target.mCategoryNameTextView = null;
    target.mLargeMediaImageView = null;
    target.mCopyrightContainer = null;
    target.mCopyrightTextView = null;
    target.mTitleTextView = null;
    target.mDescriptionTextView = null;
    target.mReadMoreTextView = null;
    target.mHowButton = null;
    target.mShareButton = null;
    target.mMoreButton = null;
    target.mFavoriteCheckBox = null;
    target.mCardButtonsContainer = null;
    target.mNewBadgeTextView = null;
    target.mLinearLayoutHistoricalTitle = null;
    target.mLinearLayoutHistoricalMore = null;
    target.mLinearLayoutWikiMore = null;
    target.mTextViewHTitle = null;
    target.mImageViewHAvatar = null;

    // Removing each listener drops the anonymous handler that holds the card, so these views stop
    // calling into it.
    largeMediaView.setOnClickListener(null);
    largeMediaView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
    favoriteCheckBoxView.setOnClickListener(null);
    favoriteCheckBoxView = null;
    historicalMoreView.setOnClickListener(null);
    historicalMoreView = null;
  }
}
