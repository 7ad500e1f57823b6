/*
 * Builds the settings screen as a sectioned list and handles taps on its rows. onViewCreated sets
 * up the toolbar and calls loadSettingsItems, which adds row models in display order and records
 * the list size before each group as that group's header position. It then wraps a SettingsAdapter
 * in a SimpleSectionedRecyclerViewAdapter. Taps come back through onRecyclerViewItemClick, which
 * switches on the row type to open web pages, child fragments, activities, share flows or
 * sign-out. Child screens are swapped into R.id.fragmentContainer through
 * FragmentUtils.replaceFragment, and share taps are logged with their channel.
 */
package com.mirodex.notables.Fragments;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirodex.notables.Activities.DebugSettingsActivity;
import com.mirodex.notables.Activities.SettingsActivity;
import com.mirodex.notables.Activities.TreeSelectionActivity;
import com.mirodex.notables.Adapters.SettingsAdapter;
import com.mirodex.notables.Adapters.SimpleSectionedRecyclerViewAdapter;
import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.DividerItemDecoration;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.FacebookUtilities;
import com.mirodex.notables.utilities.FragmentUtils;
import com.mirodex.notables.utilities.Intents;
import com.mirodex.notables.utilities.IntercomManger;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.ShareUtil;
import com.mirodex.notables.utilities.StringUtils;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends RecyclerViewFragment<SettingsAdapter.SettingsItemModel> {

    /**
     * Factory that attaches the given arguments; nothing in this class reads them back.
     */
    public static SettingsFragment newInstance(Bundle args) {
        SettingsFragment frag = new SettingsFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Toolbar setup is skipped when the base class has no toolbar; otherwise the close icon
        // leaves the screen through goBack.
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(R.drawable.ic_action_navigation_close);
            getToolbar().setNavigationOnClickListener(v -> goBack());
            getToolbar().setTitle(R.string.title_activity_settings);
        }

        // The rows are built each time the view is created, so account details and installed apps
        // are read again on every creation.
        loadSettingsItems();

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Supplied to the base class as the list's layout manager.
        return new WrapContentLinearLayoutManager(getActivity());
    }

    /**
     * Fills the list in display order and remembers where each group starts, then installs the
     * sectioned adapter that draws the group headers.
     */
    private void loadSettingsItems() {

        // The row set is fixed once built, so content changes need not resize the RecyclerView.
        getRecyclerView().setHasFixedSize(true);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Missing account data falls back to an empty string; username and email also need
        // getIms() to be non-null.
        UserResult userResult = NotablesApplication.getInstance().getAccountInfo().getUserResult();
        String accountFullName = userResult != null ? userResult.getFullName() : "";
        String accountUsername = (userResult != null && userResult.getIms() != null) ? userResult.getIms().getImsUsername() : "";
        String accountEmail = (userResult != null && userResult.getIms() != null) ? userResult.getIms().getImsEmail() : "";

        List<SettingsAdapter.SettingsItemModel> settingsItemModels = new ArrayList<>();

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_facebook
                , getString(R.string.tell_via_facebook)
                , SettingsAdapter.SettingsItemType.INVITE_FACEBOOK));

        // The Instagram row is added only when that app's package is installed, which moves every
        // later header position down by one.
        if (ShareUtil.isAppInstalled(getContext(), "com.instagram.android")) {
            settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_instagram
                    , getString(R.string.tell_via_instagram)
                    , SettingsAdapter.SettingsItemType.INVITE_INSTAGRAM));
        }

        if (ShareUtil.isAppInstalled(getContext(), "com.snapchat.android")) {
            settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_snapchat
                    , getString(R.string.tell_via_snapchat)
                    , SettingsAdapter.SettingsItemType.INVITE_SNAPCHAT));
        }

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_sms
                , getString(R.string.tell_via_sms)
                , SettingsAdapter.SettingsItemType.INVITE_SMS));

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_more
                , getString(R.string.tell_via_more)
                , SettingsAdapter.SettingsItemType.INVITE_MORE));

        // Each header position is the list size just before that group's first row, which is that
        // row's index. With both optional share rows present the share group fills 0 to 4 and the
        // account header lands at 5; with neither it lands at 3.
        int accountHeaderPosition = settingsItemModels.size();

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_person
                , accountFullName
                , SettingsAdapter.SettingsItemType.ACCOUNT_FIRSTNAME_LASTNAME));

        int ancestryHeaderPosition = settingsItemModels.size();

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_ancestry
                , getString(R.string.ancestry)
                , accountUsername
                , SettingsAdapter.SettingsItemType.LINKED_ANCSTRY));
        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_email
                , getString(R.string.settings_email)
                , accountEmail
                , SettingsAdapter.SettingsItemType.EMAIL));

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_family_trees
                , getString(R.string.settings_family_trees)
                , SettingsAdapter.SettingsItemType.FAMILY_TREES));

        int feedbackHeaderPosition = settingsItemModels.size();

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_feedback
                , getString(R.string.settings_send_feedback)
                , SettingsAdapter.SettingsItemType.FEEDBACK_SEND));

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.faq
                , getString(R.string.faq)
                , SettingsAdapter.SettingsItemType.FAQ));

        int aboutHeaderPosition = settingsItemModels.size();

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_notifications
                , getString(R.string.settings_notifications)
                , SettingsAdapter.SettingsItemType.PREFERENCES_NOTIFICATION));

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.relatives
                , getString(R.string.showRelatives)
                , null
                , SettingsAdapter.SettingsItemType.PREFERENCES_RELATIVES
                , false
                , true));

        // The last argument comes from the stored location preference and is false when it was
        // never stored.
        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_location
                , getString(R.string.location)
                , null
                , SettingsAdapter.SettingsItemType.PREFERENCES_LOCATION
                , true
                , Prefs.getBoolean("prefs_allow_location", false)));

        // Sign-out gets its own header position, splitting it from the preference rows above.
        int aboutSignOutPosition = settingsItemModels.size();

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_logout
                , getString(R.string.sign_out)
                , SettingsAdapter.SettingsItemType.ABOUT_SIGNOUT));

        int aboutPolicyPosition = settingsItemModels.size();

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_privacy
                , getString(R.string.privacy_statement)
                , SettingsAdapter.SettingsItemType.ABOUT_POLICY));

        settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_terms
                , getString(R.string.terms)
                , SettingsAdapter.SettingsItemType.ABOUT_TERMS));

        // Debuggable builds only: the debug settings, last before the version footer.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            settingsItemModels.add(new SettingsAdapter.SettingsItemModel(R.drawable.ic_settings_more
                    , getString(R.string.debug_settings)
                    , SettingsAdapter.SettingsItemType.DEBUG_SETTINGS));
        }

        // Section positions are indexes into settingsItemModels, taken from the sizes recorded
        // above.
        List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();

        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(0, getString(R.string.settings_group_tell)));
        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(feedbackHeaderPosition, getString(R.string.settings_group_feedback)));
        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(accountHeaderPosition, getString(R.string.were_related_account)));
        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(ancestryHeaderPosition, getString(R.string.settings_group_ancestry_account)));
        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(aboutHeaderPosition, getString(R.string.settings_preferences)));
        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(aboutSignOutPosition, getString(R.string.empty)));
        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(aboutPolicyPosition, getString(R.string.settings_privacy_terms)));

        String appVersion = getString(R.string.versionName) + "2.4.3";
        // This equals the row count, one past the last row, so the version header sits after every
        // row, including the debug row when it is present.
        int settingsVersionPosition = settingsItemModels.size();
        SettingsAdapter settingsAdapter = new SettingsAdapter(settingsItemModels, mOnClickListener);

        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(settingsVersionPosition, appVersion));

        // The array is sized to the section count, so toArray fills it in place.
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
        SimpleSectionedRecyclerViewAdapter simpleSectionedRecyclerViewAdapter = new SimpleSectionedRecyclerViewAdapter(getActivity(), R.layout.item_section_settings, R.id.tv_title, settingsAdapter);
        simpleSectionedRecyclerViewAdapter.setSections(sections.toArray(dummy));
        setAdapter(simpleSectionedRecyclerViewAdapter);

    }

    /**
     * Finishes the host when it is SettingsActivity; any other host pops its fragment back stack
     * instead.
     */
    private void goBack() {
        if (getActivity() instanceof SettingsActivity) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Dispatches on the tapped row's type, then logs a share event if one of the share cases set a
     * channel.
     */
    @Override
    public void onRecyclerViewItemClick(View view, int position, SettingsAdapter.SettingsItemModel item) {

        // Only the Instagram, Snapchat, SMS and More cases set a channel; every other case leaves
        // it unset.
        MixPanelEvent mixPanelEvent = new MixPanelEvent();
        mixPanelEvent.setSource("Settings");

        switch (item.getType()) {
            case FAQ:
                // The host is filled into the %s slot from the locale's top-level domain. The
                // privacy and terms pages below are built the same way.
                openWebPage(R.string.FAQ,
                        String.format("https://%s/wererelated/share/faq/20161215/faq.html", Utilities.getTopLevelDomainForLocale(null)));
                break;
            case FEEDBACK_SEND:
                IntercomManger.registerIdentifiedUser();
                IntercomManger.displayConversationList();
                LoggerUtil.logEvent("Send Feedback Launch");
                break;
            case ABOUT_POLICY:
                openWebPage(R.string.privacy_statement,
                        String.format("https://%s/cs/legal/Mobile-PrivacyStatement", Utilities.getTopLevelDomainForLocale(null)));
                LoggerUtil.logLegalLaunch("LOHP");
                LoggerUtil.logPrivacyTermsLaunch("Privacy");
                break;
            case ABOUT_TERMS:
                openWebPage(R.string.terms,
                        String.format("https://%s/cs/legal/Mobile-TermsAndConditions", Utilities.getTopLevelDomainForLocale(null)));
                LoggerUtil.logLegalLaunch("LOHP");
                LoggerUtil.logPrivacyTermsLaunch("Terms");
                break;
            case ABOUT_SUGGESTION:
                sendSupportEmail(R.string.suggestion_email_subject);
                break;
            case ABOUT_REPORT:
                sendSupportEmail(R.string.bug_report_email_subject);
                break;
            case ABOUT_SIGNOUT:
                Utilities.performLogout(getActivity());
                break;
            case PREFERENCES_NOTIFICATION:

                FragmentUtils.replaceFragment(getActivity(),
                        NotificationsSettingsFragment.newInstance(null), "fragment_notifications_settings",
                        R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);

                break;
            case PREFERENCES_RELATIVES:

                FragmentUtils.replaceFragment(getActivity(),
                        RelativesSettingsFragment.newInstance(null), "fragment_settings_relatives",
                        R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);

                break;
            case ACCOUNT_FIRSTNAME_LASTNAME:
                // The row type is passed on so the account screen can tell which setting was
                // opened.
                openAccountSettings(item.getType());
                break;
            case INVITE_FACEBOOK:
                // No channel is set here, so a Facebook invite does not reach the invite log at
                // the end.
                FacebookUtilities.launchCustomInvite(getActivity(), null);
                break;

            case INVITE_INSTAGRAM:
                mixPanelEvent.setChannel("Instagram");
                ShareUtil.tellViaInstagram(getContext());
                break;
            case INVITE_SNAPCHAT:
                mixPanelEvent.setChannel("Snapchat");
                ShareUtil.tellViaSnapchat(getContext());
                break;
            case INVITE_SMS:
                mixPanelEvent.setChannel("Sms");
                // SMS and More use the same share call and differ only in the logged channel.
                ShareUtil.tellViaSmsAndMore(getContext());
                break;
            case INVITE_MORE:
                mixPanelEvent.setChannel("More");
                ShareUtil.tellViaSmsAndMore(getContext());
                break;
            case FAMILY_TREES:
                Intent treeSelectionIntent = new Intent(getContext(), TreeSelectionActivity.class);
                // Tells TreeSelectionActivity that it was opened from settings.
                treeSelectionIntent.putExtra("extra_launch_from_settings", true);
                startActivity(treeSelectionIntent);
                break;
            case DEBUG_SETTINGS:
                startActivity(new Intent(getContext(), DebugSettingsActivity.class));
                break;
            default:
                break;
        }

        // The invite event is sent only when StringUtils.isEmpty reports a channel, which happens
        // only in the four share cases above.
        if (!StringUtils.isEmpty(mixPanelEvent.getChannel())) {
            LoggerUtil.logEvent("Invite Launch", mixPanelEvent);
        }
    }

    /**
     * Passes the URL and the resolved title to a WebViewFragment in a Bundle and swaps it into the
     * main container with the right-to-left transition.
     */
    private void openWebPage(@StringRes int titleId, String url) {
        Bundle extras = new Bundle(2);
        extras.putString("extra_url", url);
        extras.putString("extra_title", getString(titleId));
        FragmentUtils.replaceFragment(getActivity(), WebViewFragment.newInstance(extras),
                "fragment_webview", R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);
    }

    private void sendSupportEmail(@StringRes int subjectId) {
        // Checks that some app can handle the email intent before starting it, because starting an
        // unresolved intent throws ActivityNotFoundException; otherwise it shows an error dialog.
        Intent emailIntent = Intents.newEmailIntent(getString(R.string.support_email), getString(subjectId), null);
        if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(emailIntent);
        } else {
            Utilities.showDialog(getContext(), getString(R.string.error),
                    getString(R.string.error_unable_send_email), getString(R.string.okay), null);
        }
    }

    /**
     * The setting type travels as its enum name string, so the receiver can turn it back with
     * valueOf.
     */
    private void openAccountSettings(SettingsAdapter.SettingsItemType settingsItemType) {
        Bundle args = new Bundle(1);
        args.putString("extra_account_setting", settingsItemType.name());
        FragmentUtils.replaceFragment(getActivity(),
                AccountSettingsFragment.newInstance(args), "fragment_account_settings",
                R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);
    }
}
