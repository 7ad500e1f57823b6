/*
 * Fills a CountrySelectionAdapter row holder's flag, checkmark and country name fields from the
 * row view, and nulls them on unbind.
 */
package com.mirodex.notables.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class CountrySelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountrySelectionAdapter.ViewHolder target;

  @UiThread
  public CountrySelectionAdapter$ViewHolder_ViewBinding(CountrySelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the row layout with the listed view type, or the lookup throws an
    // exception naming the quoted field.
    target.mFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mFlag'", ImageView.class);
    target.mCheckmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'mCheckmark'", ImageView.class);
    target.mCountryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'mCountryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountrySelectionAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlag = null;
    target.mCheckmark = null;
    target.mCountryName = null;
  }
}
