/*
 * Gets its title and URL only from the fragment arguments, read once in onViewCreated. Views are
 * bound in onCreateView and unbound in onDestroyView. Nothing is kept between the two, so a
 * recreated view loads the page again.
 */
package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirodex.notables.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Shows the page of the "extra_url" argument inside the app, with "extra_title" in the toolbar,
 * whose back button closes it.
 */
public class WebViewFragment extends Fragment
{
    @BindView(R.id.webView) WebView mWebView;
    @BindView(R.id.notables_toolbar) Toolbar mToolbar;

    private Unbinder unbinder;

    public static WebViewFragment newInstance(Bundle extras)
    {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, or no "extra_title", the toolbar gets a null title.
        mToolbar.setTitle(args == null ? null : args.getString("extra_title"));
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        mToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        // JavaScript is turned on so that pages relying on scripts work inside the view.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // With no arguments, or no "extra_url", nothing is loaded and the view stays blank.
        if (args != null && args.getString("extra_url") != null)
        {
            mWebView.loadUrl(args.getString("extra_url"));
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the bound WebView and toolbar fields when the view is destroyed.
        unbinder.unbind();
    }
}
