package com.mirodex.notables.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.Networking.SocialInfoResults;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Developer settings, reached from the Settings list of a debuggable build: live or staging
 * servers ("useLive", read by DataManager), a sign-in as any Facebook user by id, and the
 * session's social token (cleared, or replaced by an expired one to exercise the token renewal).
 */
public class DebugSettingsActivity extends BaseActivity
{
    /**
     * The social token the last debug sign-in got. Once it has expired on the server, putting it
     * back in the session makes the next call answer 401, which the token renewal interceptor
     * answers by renewing it.
     */
    private static final String PREFS_DEBUG_SOCIAL_TOKEN = "prefs_debug_social_token";

    @BindView(R.id.checkBox)
    CheckBox mCheckBoxLiveEndpoints;
    @BindView(R.id.et_facebookId)
    EditText mFacebookId;
    @BindView(R.id.btn_debugLogin)
    Button mLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_settings);
        ButterKnife.bind(this);

        mCheckBoxLiveEndpoints.setChecked(Prefs.getBoolean("useLive", true));
    }

    @OnClick(R.id.checkBox)
    void onClickUseLiveEndpoints()
    {
        Prefs.putBoolean("useLive", mCheckBoxLiveEndpoints.isChecked());
    }

    /**
     * Signs in as the Facebook user with the typed id: the social login with that id as the
     * Facebook token, then the launcher resumes the session as that user, as after a first sign-in.
     */
    @OnClick(R.id.btn_debugLogin)
    void onClickLogin()
    {
        String facebookId = mFacebookId.getText().toString().trim();
        if (facebookId.isEmpty())
        {
            return;
        }
        mLoginButton.setEnabled(false);
        AccountInfo accountInfo = NotablesApplication.getInstance().getAccountInfo();
        String previousToken = accountInfo.getFacebookAccessToken();
        accountInfo.setFacebookAccessToken(facebookId);
        DataManager.login().subscribe(response -> {
            // The user signed in before is forgotten, as at a sign-out.
            NotablesApplication.clearUserRelatedData();
            AccountInfo newAccountInfo = NotablesApplication.getInstance().getAccountInfo();
            newAccountInfo.setFacebookAccessToken(facebookId);
            newAccountInfo.setFacebookUserId(facebookId);
            newAccountInfo.setSocialInfoResults(response.body());
            Utilities.writeAccountDataToSharedPref();
            Prefs.putBoolean("prefs_is_logged_in", true);
            Prefs.putString(PREFS_DEBUG_SOCIAL_TOKEN, response.body().SocialToken);
            onLoginScreen();
        }, e -> {
            accountInfo.setFacebookAccessToken(previousToken);
            mLoginButton.setEnabled(true);
            Utilities.showNetworkErrorDialog(this, R.string.errorLoggingIn);
        });
    }

    /**
     * The session forgets its social token; the next calls go without one.
     */
    @OnClick(R.id.btn_clearToken)
    void onClickClear()
    {
        SocialInfoResults socialInfoResults = NotablesApplication.getInstance().getAccountInfo().getSocialInfoResults();
        if (socialInfoResults != null)
        {
            socialInfoResults.SocialToken = null;
            Utilities.writeAccountDataToSharedPref();
        }
        Toast.makeText(this, "Token cleared", Toast.LENGTH_SHORT).show();
    }

    /**
     * The session takes back the social token of the last debug sign-in, which the server knows as
     * expired once its time has passed.
     */
    @OnClick(R.id.btn_useExpiredSocialToken)
    void onClickExpired()
    {
        SocialInfoResults socialInfoResults = NotablesApplication.getInstance().getAccountInfo().getSocialInfoResults();
        String expiredToken = Prefs.getString(PREFS_DEBUG_SOCIAL_TOKEN, null);
        if (socialInfoResults == null || expiredToken == null)
        {
            Toast.makeText(this, "Sign in with a Facebook id first", Toast.LENGTH_SHORT).show();
            return;
        }
        socialInfoResults.SocialToken = expiredToken;
        Utilities.writeAccountDataToSharedPref();
        Toast.makeText(this, "Using the expired token", Toast.LENGTH_SHORT).show();
    }

    /**
     * The launcher, on a new task: it resumes the session there is, or shows the sign-in.
     */
    @OnClick(R.id.btn_loginScreen)
    void onLoginScreen()
    {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
