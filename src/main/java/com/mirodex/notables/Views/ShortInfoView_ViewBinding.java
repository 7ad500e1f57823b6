/*
 * Finds the panel's title, body and close-button views by id and stores them in its fields. unbind
 * clears them again and rejects a second call.
 */
package com.mirodex.notables.Views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public final class ShortInfoView_ViewBinding implements Unbinder {
  private ShortInfoView target;

  @UiThread
  public ShortInfoView_ViewBinding(ShortInfoView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing from source or names a view of another type.
   */
  @UiThread
  public ShortInfoView_ViewBinding(ShortInfoView target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mInfoTextTextView = Utils.findRequiredViewAsType(source, R.id.tv_info_text, "field 'mInfoTextTextView'", TextView.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mCloseButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ShortInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so the check above catches a repeat.
    this.target = null;

    target.mTitleTextView = null;
    target.mInfoTextTextView = null;
    target.mCloseButton = null;
  }
}
