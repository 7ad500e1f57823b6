/*
 * Binds FeedActivity's optional feedback bar after the base class has bound its own views. unbind
 * clears that field before delegating to the base class. Because target is nulled on the first
 * unbind, a second call throws IllegalStateException.
 */
package com.mirodex.notables.feed;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.mirodex.notables.Activities.TabActivityBase_ViewBinding;
import com.mirodex.notables.R;

public class FeedActivity_ViewBinding extends TabActivityBase_ViewBinding {
  private FeedActivity target;

  @UiThread
  public FeedActivity_ViewBinding(FeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedActivity_ViewBinding(FeedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mFeedbackBar = Utils.findOptionalViewAsType(source, R.id.feedback_bar, "field 'mFeedbackBar'", FeedbackBar.class);
  }

  @Override
  public void unbind() {
    FeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedbackBar = null;

    super.unbind();
  }
}
