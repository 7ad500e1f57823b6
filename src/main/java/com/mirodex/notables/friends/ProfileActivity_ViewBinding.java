/*
 * Connects ProfileActivity's annotated fields to views found under a root view, and attaches click
 * listeners that call the activity's handler methods; unbind reverses both steps. Each lookup is
 * required, so a missing id or a view of the wrong type throws while the activity is being bound.
 * The five clickable views are kept in fields so that unbind can detach their listeners, and
 * unbind may run only once.
 */
package com.mirodex.notables.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the bindings as already cleared.
   */
  private ProfileActivity target;

  /**
   * Clickable views are held here only so that unbind can remove their listeners.
   */
  private View viewReCalculate;

  private View viewCalculate;

  private View viewPath;

  private View viewFavorite;

  private View viewShare;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'mAvatar'", ImageView.class);
    target.mRelativeLabel = Utils.findRequiredViewAsType(source, R.id.profile_relative_label, "field 'mRelativeLabel'", TextView.class);
    target.mRelatedButtons = Utils.findRequiredViewAsType(source, R.id.profile_related_buttons, "field 'mRelatedButtons'", FrameLayout.class);
    // The view is looked up and then cast as a separate step because it serves both as a field and
    // as a click target; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.profile_re_calculate, "field 'mReCalculate' and method 'onCalculateClick'");
    target.mReCalculate = Utils.castView(view, R.id.profile_re_calculate, "field 'mReCalculate'", Button.class);
    viewReCalculate = view;
    // A debouncing listener collapses rapid repeated taps into a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculateClick();
      }
    });
    // Both calculate buttons share the same onCalculateClick handler.
    view = Utils.findRequiredView(source, R.id.profile_calculate, "field 'mCalculate' and method 'onCalculateClick'");
    target.mCalculate = Utils.castView(view, R.id.profile_calculate, "field 'mCalculate'", Button.class);
    viewCalculate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalculateClick();
      }
    });
    target.mRelationship = Utils.findRequiredViewAsType(source, R.id.profile_relationship, "field 'mRelationship'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_relative_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mCalcProgress = Utils.findRequiredViewAsType(source, R.id.profile_calc_progress, "field 'mCalcProgress'", ProgressBar.class);
    target.mFeedProgress = Utils.findRequiredViewAsType(source, R.id.profile_feed_progress, "field 'mFeedProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.profile_favorite, "field 'mFavoriteCheckBox' and method 'onFavoriteClick'");
    target.mFavoriteCheckBox = Utils.castView(view, R.id.profile_favorite, "field 'mFavoriteCheckBox'", CheckBox.class);
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavoriteClick();
      }
    });
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.profile_empty_state, "field 'mEmpty'", TextView.class);
    target.mPadlock = Utils.findRequiredViewAsType(source, R.id.iv_padlock, "field 'mPadlock'", ImageView.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.ll_empty_container, "field 'mEmptyContainer'", LinearLayout.class);
    // The path button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.profile_path, "method 'onPathClick'");
    viewPath = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPathClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_share, "method 'onShareClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    // Looks up the same three views again, in the order the BindViews annotation lists their ids.
    target.mCalcButtons = Utils.listOf(
        Utils.findRequiredView(source, R.id.profile_calculate, "field 'mCalcButtons'"), 
        Utils.findRequiredView(source, R.id.profile_re_calculate, "field 'mCalcButtons'"), 
        Utils.findRequiredView(source, R.id.profile_related_buttons, "field 'mCalcButtons'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view hierarchy.
    target.mToolbar = null;
    target.mAvatar = null;
    target.mRelativeLabel = null;
    target.mRelatedButtons = null;
    target.mReCalculate = null;
    target.mCalculate = null;
    target.mRelationship = null;
    target.mRecyclerView = null;
    target.mCalcProgress = null;
    target.mFeedProgress = null;
    target.mFavoriteCheckBox = null;
    target.mEmpty = null;
    target.mPadlock = null;
    target.mEmptyContainer = null;
    target.mCalcButtons = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewReCalculate.setOnClickListener(null);
    viewReCalculate = null;
    viewCalculate.setOnClickListener(null);
    viewCalculate = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewPath.setOnClickListener(null);
    viewPath = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
