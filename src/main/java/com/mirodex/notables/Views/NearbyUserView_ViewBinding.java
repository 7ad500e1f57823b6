/*
 * Fills NearbyUserView's five bound child fields by looking up their ids under a source view, and
 * clears those fields again on unbind.
 */
package com.mirodex.notables.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class NearbyUserView_ViewBinding implements Unbinder {
  private NearbyUserView target;

  @UiThread
  public NearbyUserView_ViewBinding(NearbyUserView target) {
    // Uses the view itself as the root to search, which is what ButterKnife.bind(this) in
    // NearbyUserView relies on.
    this(target, target);
  }

  @UiThread
  public NearbyUserView_ViewBinding(NearbyUserView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message.
    target.nearbyConnectionName = Utils.findRequiredViewAsType(source, R.id.nearby_connection_name, "field 'nearbyConnectionName'", TextView.class);
    target.resultIndicator = Utils.findRequiredViewAsType(source, R.id.bump_result_indicator, "field 'resultIndicator'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.bump_user_container, "field 'container'", BumpFrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bump_scan_imageView, "field 'imageView'", ImageView.class);
    target.progressCircle = Utils.findRequiredViewAsType(source, R.id.bump_relationship_progress_circle, "field 'progressCircle'", Circle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyUserView target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearbyConnectionName = null;
    target.resultIndicator = null;
    target.container = null;
    target.imageView = null;
    target.progressCircle = null;
  }
}
