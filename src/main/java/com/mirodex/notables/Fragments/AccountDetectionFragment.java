package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.notables.Models.Enums.MixPanelEventType;
import com.mirodex.notables.Models.Networking.AncestryUserResult;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.FragmentUtils;
import com.mirodex.notables.utilities.LoggerUtil;

/**
 * Shows the genealogy account found for the signed-in user. Continue goes on to the tree
 * selection with that account; switch account opens the genealogy sign-in for another one. Both
 * replace this screen in the host's fragmentContainer.
 */
public class AccountDetectionFragment extends Fragment
{
    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.tv_continue_as)
    TextView mContinueTextView;
    @BindView(R.id.btn_switchAccount)
    Button mSwitchAccountButton;
    @BindView(R.id.relativeLayout)
    RelativeLayout mRelativeLayout;

    private Unbinder unbinder;

    public static AccountDetectionFragment newInstance(Bundle args)
    {
        AccountDetectionFragment fragment = new AccountDetectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_account_detection, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        LoggerUtil.logEvent(MixPanelEventType.ANCESTRY_HAVE_ACCOUNT_VIEW);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The host shows this screen only when the genealogy user is known; the text stays as
        // laid out otherwise.
        AncestryUserResult ancestryUser = NotablesApplication.getInstance().getAccountInfo().getAncestryUserResult();
        if (ancestryUser != null)
        {
            mTitleTextView.setText(getString(R.string.account_detection_title, ancestryUser.UserName));
            // A missing part of the name is left out: "Sam" when there is no last name.
            String name = String.format("%s %s",
                    ancestryUser.FirstName != null ? ancestryUser.FirstName : "",
                    ancestryUser.LastName != null ? ancestryUser.LastName : "").trim();
            mContinueTextView.setText(getString(R.string.continue_as, name.isEmpty() ? ancestryUser.UserName : name));
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_continue_as)
    void onContinueClick(View v)
    {
        LoggerUtil.logButtonClick(MixPanelEventType.ANCESTRY_HAVE_ACCOUNT_VIEW_ACTION, "Continue");
        FragmentUtils.replaceFragment(getActivity(), TreeSelectionFragment.newInstance(null),
                "fragment_tree_selection", R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);
    }

    @OnClick(R.id.btn_switchAccount)
    void onSwitchAccountClick()
    {
        LoggerUtil.logButtonClick(MixPanelEventType.ANCESTRY_HAVE_ACCOUNT_VIEW_ACTION, "Switch Account");
        // The sign-in links the account signed into in place of this one.
        FragmentUtils.replaceFragment(getActivity(), SwitchUserFragment.newInstance(null),
                "fragment_ancestry_login", R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);
    }
}
