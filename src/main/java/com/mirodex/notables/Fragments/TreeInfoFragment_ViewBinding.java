/*
 * Binds TreeInfoFragment's toolbar, description and privacy-link views into its fields, and routes
 * taps on the privacy link to onPrivacyLinkClick. unbind clears those fields and detaches the
 * link's listener, and it can run only once.
 */
package com.mirodex.notables.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class TreeInfoFragment_ViewBinding implements Unbinder {
  private TreeInfoFragment target;

  private View privacyLinkView;

  @UiThread
  public TreeInfoFragment_ViewBinding(final TreeInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.notables_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionTextView'", TextView.class);
    // Looked up once and used both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'mPrivacyLinkTextView' and method 'onPrivacyLinkClick'");
    target.mPrivacyLinkTextView = Utils.castView(view, R.id.tv_privacy, "field 'mPrivacyLinkTextView'", TextView.class);
    privacyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPrivacyLinkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TreeInfoFragment target = this.target;
    // Throws on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mDescriptionTextView = null;
    target.mPrivacyLinkTextView = null;

    // Removing the listener releases the anonymous class that captured the fragment.
    privacyLinkView.setOnClickListener(null);
    privacyLinkView = null;
  }
}
