/*
 * Fills a HeaderViewHolder's image, name and years fields from its header row, each looked up by
 * id and required to exist with the given type. unbind nulls the fields and throws on a second
 * call.
 */
package com.mirodex.notables.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class PathDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PathDetailAdapter.HeaderViewHolder target;

  @UiThread
  public PathDetailAdapter$HeaderViewHolder_ViewBinding(PathDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mSpikeImageView = Utils.findRequiredViewAsType(source, R.id.ivSpikeHeader, "field 'mSpikeImageView'", ImageView.class);
    target.mSpikeName = Utils.findRequiredViewAsType(source, R.id.tvSpikeName, "field 'mSpikeName'", TextView.class);
    target.mSpikeYears = Utils.findRequiredViewAsType(source, R.id.tvSpikeYears, "field 'mSpikeYears'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathDetailAdapter.HeaderViewHolder target = this.target;
    // target doubles as the bound flag and is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpikeImageView = null;
    target.mSpikeName = null;
    target.mSpikeYears = null;
  }
}
