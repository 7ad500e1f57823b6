/*
 * Runs the sign-in sequence behind MainActivity, which it sees through MainMvpView. A login result
 * reaches handleActivityResult, which creates the social user with DataManager.login, marks the
 * user as logged in and calls resumeSession. resumeSession fetches the social user and routes to
 * the feed, to loginAncestryAccount or to account detection. Account data goes into the
 * application's AccountInfo and is written to shared preferences after each change. Every view
 * call made from an async callback checks for null, since detachView may already have run.
 */
package com.mirodex.notables.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mirodex.notables.FacebookFeatures;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.Presenters.BasePresenter;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.FacebookUtilities;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.newrelic.agent.android.NewRelic;
import com.pixplicity.easyprefs.library.Prefs;

import retrofit2.Response;

public class MainActivityPresenter implements BasePresenter<MainActivity> {

    private final Context context;
    private MainMvpView view;

    MainActivityPresenter(Context context)
    {
        this.context = context;
    }

    @Override public void attachView(MainActivity view)
    {
        this.view = view;
    }

    @Override public void detachView()
    {
        view = null;
    }

    /**
     * Attempt to restore previous session
     */
    void resumeSession()
    {
        // The version check runs only for users marked logged in. With no stored value it logs
        // out, clears prefs and returns 0, so this session is not resumed, even though 86 is
        // stored for next time.
        if (Prefs.getBoolean("prefs_is_logged_in", false) && checkLoggedInVersion() >= 68)
        {
            // Identify the stored social user for the logger
            if (Utilities.getSocialId() != null)
            {
                NotablesApplication.getInstance().getMixpanel()
                        .getPeople().identify(Utilities.getSocialId());
            }
            if (view != null)
            {
                view.showLoading();
            }
            // Loading shows first. On success the response goes to handleSocialUser; any failure
            // shows the social user error, and MainActivity's showError makes the start button
            // visible again.
            DataManager.getSocialUser()
                    .subscribe(socialUserResponse -> {
                        handleSocialUser(socialUserResponse);
                    }, e -> {
                        if (view != null)
                        {
                            view.showError(context.getString(R.string.errorGettingSocialUser));
                        }
                    });
        }
        else
        {
            LoggerUtil.logEvent("LOHP View");
        }
    }

    /**
     * Returns the value stored before this call, not the one it may write; the default of 0 means
     * no value was stored.
     */
    private int checkLoggedInVersion()
    {
        int prevVersion = Prefs.getInt("lastVersionThatTheUserLoggedInOn", 0);
        if (prevVersion == 0)
        {
            Log.d("MainActivityPresenter", "Forcing logout for first time version 69 user. Last Version is "
                    + prevVersion);
            LoginManager.getInstance().logOut();
            // Prefs.clear removes every stored key, including the logged-in flag and
            // finishedSignUp, before the version value is written back.
            Prefs.clear();
            NotablesApplication.clearUserRelatedData();
            Prefs.putInt("lastVersionThatTheUserLoggedInOn",
                    86);
        }

        return prevVersion;
    }

    private void handleSocialUser(Response<UserResult> response)
    {
        DataManager.checkIn();

        if (response.body().getPrivateFeed() == null)
        {
            Prefs.putBoolean("hasSeenOptInScreenForPrivateFeed", true);
        }
        else
        {
            // The lock flag is the inverse of the private feed value: a private feed of true
            // stores lockMyRelatives as false. A missing value instead marks the opt-in screen as
            // seen.
            Prefs.putBoolean("lockMyRelatives", !response.body().getPrivateFeed());
        }
        // A linked user id decides the path. With one, finishedSignUp chooses between the feed and
        // loginAncestryAccount; without one, the result is stored and account detection is shown.
        if (response.body().getAncestryUserId() != null)
        {
            // download and store users avatar.
            new Thread(() ->
                    Utilities.downloadPersonalAvatar(NotablesApplication.getInstance().getApplicationContext(),
                            response.body().getMedia())).start();

            if (Prefs.getBoolean("finishedSignUp", false))
            {
                // we already logged in once this install.
                if (view != null)
                {
                    view.goToFeedActivity();
                }
            }
            else
            {
                loginAncestryAccount(response);
            }
        }
        else
        {
            storeUserResult(response.body());
            if (view != null)
            {
                view.showAccountDetection();
            }
        }
    }

    public void createSocialUserAndPerformFirstLogin()
    {
        DataManager.login()
                .subscribe(socialUserResponse -> {

                    // The flag must be true before resumeSession runs below, or resumeSession only
                    // logs a view event.
                    Prefs.putBoolean("prefs_is_logged_in", true);

                    NotablesApplication.getInstance().getAccountInfo()
                            .setSocialInfoResults(socialUserResponse.body());

                    Utilities.writeAccountDataToSharedPref();

                    NewRelic.setUserId(socialUserResponse.body().SocialId);
                    LoggerUtil.updateMixPanelIdentifiers(socialUserResponse);

                    // HTTP 201 Created marks a newly made user, so the Sign Up event is logged
                    // only for first sign-ups.
                    if (socialUserResponse.code() == 201)
                    {
                        LoggerUtil.logEvent("Sign Up");
                    }
                    // Fetches the social user again to pick the next screen, the same way as for a
                    // restored session.
                    resumeSession();
                }, e -> {
                    e.printStackTrace();
                    if (view != null)
                    {
                        view.showError(context.getString(R.string.errorLoggingIn));
                    }
                });
    }

    private void loginAncestryAccount(Response<UserResult> socialUserResponse)
    {
        UserResult userResult = socialUserResponse.body();
        // The user result is stored before the token chain, so it stays saved even if a later step
        // fails.
        storeUserResult(userResult);
        // The token result is saved, and its UserToken and UCDMID feed getIMSUser. That user
        // result is saved before the view moves on, and any failing step shows the account
        // creation error.
        DataManager.getAncestryToken(userResult.getAncestryUserId())
                .doOnNext(ancestryLoginResultResponse -> {
                    NotablesApplication.getInstance().getAccountInfo().setAncestryLoginResult(ancestryLoginResultResponse.body());
                    Utilities.writeAccountDataToSharedPref();
                })
                .flatMap(response -> DataManager.getIMSUser(response.body().UserToken, response.body().UCDMID))
                .doOnNext(ancestryUserResultResponse -> {
                    NotablesApplication.getInstance().getAccountInfo().setAncestryUserResult(ancestryUserResultResponse.body());
                    Utilities.writeAccountDataToSharedPref();

                    LoggerUtil.registerMixPanelSuperPropertiesForLogin();
                })
                .subscribe(userResponse -> {
                    if (view != null)
                    {
                        view.showAccountDetection();
                    }
                }, e -> {
                    if (view != null)
                    {
                        view.showError(context.getString(R.string.errorCreatingAccount));
                    }
                });
    }

    private void storeUserResult(UserResult userResult)
    {
        NotablesApplication.getInstance().getAccountInfo().setUserResult(userResult);
        Utilities.writeAccountDataToSharedPref();
        // Store tree
        userResult.saveTree();
        LoggerUtil.registerMixPanelSuperPropertiesForLogin();
    }

    void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity)
    {
        // Loading shows for every result; the cancel paths below bring the start button back
        // through showGetStarted.
        this.view.showLoading();

        // A successful result with request code 19 skips the Facebook callback and goes straight
        // to creating the social user.
        if (resultCode == Activity.RESULT_OK && requestCode == 19)
        {
            createSocialUserAndPerformFirstLogin();
        }
        else
        {
            if (FacebookFeatures.sCallbackManager != null)
            {
                // Every other result goes to the Facebook callback manager first, when one exists.
                FacebookFeatures.sCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
            if (requestCode == 104)
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    // A successful result for code 104 goes to FacebookUtilities along with this
                    // presenter; a cancelled 104 result still creates the social user.
                    FacebookUtilities.onActivityResult(activity, requestCode, resultCode, data, true, this);
                }
                else if (resultCode == Activity.RESULT_CANCELED)
                {
                    createSocialUserAndPerformFirstLogin();
                }
            }
            // These checks do not exclude the 104 branch above, so one result can reach both.
            if (resultCode == Activity.RESULT_OK && FacebookSdk.isFacebookRequestCode(requestCode))
            {
                createSocialUserAndPerformFirstLogin();
            }
            else if (resultCode == Activity.RESULT_CANCELED)
            {
                this.view.showGetStarted();
            }
        }
    }
}
