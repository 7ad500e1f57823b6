/*
 * Binds the views of a FavoriteCardView by id and routes clicks on the large image and on the
 * text-content container to the card's onCardClick. It keeps references to those two clickable
 * views so that unbind can detach their listeners after clearing the card's fields. unbind may run
 * only once.
 */
package com.mirodex.notables.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class FavoriteCardView_ViewBinding implements Unbinder {
  private FavoriteCardView target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View viewLargeMedia;

  private View viewTextContent;

  @UiThread
  public FavoriteCardView_ViewBinding(FavoriteCardView target) {
    this(target, target);
  }

  @UiThread
  public FavoriteCardView_ViewBinding(final FavoriteCardView target, View source) {
    this.target = target;

    View view;
    // The image is both a bound field and a click target, so it is found once and then cast, with
    // an error message naming both uses.
    view = Utils.findRequiredView(source, R.id.fav_imageView_large_media, "field 'mImageViewLargeMedia' and method 'onCardClick'");
    target.mImageViewLargeMedia = Utils.castView(view, R.id.fav_imageView_large_media, "field 'mImageViewLargeMedia'", ImageView.class);
    viewLargeMedia = view;
    // DebouncingOnClickListener makes ButterKnife ignore a click that arrives right after another
    // one, so rapid repeat taps do not each reach onCardClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCardClick();
      }
    });
    target.mViewFavorite = Utils.findRequiredView(source, R.id.fav_fl_favorite, "field 'mViewFavorite'");
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.fav_textView_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewHeaderSubtitle = Utils.findRequiredViewAsType(source, R.id.fav_textView_header_subtitle, "field 'mTextViewHeaderSubtitle'", TextView.class);
    target.mTextViewCategoryName = Utils.findRequiredViewAsType(source, R.id.fav_textView_category_name, "field 'mTextViewCategoryName'", TextView.class);
    // The text container has no field on the card; it is looked up only to receive the click
    // handler.
    view = Utils.findRequiredView(source, R.id.fav_linearLayout_text_content, "method 'onCardClick'");
    viewTextContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewLargeMedia = null;
    target.mViewFavorite = null;
    target.mTextViewTitle = null;
    target.mTextViewHeaderSubtitle = null;
    target.mTextViewCategoryName = null;

    // Listeners are removed after the fields are nulled; the favorite view's listener, which the
    // card sets itself, is left in place here.
    viewLargeMedia.setOnClickListener(null);
    viewLargeMedia = null;
    viewTextContent.setOnClickListener(null);
    viewTextContent = null;
  }
}
