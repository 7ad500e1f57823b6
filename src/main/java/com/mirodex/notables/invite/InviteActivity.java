/*
 * Runs the screen for picking friends to invite, over either Facebook or SMS contacts, chosen by
 * the SHARE_CHANNEL extra. The activity attaches itself as the view of an InvitePresenter. The
 * presenter is asked to load or search people, and it calls back through the InviteMvpView methods
 * to fill the list, toggle loading, update counts and show dialogs. On the Facebook path the
 * selected ids go to a game request dialog, and on success the screen closes with the recipient
 * count. The SMS path first walks a chain of runtime permission requests before contacts load.
 * Skipping or backing out returns RESULT_CANCELED.
 */
package com.mirodex.notables.invite;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirodex.notables.Activities.BaseActivity;
import com.mirodex.notables.Animation.BubbleAnimation;
import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.facebookinvite.InvitablePerson;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.ClearableEditText;
import com.mirodex.notables.WrapContentLinearLayoutManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.InvitePresenter;

public class InviteActivity extends BaseActivity implements InviteMvpView {

    /**
     * Intent extra key for the channel; a missing extra defaults to FACEBOOK in onCreate.
     */
    public static final String SHARE_CHANNEL = "mShareChannel";
    /**
     * Key used both to read the incoming invite count and to return the recipient count in the
     * success result intent.
     */
    public static final String KEY_INVITE_COUNT = "inviteCount";
    public static final int SMS = 1;
    public static final int FACEBOOK = 2;
    @BindView(R.id.coordinator_activity_invite)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.rv_friends_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_invite)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_next)
    TextView mNext;
    @BindView(R.id.search)
    ClearableEditText mSearch;
    @BindView(R.id.facebook_progress_bar)
    CircleProgressBar mFacebookProgressBar;
    @BindView(R.id.contact_loading_bar)
    ProgressBar mContactsLoadingBar;
    @BindView(R.id.tv_suggested_people)
    TextView mListHeader;
    private CallbackManager callbackManager;
    private FacebookInviteAdapter adapter;
    private InvitePresenter presenter;
    private AlertDialog permissionDialog;
    /**
     * Either SMS or FACEBOOK in practice, set once in onCreate from the launching intent and used
     * to branch loading, logging and the progress bar.
     */
    private int shareChannel;
    /**
     * Count passed in by the caller, defaulting to 0; a value above zero marks the session as
     * invite-more in the logged events.
     */
    private int inviteCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        // The presenter must exist before setupViews, because the adapter built there is given a
        // reference to it.
        presenter = InvitePresenter.createPresenter();
        presenter.attachView(this);
        shareChannel = getIntent().getIntExtra(SHARE_CHANNEL, FACEBOOK);
        setupViews(shareChannel == SMS);
        // Restoring the query needs the adapter from setupViews; setText also fires the search
        // watcher added there, so the list ends up filtered by the saved query.
        if(savedInstanceState != null) {
            mSearch.setText(savedInstanceState.getString("searchQuery"));
            adapter.setPeople(presenter.searchPeople(mSearch.getText()));
        }
        inviteCount = getIntent().getIntExtra(KEY_INVITE_COUNT, 0);
        // Only the Facebook channel loads here; SMS loads in onResume so that it runs again after
        // the user returns from the settings screen.
        if (shareChannel != SMS) {
            presenter.loadFriends(shareChannel, inviteCount);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("searchQuery", mSearch.getText());
    }

    private void setupViews(boolean isContacts) {
        final BubbleAnimation bubbleAnimation = new BubbleAnimation(mRelativeLayout);
        bubbleAnimation.runBubblesAnimation();
        // The list header is only retitled for contacts; on the Facebook path it keeps its layout
        // text.
        if (isContacts) {
            mToolbar.setTitle(R.string.invite_friends);
            mListHeader.setText(R.string.invite_friends);
        } else {
            mToolbar.setTitle(R.string.action_invite_friends);
        }
        initToolbar(mToolbar, 0);
        mToolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        // Created once here; onActivityResult forwards to it, so it must exist before any game
        // request dialog is shown.
        callbackManager = CallbackManager.Factory.create();
        mSearch.addTextChangedListener(createSearchWatcher());
        mFacebookProgressBar.setColorSchemeResources(R.color.wave4);
        mContactsLoadingBar.getProgressDrawable().setColorFilter(
                ContextCompat.getColor(this, R.color.opt_in_pink),
                android.graphics.PorterDuff.Mode.SRC_IN);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new FacebookInviteAdapter(this, presenter, new ArrayList<>(), new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
    }

    private TextWatcher createSearchWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the presenter search on the full text and replaces the
                // adapter's list, so clearing the field searches with an empty query.
                adapter.setPeople(presenter.searchPeople(s.toString()));
            }
        };
    }

    /**
     * Opens the Facebook game request dialog prefilled with the given recipient ids; its outcome
     * arrives through callbackManager via onActivityResult.
     */
    private void showGameRequestDialog(List<String> list) {
        final GameRequestDialog gameRequestDialog = new GameRequestDialog(this);
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                handleResult(result);
            }

            public void handleResult(GameRequestDialog.Result result) {
                // This local count is the number of recipients actually sent to, e.g. 3 if the
                // user kept three of five suggested, while the field read two lines down is the
                // count passed in at launch.
                int inviteCount = result.getRequestRecipients().size();
                MixPanelEvent event = new MixPanelEvent();
                event.setInviteCount(inviteCount);
                event.setInviteMoreClicked(InviteActivity.this.inviteCount > 0);
                LoggerUtil.logEvent("Custom FB App Invite Success", event);
                Intent data = new Intent();
                data.putExtra(KEY_INVITE_COUNT, inviteCount);
                // Success closes the screen with RESULT_OK; cancel and error below only log and
                // leave the user on the list.
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            @Override
            public void onCancel() {
                Log.e("InviteActivity", "onCancel: ");
                LoggerUtil.logEvent("Custom FB App Invite Cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("InviteActivity", "onError: ", error);
            }
        });
        gameRequestDialog.show(new GameRequestContent.Builder()
                .setTitle(getString(R.string.facebook_invite_title))
                .setMessage(getString(R.string.facebook_invite_message))
                .setRecipients(list)
                .build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Only the home button during onboarding asks for confirmation: Skip leaves through
        // skipInvite, OK dismisses the dialog and stays, and true is returned either way.
        if (item.getItemId() == android.R.id.home && getIntent().getBooleanExtra("isOnboarding", false)) {
            new MaterialDialog.Builder(this)
                    .title(R.string.friends_are_nice)
                    .content(R.string.were_related_more_fun_with_friends)
                    .onNegative((dialog, which) -> skipInvite())
                    .negativeText(R.string.skip)
                    .onPositive((dialog, which) -> dialog.dismiss())
                    .positiveText(R.string.ok)
                    .show();
        } else {
            // Any other item, or home outside onboarding, is treated as skipping before the
            // default handling runs.
            skipInvite();
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void skipInvite() {
        MixPanelEvent event = new MixPanelEvent();
        event.setInviteMoreClicked(inviteCount > 0);
        if (shareChannel == SMS) {
            LoggerUtil.logEvent("SMS App Custom Invite Cancel", event);
        }  else {
            LoggerUtil.logEvent("Custom FB App Invite Skip", event);
        }
        // The empty result intent carries no KEY_INVITE_COUNT, so a caller reading it with a
        // default gets that default.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the FacebookCallback registered in showGameRequestDialog would
        // never be invoked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shareChannel == SMS) {
            // Passes 0 rather than the inviteCount field, and repeats on every resume, e.g. after
            // the user grants permissions in app settings and comes back.
            presenter.loadFriends(shareChannel, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed here so the dialog does not outlive the visible activity;
        // showPermissionRationale builds a new one when needed again.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // Sends whatever ids the adapter currently has selected, which may be an empty list.
        showGameRequestDialog(adapter.getSelectedIds());
        LoggerUtil.logEvent("FB Game Request Dialog Launch");
    }

    @Override
    public void showFriendsList(List<InvitablePerson> list, List<String> selectedIds) {
        adapter.setPeople(list);
        adapter.setSelectedIds(selectedIds);
    }

    @Override
    public void showError() {
        if (canShowDialogs()) {
            Utilities.showNetworkErrorDialog(this, getString(R.string.error_facebook_friends));
        }
    }

    @Override
    public void notifyLoading(boolean isLoading) {
        if (isLoading) {
            // The next button is hidden while loading but not restored when loading ends; it comes
            // back only through animateNextButton(false).
            mNext.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            // Any channel other than FACEBOOK shows the linear contacts bar; ending a load hides
            // both bars whatever the channel.
            if (shareChannel == FACEBOOK) {
                mFacebookProgressBar.setVisibility(View.VISIBLE);
            } else {
                mContactsLoadingBar.setVisibility(View.VISIBLE);
            }
        } else {
            mContactsLoadingBar.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mFacebookProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateCount(int count) {
        // Both labels use the same format resource, with the label as first argument and the
        // count, already turned into a string, as the second; Locale.US keeps the output
        // independent of the device locale.
        mToolbar.setTitle(String.format(Locale.US, getString(R.string.string_parenthesis_number), getString(R.string.action_invite_friends), String.valueOf(count)));
        mNext.setText(String.format(Locale.US, getString(R.string.string_parenthesis_number), getString(R.string.next), String.valueOf(count)));
    }

    /**
     * Slides the next button out of view and hides it, or shows it and slides it back in
     */
    @Override
    public void animateNextButton(boolean hide) {
        Animator animator;
        final AnimatorSet animatorSet = new AnimatorSet();
        // Hiding sets GONE only when the animator set ends, so the button stays visible while it
        // slides 200 pixels down over 200 ms.
        if (hide) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mNext.setVisibility(View.GONE);
                }
            });
            animator = ObjectAnimator.ofFloat(mNext, "translationY", 0, 200).setDuration(200);
        } else {
            // Showing makes the button visible first so the slide from 200 pixels down back to its
            // resting position can be seen.
            mNext.setVisibility(View.VISIBLE);
            animator = ObjectAnimator.ofFloat(mNext, "translationY", 200, 0).setDuration(200);
        }
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animator);
        animatorSet.start();
    }

    @Override
    public void showMaxInvitesDialog() {
        // Nothing is shown once the activity is finishing; the dialog's only button just dismisses
        // it.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.whoops)
                    .setMessage(R.string.invite_friend_limit)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        }
    }

    @Override
    public void showNoFriends() {
        // Unlike showMaxInvitesDialog, there is no isFinishing check here; the only button closes
        // the screen with RESULT_CANCELED.
        new AlertDialog.Builder(this)
                .setTitle(R.string.error_getting_friends)
                .setMessage(R.string.error_getting_friends_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    setResult(Activity.RESULT_CANCELED, new Intent());
                    finish();
                })
                .create()
                .show();
    }

    @Override
    public void checkContactsPermissions() {
        // Starts the permission chain at contacts with request code 10; codes 45 and 11 stand for
        // SMS and phone state and are matched again in onRequestPermissionsResult.
        checkPermissionStep(Manifest.permission.READ_CONTACTS,
                10,
                R.string.need_contacts_permission_rationale);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // A denied contacts request stops the chain with a rationale; a grant moves on to
                // checking SMS.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissionStep(Manifest.permission.SEND_SMS,
                            45,
                            R.string.need_sms_permission_rationale);
                } else {
                    showPermissionRationale(R.string.need_contacts_permission_rationale);
                }
                break;
            case 45:
                MixPanelEvent event = new MixPanelEvent();
                // Granting SMS here loads contacts straight away without checking phone state,
                // unlike the already-granted path in checkPermissionStep.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mNext.setVisibility(View.GONE);
                    presenter.loadContacts(this, mContactsLoadingBar);
                    event.setPermissionEnabled("YES");
                } else {
                    event.setPermissionEnabled("NO");
                    showPermissionRationale(R.string.need_sms_permission_rationale);
                }
                LoggerUtil.logEvent("SMS Permission", event);
                break;
            case 11:
                // Phone state only matters when denied, which shows a rationale; a grant needs no
                // further step.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationale(R.string.need_read_phone_state_permission_rationale);
                }
                break;
            default:
                break;
        }
    }

    // Permissions are checked in a chain: contacts, then SMS, then phone state
    private void checkPermissionStep(String permission, int permissionRequestCode, final int rationaleResId) {
        // checkSelfPermission returns GRANTED or DENIED, so exactly one branch runs. A granted
        // step recurses to the next permission. A denied one either explains, when the system says
        // a rationale is due, or asks, and the answer comes back to onRequestPermissionsResult
        // with the same code.
        int result = ContextCompat.checkSelfPermission(this, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            switch (permissionRequestCode) {
                case 10:
                    checkPermissionStep(Manifest.permission.SEND_SMS,
                            45,
                            R.string.need_sms_permission_rationale);
                    break;
                case 45:
                    // With SMS granted, phone state is checked first, but contacts load right
                    // after whatever its outcome, since a request for it only completes later.
                    checkPermissionStep(Manifest.permission.READ_PHONE_STATE,
                            11,
                            R.string.need_read_phone_state_permission_rationale);
                    mNext.setVisibility(View.GONE);
                    presenter.loadContacts(this, mContactsLoadingBar);
                    break;
                default:
                    break;
            }
        } else if (result == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showPermissionRationale(rationaleResId);
            } else {
                // One permission per request, so grantResults[0] in onRequestPermissionsResult is
                // the answer for it.
                ActivityCompat.requestPermissions(this, new String[]{permission}, permissionRequestCode);
            }
        }
    }

    private void showPermissionRationale(final int rationaleResId) {
        if (!isFinishing()) {
            // Kept in a field so onPause can dismiss it; not cancelable, so the user must pick
            // Enable, which opens app settings, or No thanks.
            permissionDialog = new AlertDialog.Builder(this).setMessage(getString(rationaleResId))
                    .setPositiveButton(R.string.enable, (dialog, which) -> Utilities.launchAppSettings(InviteActivity.this))
                    .setNegativeButton(R.string.com_mixpanel_android_no_thanks, (dialog, which) -> {
                        // Declining swaps the dialog for an indefinite snackbar holding the same
                        // rationale and a settings action, so the way to settings stays on screen.
                        permissionDialog.dismiss();
                        Snackbar.make(mCoordinatorLayout, rationaleResId,
                                Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.action_settings, v -> Utilities.launchAppSettings(InviteActivity.this))
                                .setActionTextColor(Color.GREEN)
                                .show();
                    })
                    .setCancelable(false)
                    .create();
            permissionDialog.show();
        }
    }

}
