/*
 * Assigns CountrySelectorFragment's recycler view and its LinearLayout container from the
 * fragment's root view. unbind nulls both so the fragment stops holding them, and a second unbind
 * throws IllegalStateException.
 */
package com.mirodex.notables.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class CountrySelectorFragment_ViewBinding implements Unbinder {
  private CountrySelectorFragment target;

  @UiThread
  public CountrySelectorFragment_ViewBinding(CountrySelectorFragment target, View source) {
    this.target = target;

    // Both ids must be present with these view types, or the lookup throws an exception naming the
    // quoted field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountrySelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFragmentContainer = null;
  }
}
