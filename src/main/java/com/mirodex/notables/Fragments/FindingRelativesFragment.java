package com.mirodex.notables.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Animation.BubbleAnimation;
import com.mirodex.notables.Events.ProcessNotablesEvent;
import com.mirodex.notables.Models.Enums.MixPanelEventType;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.otto.Subscribe;

/**
 * The wait after the trees are chosen: asks the server to find the user's relatives
 * (DataManager.processNotables) and shows the bubbles until it answers. When it is done the
 * sign-up is finished and the home screen opens; when it fails the user can ask again.
 */
public class FindingRelativesFragment extends Fragment
{
    @BindView(R.id.rl_find_relatives)
    RelativeLayout mRelativeLayout;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so the answer is not missed while the screen
        // is in the background.
        BusProvider.getBus().register(this);
        if (savedInstanceState == null)
        {
            DataManager.processNotables();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_finding_relatives, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        LoggerUtil.logEvent(MixPanelEventType.FINDING_RELATIVES_LOADER_VIEW);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.account_selection_gradient));
        new BubbleAnimation(mRelativeLayout).runBubblesAnimation();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy()
    {
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onProcessNotablesEvent(ProcessNotablesEvent event)
    {
        if (getActivity() == null)
        {
            return;
        }

        if (event.isSuccess())
        {
            // From now on the launcher goes straight to the home screen.
            Prefs.putBoolean("finishedSignUp", true);
            startActivity(new Intent(getActivity(), TabActivityBase.class));
            getActivity().finish();
        }
        else
        {
            Utilities.showDialog(getContext(), getString(R.string.whoops), getString(R.string.errorFindingRelatives),
                    getString(R.string.try_again), (dialog, which) -> DataManager.processNotables());
        }
    }
}
