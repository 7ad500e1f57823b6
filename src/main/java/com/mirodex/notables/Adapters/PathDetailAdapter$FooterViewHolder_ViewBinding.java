/*
 * Wires a FooterViewHolder to the views of its footer row. The constructor looks up each required
 * view by id and stores it in the holder's fields. It also attaches debounced click listeners to
 * the up and down vote buttons, which call voteLikeClicked and voteDislikeClicked. unbind reverses
 * all of this and works once per binding.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class PathDetailAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private PathDetailAdapter.FooterViewHolder target;

  /**
   * Kept so that unbind can detach the up button's listener, because the holder has no field for
   * this button.
   */
  private View voteUpView;

  private View voteDownView;

  @UiThread
  public PathDetailAdapter$FooterViewHolder_ViewBinding(final PathDetailAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, if the id is missing from source or the
    // view has another class. A layout change that drops or retypes one of these views fails here
    // instead of leaving a null field.
    target.mSpikeImageView = Utils.findRequiredViewAsType(source, R.id.ivSpikeHeader, "field 'mSpikeImageView'", ImageView.class);
    target.mFooterTopDividerImageView = Utils.findRequiredViewAsType(source, R.id.ivFooterTopDivider, "field 'mFooterTopDividerImageView'", ImageView.class);
    target.mSpikeNameTextView = Utils.findRequiredViewAsType(source, R.id.tvSpikeName, "field 'mSpikeNameTextView'", TextView.class);
    target.mSpikeRelationShipTextView = Utils.findRequiredViewAsType(source, R.id.tvSpikeRelationship, "field 'mSpikeRelationShipTextView'", TextView.class);
    target.mFrameLayoutVote = Utils.findRequiredViewAsType(source, R.id.fl_vote, "field 'mFrameLayoutVote'", FrameLayout.class);
    target.mTextViewVote = Utils.findRequiredViewAsType(source, R.id.textView_vote, "field 'mTextViewVote'", TextView.class);
    target.mLinearLayoutButtons = Utils.findRequiredViewAsType(source, R.id.linearLayout_vote_buttons, "field 'mLinearLayoutButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ibutton_up, "method 'voteLikeClicked'");
    voteUpView = view;
    // The debouncing listener ignores clicks that follow too quickly after a handled one, so a
    // double tap cannot cast two votes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voteLikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibutton_down, "method 'voteDislikeClicked'");
    voteDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voteDislikeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PathDetailAdapter.FooterViewHolder target = this.target;
    // A null target means unbind has already run. Clearing it next makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpikeImageView = null;
    target.mFooterTopDividerImageView = null;
    target.mSpikeNameTextView = null;
    target.mSpikeRelationShipTextView = null;
    target.mFrameLayoutVote = null;
    target.mTextViewVote = null;
    target.mLinearLayoutButtons = null;

    // Detaching the listeners drops the anonymous classes' references to target.
    voteUpView.setOnClickListener(null);
    voteUpView = null;
    voteDownView.setOnClickListener(null);
    voteDownView = null;
  }
}
