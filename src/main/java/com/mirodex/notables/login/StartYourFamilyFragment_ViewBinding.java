/*
 * ButterKnife view binding for StartYourFamilyFragment, to be built on the UI thread with the
 * fragment and its inflated root view. The constructor finds each required view by id, stores it
 * in a fragment field, and attaches click listeners that call the fragment's handler methods.
 * Every view that gets a listener is also kept in a field of this binding so that unbind can
 * detach it. unbind must be called at most once, and it nulls both the fragment's view fields and
 * those views.
 */
package com.mirodex.notables.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirodex.notables.R;

public class StartYourFamilyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private StartYourFamilyFragment target;

  /**
   * Views with click listeners are held here only so unbind can remove those listeners later.
   */
  private View createFamilyYesView;

  private View countrySelectorView;

  private View privacyTextView;

  private View termsTextView;

  private View createFamilyNoView;

  private View legalTermsConditionsView;

  private View legalPrivacyView;

  @UiThread
  public StartYourFamilyFragment_ViewBinding(final StartYourFamilyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if cr_rl is missing from source or is not a RelativeLayout; the quoted text names the
    // field in that error message.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cr_rl, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mLegalTextContainer = Utils.findRequiredViewAsType(source, R.id.legal_text_explanation_container, "field 'mLegalTextContainer'", LinearLayout.class);
    target.mLegalSwitchesContainer = Utils.findRequiredViewAsType(source, R.id.legal_switches_container, "field 'mLegalSwitchesContainer'", LinearLayout.class);
    target.mSwitchTermsPrivacy = Utils.findRequiredViewAsType(source, R.id.sw_terms_privacy, "field 'mSwitchTermsPrivacy'", SwitchCompat.class);
    target.mSwitchEmailOffers = Utils.findRequiredViewAsType(source, R.id.sw_email_offers, "field 'mSwitchEmailOffers'", SwitchCompat.class);
    target.mTermsSwitchContainer = Utils.findRequiredViewAsType(source, R.id.terms_privacy_container, "field 'mTermsSwitchContainer'", LinearLayout.class);
    // The view serves both as a field and as a click target, so it is fetched once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.button_create_family_yes, "field 'mBtnCreateFamily' and method 'onPositiveButtonClick'");
    target.mBtnCreateFamily = Utils.castView(view, R.id.button_create_family_yes, "field 'mBtnCreateFamily'", Button.class);
    createFamilyYesView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap does not call onPositiveButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.country_selector, "field 'mCountrySelector' and method 'onCountrySelectorClicked'");
    target.mCountrySelector = Utils.castView(view, R.id.country_selector, "field 'mCountrySelector'", TextView.class);
    countrySelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountrySelectorClicked();
      }
    });
    target.mTextViewEnd = Utils.findRequiredViewAsType(source, R.id.cr_textView_end, "field 'mTextViewEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cr_textView_privacy, "field 'mPrivacyTextPrivacy' and method 'onPrivacyTextClick'");
    target.mPrivacyTextPrivacy = Utils.castView(view, R.id.cr_textView_privacy, "field 'mPrivacyTextPrivacy'", TextView.class);
    privacyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyTextClick();
      }
    });
    // This button binds no fragment field, only the onNegativeButtonClick handler.
    createFamilyNoView = Utils.findRequiredView(source, R.id.button_create_family_no, "method 'onNegativeButtonClick'");
    createFamilyNoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeButtonClick();
      }
    });
    termsTextView = Utils.findRequiredView(source, R.id.cr_textView_terms, "method 'onTermsTextClick'");
    termsTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsTextClick();
      }
    });
    // A second route to the terms handler: cr_textView_terms and legal_terms_conditions both call
    // onTermsTextClick.
    legalTermsConditionsView = Utils.findRequiredView(source, R.id.legal_terms_conditions, "method 'onTermsTextClick'");
    legalTermsConditionsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsTextClick();
      }
    });
    // Like cr_textView_privacy above, legal_privacy calls onPrivacyTextClick, so the fragment gets
    // two entry points to one handler.
    legalPrivacyView = Utils.findRequiredView(source, R.id.legal_privacy, "method 'onPrivacyTextClick'");
    legalPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyTextClick();
      }
    });
  }

  /**
   * Callers may call this only once per binding, and subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    StartYourFamilyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails at the guard above, even if a later
    // step throws.
    this.target = null;

    target.mRelativeLayout = null;
    target.mLegalTextContainer = null;
    target.mLegalSwitchesContainer = null;
    target.mSwitchTermsPrivacy = null;
    target.mSwitchEmailOffers = null;
    target.mTermsSwitchContainer = null;
    target.mBtnCreateFamily = null;
    target.mCountrySelector = null;
    target.mTextViewEnd = null;
    target.mPrivacyTextPrivacy = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the fragment, so a view that outlives the fragment does not keep it alive.
    createFamilyYesView.setOnClickListener(null);
    createFamilyYesView = null;
    countrySelectorView.setOnClickListener(null);
    countrySelectorView = null;
    privacyTextView.setOnClickListener(null);
    privacyTextView = null;
    createFamilyNoView.setOnClickListener(null);
    createFamilyNoView = null;
    termsTextView.setOnClickListener(null);
    termsTextView = null;
    legalTermsConditionsView.setOnClickListener(null);
    legalTermsConditionsView = null;
    legalPrivacyView.setOnClickListener(null);
    legalPrivacyView = null;
  }
}
