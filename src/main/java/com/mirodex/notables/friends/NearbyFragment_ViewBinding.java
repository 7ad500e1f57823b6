/*
 * Binds the nearby scanning screen of a NearbyFragment. Nine views go straight into fields, and
 * the two page arrows also get click listeners that call the fragment's onPageRightClick and
 * onPageLeftClick. The arrow views are kept in this object as well, so unbind can detach their
 * listeners after the fragment's fields are cleared. Construction needs the fragment's inflated
 * root as source, and unbind may succeed once.
 */
package com.mirodex.notables.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;
import com.mirodex.notables.Views.ArcLayout;

public class NearbyFragment_ViewBinding implements Unbinder {
  private NearbyFragment target;

  /**
   * Held so unbind can remove this arrow's click listener; it is nulled afterwards.
   */
  private View pageRightView;

  private View pageLeftView;

  @UiThread
  public NearbyFragment_ViewBinding(final NearbyFragment target, View source) {
    this.target = target;

    View view;
		target.mFragmentRootLayout = Utils.findRequiredViewAsType(source, R.id.bump_scan_fragment_rootlayout, "field 'mFragmentRootLayout'", RelativeLayout.class);
		target.mSelfImage = Utils.findRequiredViewAsType(source, R.id.bump_self_image, "field 'mSelfImage'", ImageView.class);
		target.mHalo = Utils.findRequiredViewAsType(source, R.id.bump_self_halo, "field 'mHalo'", ImageView.class);
		target.mHowHeader = Utils.findRequiredViewAsType(source, R.id.tv_nearby_header, "field 'mHowHeader'", TextView.class);
		target.mHowDescription = Utils.findRequiredViewAsType(source, R.id.bump_how_description, "field 'mHowDescription'", TextView.class);
		target.mScanButton = Utils.findRequiredViewAsType(source, R.id.bump_scan_fragment_scan_btn, "field 'mScanButton'", Button.class);
		target.mNearbyInfo = Utils.findRequiredViewAsType(source, R.id.fl_nearbyInfo, "field 'mNearbyInfo'", FrameLayout.class);
		// Found first as a plain View because the listener needs only View, then cast for the
		// ImageView field. The description names both field and method for the error message.
		view = Utils.findRequiredView(source, R.id.nearby_page_right, "field 'mPageRight' and method 'onPageRightClick'");
		target.mPageRight = Utils.castView(view, R.id.nearby_page_right, "field 'mPageRight'", ImageView.class);
		pageRightView = view;
		// The debouncing listener ignores clicks that arrive before its posted re-enable step
		// runs, so near-simultaneous clicks page only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onPageRightClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.nearby_page_left, "field 'mPageLeft' and method 'onPageLeftClick'");
		target.mPageLeft = Utils.castView(view, R.id.nearby_page_left, "field 'mPageLeft'", ImageView.class);
		pageLeftView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onPageLeftClick();
			}
		});
		target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
		target.mArcLayout = Utils.findRequiredViewAsType(source, R.id.bump_scan_arc, "field 'mArcLayout'", ArcLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentRootLayout = null;
		target.mSelfImage = null;
		target.mHalo = null;
		target.mHowHeader = null;
		target.mHowDescription = null;
		target.mScanButton = null;
		target.mNearbyInfo = null;
		target.mPageRight = null;
		target.mPageLeft = null;
		target.mPager = null;
		target.mArcLayout = null;

    // The listeners reach the fragment through target, so removing them stops the arrows from
    // calling into a fragment whose views have been cleared.
    pageRightView.setOnClickListener(null);
    pageRightView = null;
    pageLeftView.setOnClickListener(null);
    pageLeftView = null;
  }
}
