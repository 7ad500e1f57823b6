/*
 * Chooses the first sign-in screen from the account data held by NotablesApplication and swaps
 * later screens into R.id.fragmentContainer. When both the user result and the second account's
 * user result are present it shows AccountDetectionFragment; otherwise it asks a yes/no question
 * whose answer leads to SwitchUserFragment or StartYourFamilyFragment. The first fragment is added
 * only on a fresh start, because the fragment manager restores it after recreation.
 * showPickSelectedPersonFragment is public so hosted fragments can move on to person selection.
 */
package com.mirodex.notables.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.mirodex.notables.Activities.BaseActivity;
import com.mirodex.notables.Fragments.AccountDetectionFragment;
import com.mirodex.notables.Fragments.SwitchUserFragment;
import com.mirodex.notables.Fragments.YesNoPromptFragment;
import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.TreeSelection.PickSelectedPersonFragment;
import com.mirodex.notables.utilities.FragmentUtils;

import java.util.ArrayList;

public class AccountDetectionActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_detection);
        ButterKnife.bind(this);

        AccountInfo accountInfo = NotablesApplication.getInstance().getAccountInfo();
        UserResult userResult = accountInfo.getUserResult();
        // Both results must be non-null; a stored user result alone still sends the user to the
        // prompt.
        boolean hasAccounts = userResult != null && accountInfo.getAncestryUserResult() != null;

        // The prompt's answer leads on to the sign-in or the family start. A restored prompt gets
        // it again below, as the listener is not saved with the fragment.
        YesNoPromptFragment.YesNoPromptListener promptListener = (dialogId, positiveBtnSelected) -> {

            if (positiveBtnSelected)
            {
                replaceWithAncestryLogin();
            }
            else
            {
                replaceWithStartYourFamily();
            }

        };

        // On recreation the fragment manager has already restored the shown fragment, so adding
        // one again would stack a second copy in the container.
        if (savedInstanceState == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            Fragment fragment;
            String tag;

            if (hasAccounts)
            {
                fragment = AccountDetectionFragment.newInstance(null);
                tag = "fragment_account_detection";
            }
            else
            {
                Bundle bundle = new Bundle();
                // The prompt gets its title and icon as resource ids in its arguments, which
                // Android keeps across recreation, unlike the listener.
                bundle.putInt("extra_title", R.string.are_you_current_ancestry_user);
                bundle.putInt("extra_icon_res_id", R.drawable.ic_ancestry_logo_large);

                fragment = YesNoPromptFragment.newInstance(bundle);
                ((YesNoPromptFragment)fragment).setYesNoPromptListener(promptListener);

                tag = "fragment_yes_no_prompt";

            }

            transaction
                    .add(R.id.fragmentContainer, fragment, tag)
                    .commit();
        }
        else if (getSupportFragmentManager().findFragmentByTag("fragment_yes_no_prompt") != null)
        {
            ((YesNoPromptFragment) getSupportFragmentManager().findFragmentByTag("fragment_yes_no_prompt"))
                    .setYesNoPromptListener(promptListener);
        }

    }

    private void replaceWithAncestryLogin()
    {
        Fragment fragment = SwitchUserFragment.newInstance(null);
        String tag = "fragment_ancestry_login";

        // Replaces whatever occupies the container, the prompt included, using the right-to-left
        // animation constant.
        FragmentUtils.replaceFragment(this, fragment, tag, R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);
    }

    private void replaceWithStartYourFamily()
    {
        Fragment fragment = StartYourFamilyFragment.newInstance(null);
        String tag = "fragment_start_your_family";

        FragmentUtils.replaceFragment(this, fragment, tag, R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);
    }

    /**
     * Launches the pick selected person fragment for the given trees and index.
     */
    public void showPickSelectedPersonFragment(ArrayList<Tree> listOfTrees, int idx)
    {
        String tag = "FRAGMENT_TAG_PICK_SELECTED";
        Fragment fragment = PickSelectedPersonFragment.newInstance(listOfTrees, idx);

        // Unlike the two helpers above, this call passes an extra true flag to
        // FragmentUtils.replaceFragment, and its tag is upper-case, so any lookup must use this
        // exact string.
        FragmentUtils.replaceFragment(this, fragment, tag, R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true, true);
    }

}
