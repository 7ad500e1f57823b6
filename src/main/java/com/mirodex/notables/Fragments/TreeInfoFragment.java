/*
 * Shows a fixed description under a toolbar and handles one click. The views are bound in
 * onCreateView and released in onDestroyView. The toolbar and text are set in onViewCreated. A
 * click on the privacy link starts WebViewActivity with a URL and a title as extras, then logs
 * that the link was opened.
 */
package com.mirodex.notables.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.notables.Activities.WebViewActivity;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;

/**
 * Explains the family tree built in the app: it is a public tree on the genealogy service. The
 * privacy link opens the privacy statement in the in-app web page; the toolbar's back button
 * closes this screen.
 */
public class TreeInfoFragment extends Fragment
{
    @BindView(R.id.notables_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_description)
    TextView mDescriptionTextView;
    @BindView(R.id.tv_privacy)
    TextView mPrivacyLinkTextView;

    private Unbinder unbinder;

    public static TreeInfoFragment newInstance(Bundle args)
    {
        TreeInfoFragment fragment = new TreeInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_tree_info, container, false);
        // The binding is kept as an Unbinder so onDestroyView can release the views once they are
        // gone.
        unbinder = new TreeInfoFragment_ViewBinding(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle(R.string.tree_info_title);
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        // onBackPressed hands the back arrow to the activity, which applies its usual back
        // behaviour.
        mToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        mDescriptionTextView.setText(R.string.tree_info_description);
    }

    @OnClick(R.id.tv_privacy)
    void onPrivacyLinkClick()
    {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The host name comes from getTopLevelDomainForLocale(null), so the domain of the
        // statement depends on what that helper returns.
        intent.putExtra(WebViewActivity.EXTRA_URL,
                String.format("https://%s/cs/legal/Mobile-PrivacyStatement", Utilities.getTopLevelDomainForLocale(null)));
        intent.putExtra(WebViewActivity.EXTRA_TITLE, getString(R.string.privacy_statement));
        startActivity(intent);
        // Logged after startActivity, so it is recorded only if starting the activity did not
        // throw.
        LoggerUtil.logPrivacyTermsLaunch("Privacy");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the bound views so a fragment that outlives its view does not keep them.
        unbinder.unbind();
    }
}
