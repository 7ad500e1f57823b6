/*
 * Fills the two name fields and three gender rows from the session user, and sends the edited
 * names when the user taps save. The answer comes back as an UpdateSocialAccountEvent on the Otto
 * bus. This fragment only receives it between onStart and onStop. The saving flag links the tap to
 * its answer: the tap sets it and the answer handler clears it, so answers posted for gender picks
 * are ignored. On success the names are written into the session's UserResult, the account data is
 * stored again, and the back stack is popped.
 */
package com.mirodex.notables.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mirodex.notables.Adapters.GendersAdapter;
import com.mirodex.notables.Events.UpdateSocialAccountEvent;
import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.Networking.PatchSocialAccountRequest;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.Utilities;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's name and gender on the social account, opened from the account row of Settings. A
 * gender is saved as soon as it is picked (GendersAdapter); the two names are saved with the save
 * button, and on success the screen returns to Settings, whose account row shows the new name.
 */
public class AccountSettingsFragment extends Fragment
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_input)
    EditText mInputEditTextFirst;
    @BindView(R.id.et_input_second)
    EditText mInputEditTextSecond;
    @BindView(R.id.input_text_container)
    FrameLayout mInputTextContainer;
    @BindView(R.id.btn_save)
    Button mSaveButton;

    private Unbinder unbinder;
    /**
     * True from a tap on save until its answer: the gender picks post the same event, and those
     * leave the screen as it is.
     */
    private boolean saving;

    public static AccountSettingsFragment newInstance(Bundle args)
    {
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_account_settings, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mToolbar.setTitle(R.string.were_related_account);
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        // The back arrow pops this fragment off the back stack rather than finishing the host
        // activity, the same as after a successful save.
        mToolbar.setNavigationOnClickListener(v -> goBack());

        UserResult userResult = NotablesApplication.getInstance().getAccountInfo().getUserResult();
        // Without a session user the fields stay empty and the "not specified" row is the one
        // shown as chosen.
        GenderType gender = GenderType.UNKNOWN;
        if (userResult != null)
        {
            mInputEditTextFirst.setText(userResult.getFirstName());
            mInputEditTextSecond.setText(userResult.getLastName());
            gender = userResult.getGender();
        }

        // The three rows are always in this order: male, female, not specified. Only the row equal
        // to the current gender is marked; a null gender or any other GenderType value marks none.
        List<GendersAdapter.GenderItemModel> genders = new ArrayList<>(3);
        genders.add(new GendersAdapter.GenderItemModel(0, R.string.gender_male, GenderType.MALE, gender == GenderType.MALE));
        genders.add(new GendersAdapter.GenderItemModel(0, R.string.gender_female, GenderType.FEMALE, gender == GenderType.FEMALE));
        genders.add(new GendersAdapter.GenderItemModel(0, R.string.gender_not_specified, GenderType.UNKNOWN, gender == GenderType.UNKNOWN));
        RecyclerView gendersList = view.findViewById(R.id.recycler_view);
        gendersList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        gendersList.setAdapter(new GendersAdapter(getActivity(), genders));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Otto delivers nothing to an unregistered subscriber, so an answer posted while the
        // screen is stopped never reaches onUpdateSocialAccountEvent.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onStop()
    {
        BusProvider.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_save)
    void onSaveButtonClick()
    {
        // The flag is set before the request goes out, so its answer is recognised. The button is
        // disabled so a second tap cannot send another patch while this one is pending.
        saving = true;
        mSaveButton.setEnabled(false);
        PatchSocialAccountRequest request = new PatchSocialAccountRequest();
        // Both names are trimmed: "  Sam " is sent as "Sam", and an all-blank field is sent as "".
        request.setFirstName(mInputEditTextFirst.getText().toString().trim());
        request.setLastName(mInputEditTextSecond.getText().toString().trim());
        DataManager.patchSocialAccount(request);
    }

    /**
     * The answer to the save: the names go into the session's user and the screen closes, or the
     * error is shown and the names can be saved again.
     */
    @Subscribe
    public void onUpdateSocialAccountEvent(UpdateSocialAccountEvent event)
    {
        if (!saving)
        {
            return;
        }
        saving = false;
        // The button is re-enabled for both outcomes, so a failed save can be retried.
        mSaveButton.setEnabled(true);
        if (!event.isSuccess())
        {
            Utilities.showNetworkErrorDialog(getContext(), R.string.error_saving_account);
            return;
        }
        UserResult userResult = NotablesApplication.getInstance().getAccountInfo().getUserResult();
        if (userResult != null)
        {
            // The names are read from the fields again when the answer arrives, not taken from the
            // request that was sent.
            userResult.setFirstName(mInputEditTextFirst.getText().toString().trim());
            userResult.setLastName(mInputEditTextSecond.getText().toString().trim());
            // The changed session user is written out through Utilities after its names are set.
            Utilities.writeAccountDataToSharedPref();
        }
        Toast.makeText(getContext(), "Saved", Toast.LENGTH_SHORT).show();
        goBack();
    }

    private void goBack()
    {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
