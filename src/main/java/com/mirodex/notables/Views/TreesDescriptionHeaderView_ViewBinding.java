/*
 * Fills the two TextView fields of a TreesDescriptionHeaderView by looking each id up under the
 * source view, and unbind nulls them again. Unbinding works once; a second call throws.
 */
package com.mirodex.notables.Views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public final class TreesDescriptionHeaderView_ViewBinding implements Unbinder {
  private TreesDescriptionHeaderView target;

  @UiThread
  public TreesDescriptionHeaderView_ViewBinding(TreesDescriptionHeaderView target) {
    // Searches the header's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public TreesDescriptionHeaderView_ViewBinding(TreesDescriptionHeaderView target, View source) {
    this.target = target;

    // Throws if the id is absent or the view found is not a TextView; the quoted field name goes
    // into the message.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TreesDescriptionHeaderView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mDescriptionTextView = null;
  }
}
