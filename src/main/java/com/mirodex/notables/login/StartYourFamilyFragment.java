package com.mirodex.notables.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.notables.Activities.WebViewActivity;
import com.mirodex.notables.Fragments.TreeSelectionFragment;
import com.mirodex.notables.Models.Enums.MixPanelEventType;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.FragmentUtils;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.CountryOption;
import unnamed.CountryPickerView;

/**
 * Offers a new genealogy account for the signed-in user, in a country chosen with
 * CountrySelectorFragment (the device's by default). For the United States the terms are accepted
 * by the legal text and e-mail offers are always sent (DataManager.createAncestryAccount); for
 * other countries the terms switch must be on and the offers switch gives the consent. Yes creates
 * the account and goes on to the tree selection; no goes back to the question before.
 */
public class StartYourFamilyFragment extends Fragment implements CountryPickerView
{
    private static final String STATE_LOCALE = "state_locale";
    private static final Locale UNITED_STATES = new Locale("en", "US");

    @BindView(R.id.cr_rl) RelativeLayout mRelativeLayout;
    @BindView(R.id.legal_text_explanation_container) LinearLayout mLegalTextContainer;
    @BindView(R.id.legal_switches_container) LinearLayout mLegalSwitchesContainer;
    @BindView(R.id.sw_terms_privacy) SwitchCompat mSwitchTermsPrivacy;
    @BindView(R.id.sw_email_offers) SwitchCompat mSwitchEmailOffers;
    @BindView(R.id.terms_privacy_container) LinearLayout mTermsSwitchContainer;
    @BindView(R.id.button_create_family_yes) Button mBtnCreateFamily;
    @BindView(R.id.country_selector) TextView mCountrySelector;
    @BindView(R.id.cr_textView_end) TextView mTextViewEnd;
    @BindView(R.id.cr_textView_privacy) TextView mPrivacyTextPrivacy;

    private Unbinder unbinder;
    private Subscription subscription;
    /**
     * Kept on the instance, so a choice made while this screen is in the back stack shows when it
     * returns.
     */
    private Locale selectedLocale = Locale.getDefault();

    public static StartYourFamilyFragment newInstance(Bundle args)
    {
        StartYourFamilyFragment fragment = new StartYourFamilyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getSerializable(STATE_LOCALE) != null)
        {
            selectedLocale = (Locale) savedInstanceState.getSerializable(STATE_LOCALE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_start_your_family, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        LoggerUtil.logEvent(MixPanelEventType.ANCESTRY_START_YOUR_TREE_VIEW);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mSwitchTermsPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> applyCreateEnabledState());
        showLocale();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_LOCALE, selectedLocale);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // An account request still running goes on, but its answer no longer reaches this screen.
        if (subscription != null)
        {
            subscription.unsubscribe();
            subscription = null;
        }
        unbinder.unbind();
    }

    @Override
    public void selectedCountry(CountryOption countryOption)
    {
        selectedLocale = countryOption.getLocale();
        // The selector covers this screen, whose view may be gone until it shows again.
        if (getView() != null)
        {
            showLocale();
        }
    }

    private boolean isUnitedStates()
    {
        return UNITED_STATES.equals(selectedLocale);
    }

    /**
     * Shows the chosen country and the legal part that goes with it.
     */
    private void showLocale()
    {
        mCountrySelector.setText(selectedLocale.getDisplayCountry());
        mLegalTextContainer.setVisibility(isUnitedStates() ? View.VISIBLE : View.GONE);
        mLegalSwitchesContainer.setVisibility(isUnitedStates() ? View.GONE : View.VISIBLE);
        applyCreateEnabledState();
    }

    private void applyCreateEnabledState()
    {
        mBtnCreateFamily.setEnabled(subscription == null && (isUnitedStates() || mSwitchTermsPrivacy.isChecked()));
    }

    @OnClick(R.id.country_selector)
    void onCountrySelectorClicked()
    {
        CountrySelectorFragment fragment = CountrySelectorFragment.newInstance(selectedLocale);
        // The selector hands the choice back through selectedCountry.
        fragment.setTargetFragment(this, 0);
        FragmentUtils.replaceFragment(getActivity(), fragment, "fragment_country_selector",
                R.id.fragmentContainer, FragmentUtils.BOTTOM_UP, true);
    }

    @OnClick(R.id.button_create_family_yes)
    void onPositiveButtonClick()
    {
        LoggerUtil.logButtonClick(MixPanelEventType.ANCESTRY_START_YOUR_TREE_VIEW_ACTION, "Yes");

        // createAncestryAccount delivers its result off the main thread.
        subscription = DataManager.createAncestryAccount(selectedLocale.toString(), mSwitchEmailOffers.isChecked())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    subscription = null;
                    applyCreateEnabledState();
                    FragmentUtils.replaceFragment(getActivity(), TreeSelectionFragment.newInstance(null),
                            "fragment_tree_selection", R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);
                }, error -> {
                    subscription = null;
                    applyCreateEnabledState();
                    Utilities.showNetworkErrorDialog(getContext(), R.string.errorCreatingAccount);
                });
        applyCreateEnabledState();
    }

    @OnClick(R.id.button_create_family_no)
    void onNegativeButtonClick()
    {
        LoggerUtil.logButtonClick(MixPanelEventType.ANCESTRY_START_YOUR_TREE_VIEW_ACTION, "No");
        getFragmentManager().popBackStack();
    }

    @OnClick({R.id.cr_textView_terms, R.id.legal_terms_conditions})
    void onTermsTextClick()
    {
        openLegalPage(R.string.terms, "https://%s/cs/legal/Mobile-TermsAndConditions");
        LoggerUtil.logPrivacyTermsLaunch("Terms");
    }

    @OnClick({R.id.cr_textView_privacy, R.id.legal_privacy})
    void onPrivacyTextClick()
    {
        openLegalPage(R.string.privacy_statement, "https://%s/cs/legal/Mobile-PrivacyStatement");
        LoggerUtil.logPrivacyTermsLaunch("Privacy");
    }

    /**
     * The page of the chosen country's site, in the in-app web view.
     */
    private void openLegalPage(@StringRes int title, String urlFormat)
    {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, String.format(urlFormat, Utilities.getTopLevelDomainForLocale(selectedLocale)));
        intent.putExtra(WebViewActivity.EXTRA_TITLE, getString(title));
        startActivity(intent);
        LoggerUtil.logLegalLaunch("Start Your Tree");
    }
}
