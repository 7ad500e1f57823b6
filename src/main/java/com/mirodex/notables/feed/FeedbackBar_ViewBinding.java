/*
 * Assigns FeedbackBar's seven views by id from the source view. findRequiredViewAsType throws if
 * any view is missing or has the wrong type. The one-argument constructor uses the bar itself as
 * the source, which fits a layout inflated into the bar. unbind nulls every field again.
 */
package com.mirodex.notables.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class FeedbackBar_ViewBinding implements Unbinder {
  private FeedbackBar target;

  @UiThread
  public FeedbackBar_ViewBinding(FeedbackBar target) {
    this(target, target);
  }

  @UiThread
  public FeedbackBar_ViewBinding(FeedbackBar target, View source) {
    this.target = target;

    // Each lookup passes a field description, which findRequiredViewAsType uses in its failure
    // message.
    target.mThumbsDown = Utils.findRequiredViewAsType(source, R.id.thumbs_down, "field 'mThumbsDown'", ImageView.class);
    target.mThumbsUp = Utils.findRequiredViewAsType(source, R.id.thumbs_up, "field 'mThumbsUp'", ImageView.class);
    target.mFeedbackStage1 = Utils.findRequiredViewAsType(source, R.id.feedback_stage_1, "field 'mFeedbackStage1'", LinearLayout.class);
    target.mFeedbackText = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'mFeedbackText'", TextView.class);
    target.mFeedbackCancel = Utils.findRequiredViewAsType(source, R.id.feedback_cancel, "field 'mFeedbackCancel'", ImageView.class);
    target.mFeedbackStage2 = Utils.findRequiredViewAsType(source, R.id.feedback_stage_2, "field 'mFeedbackStage2'", LinearLayout.class);
    target.mFeedbackOk = Utils.findRequiredViewAsType(source, R.id.feedback_ok, "field 'mFeedbackOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field nulled before the views are cleared. A repeated
    // unbind therefore finds null and throws IllegalStateException instead of clearing the fields
    // twice.
    FeedbackBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbsDown = null;
    target.mThumbsUp = null;
    target.mFeedbackStage1 = null;
    target.mFeedbackText = null;
    target.mFeedbackCancel = null;
    target.mFeedbackStage2 = null;
    target.mFeedbackOk = null;
  }
}
