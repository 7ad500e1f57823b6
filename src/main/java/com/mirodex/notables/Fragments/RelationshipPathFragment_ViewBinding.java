/*
 * Wires the views of a relationship-path screen into a RelationshipPathFragment and detaches them
 * again. The constructor looks up each view by id in the given root view and assigns it to a
 * fragment field. It also attaches click listeners to the two message buttons, the share button
 * and the learn-more text, each forwarding to a fragment method. unbind reverses this once,
 * nulling every assigned field and removing those four listeners; a second call throws.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.mirodex.notables.Views.RelationshipPathView.RelationshipPathImage;
import com.mirodex.notables.Views.RelationshipPathView.RelationshipPathLineView;

public class RelationshipPathFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private RelationshipPathFragment target;

  /**
   * Kept only so unbind can remove this view's click listener after the fragment's own field has
   * been cleared.
   */
  private View messageUserLeftView;

  private View messageUserRightView;

  private View shareFbView;

  private View learnMoreView;

  /**
   * Each required lookup fails immediately if the id is absent from source or the view has another
   * type; the quoted text names the field (and handler) in that error.
   */
  @UiThread
  public RelationshipPathFragment_ViewBinding(final RelationshipPathFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRelativeLayoutParent = Utils.findRequiredViewAsType(source, R.id.rl_parent_container, "field 'mRelativeLayoutParent'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'mProgressBar'", ProgressBar.class);
    target.mPathInfo = Utils.findRequiredViewAsType(source, R.id.iv_pathInfo, "field 'mPathInfo'", ImageView.class);
    target.mCommonAncestorRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rlCommonAncestor, "field 'mCommonAncestorRelativeLayout'", RelativeLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_relationship_path, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mRelationshipPathImageTop = Utils.findRequiredViewAsType(source, R.id.topNode, "field 'mRelationshipPathImageTop'", RelationshipPathImage.class);
    target.mRelationshipPathImageCenter = Utils.findRequiredViewAsType(source, R.id.rlimage_center, "field 'mRelationshipPathImageCenter'", RelationshipPathImage.class);
    target.mRelationshipPathImageLeft = Utils.findRequiredViewAsType(source, R.id.rlimage_left, "field 'mRelationshipPathImageLeft'", RelationshipPathImage.class);
    target.mRelationshipPathImageRight = Utils.findRequiredViewAsType(source, R.id.rlimage_right, "field 'mRelationshipPathImageRight'", RelationshipPathImage.class);
    target.mLineCenter = Utils.findRequiredViewAsType(source, R.id.center_line, "field 'mLineCenter'", RelationshipPathLineView.class);
    target.mLineLeft = Utils.findRequiredViewAsType(source, R.id.left_line, "field 'mLineLeft'", RelationshipPathLineView.class);
    target.mLineRight = Utils.findRequiredViewAsType(source, R.id.right_line, "field 'mLineRight'", RelationshipPathLineView.class);
    // The view is fetched once untyped, then cast for the fragment field and reused for both the
    // held reference and the listener.
    view = Utils.findRequiredView(source, R.id.btn_message_left, "field 'mMessageUserLeft' and method 'onMessageUserClick'");
    target.mMessageUserLeft = Utils.castView(view, R.id.btn_message_left, "field 'mMessageUserLeft'", Button.class);
    messageUserLeftView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled, so onMessageUserClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMessageUserClick();
      }
    });
    // The right button forwards to onMessageUser, a different method from the left button's
    // onMessageUserClick.
    view = Utils.findRequiredView(source, R.id.btn_message_right, "field 'mMessageUserRight' and method 'onMessageUser'");
    target.mMessageUserRight = Utils.castView(view, R.id.btn_message_right, "field 'mMessageUserRight'", Button.class);
    messageUserRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMessageUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_via_fb, "field 'mShareFb' and method 'shareOnFacebookClicked'");
    // Stored as a plain View with no cast, so any view type at this id satisfies the binding.
    target.mShareFb = view;
    shareFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareOnFacebookClicked();
      }
    });
    target.mDirectAncestorRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_DirectAncestor, "field 'mDirectAncestorRelativeLayout'", RelativeLayout.class);
    target.mLegalText = Utils.findRequiredViewAsType(source, R.id.legal_text, "field 'mLegalText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.legal_learn_more, "field 'mLearnMore' and method 'onLearnMoreClick'");
    target.mLearnMore = Utils.castView(view, R.id.legal_learn_more, "field 'mLearnMore'", TextView.class);
    learnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLearnMoreClick();
      }
    });
  }

  /**
   * Subclasses that override this must call it, because only this method clears the fields and
   * listeners bound here.
   */
  @Override
  @CallSuper
  public void unbind() {
    RelationshipPathFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that even if a later step fails, a second unbind still
    // reports that the bindings are already cleared.
    this.target = null;

    target.mRelativeLayoutParent = null;
    target.mProgressBar = null;
    target.mPathInfo = null;
    target.mCommonAncestorRelativeLayout = null;
    target.mRelativeLayout = null;
    target.mRelationshipPathImageTop = null;
    target.mRelationshipPathImageCenter = null;
    target.mRelationshipPathImageLeft = null;
    target.mRelationshipPathImageRight = null;
    target.mLineCenter = null;
    target.mLineLeft = null;
    target.mLineRight = null;
    target.mMessageUserLeft = null;
    target.mMessageUserRight = null;
    target.mShareFb = null;
    target.mDirectAncestorRelativeLayout = null;
    target.mLegalText = null;
    target.mLearnMore = null;

    // The retained references are used here because the matching fragment fields were just set to
    // null; each listener is removed and the reference dropped.
    messageUserLeftView.setOnClickListener(null);
    messageUserLeftView = null;
    messageUserRightView.setOnClickListener(null);
    messageUserRightView = null;
    shareFbView.setOnClickListener(null);
    shareFbView = null;
    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
  }
}
