/*
 * Hosts the sign-in start screen and hands its logic to MainActivityPresenter, which calls back
 * through MainMvpView to show loading, errors, the start button or the next activity. onCreate
 * binds the views, starts NewRelic and refreshes the Facebook token, then attaches the presenter
 * before asking it to resume a saved session. The start button begins Facebook login, and its
 * result comes back through onActivityResult to the presenter. The terms and privacy links open
 * locale-based pages and log the launch.
 */
package com.mirodex.notables.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.notables.Activities.BaseActivity;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.FacebookFeatures;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.newrelic.agent.android.NewRelic;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Activity supporting the login logic.
 */
public class MainActivity extends BaseActivity
        implements AuthSelectionFragment.FacebookSelectionListener, MainMvpView
{
    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.getting_started_button) Button mGettingStartedButton;
    @BindView(R.id.main_progress_bar) CircleProgressBar mProgressBar;
    @BindView(R.id.btn_privacy) TextView mPrivacyButton;

    private MainActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding must happen before mProgressBar is styled and before the presenter can call
        // showLoading.
        ButterKnife.bind(this);

        NewRelic.withApplicationToken("YOUR_NEW_RELIC_APP_TOKEN").start(this.getApplication());
        FacebookFeatures.refreshToken();

        mProgressBar.setColorSchemeResources(R.color.wave4);
        presenter = new MainActivityPresenter(getBaseContext());
        // The view is attached before resumeSession runs, because resumeSession skips its view
        // calls while the view is null.
        presenter.attachView(this);
        presenter.resumeSession();

        init();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // After detaching, network callbacks that finish once the activity is destroyed skip their
        // view calls.
        presenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data, this);
    }

    private void init()
    {
    }

    @Override
    public void showAccountDetection()
    {
        startActivity(new Intent(MainActivity.this, AccountDetectionActivity.class));
        // finish removes this screen, so Back does not return to the start screen.
        finish();
    }

    @Override
    public void showError(String message)
    {
        // cancel loading
        mProgressBar.setVisibility(View.INVISIBLE);
        // show button
        mGettingStartedButton.setVisibility(View.VISIBLE);
        if (!isFinishing())
        {
            Utilities.showNetworkErrorDialog(MainActivity.this, message);
        }
    }

    @Override
    public void showLoading()
    {
        mProgressBar.setVisibility(View.VISIBLE);
        mGettingStartedButton.setVisibility(View.GONE);

    }

    @Override
    public void showGetStarted()
    {
        mProgressBar.setVisibility(View.GONE);
        mGettingStartedButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void goToFeedActivity()
    {
        startActivity(new Intent(this, TabActivityBase.class));
        finish();
    }

    @OnClick(R.id.getting_started_button)
    public void onGettingStartedButtonClick()
    {
        // Stores the same value that checkLoggedInVersion writes, so a later resumeSession passes
        // its check of at least 68 instead of forcing a logout.
        Prefs.putInt("lastVersionThatTheUserLoggedInOn", 86);

        onFacebookSelected();
    }

    @OnClick(R.id.btn_terms)
    public void onTermsButtonClick()
    {
        // The host comes from Utilities.getTopLevelDomainForLocale with a null argument. Both
        // legal buttons log the same "LOHP" source and differ only in the second log value.
        openUrl(R.string.terms, String.format("https://%s/cs/legal/Mobile-TermsAndConditions",
                Utilities.getTopLevelDomainForLocale(null)));
        LoggerUtil.logLegalLaunch("LOHP");
        LoggerUtil.logPrivacyTermsLaunch("Terms");
    }

    @OnClick(R.id.btn_privacy)
    public void onPrivacyButtonClick()
    {
        openUrl(R.string.privacy_statement, String.format("https://%s/cs/legal/Mobile-PrivacyStatement",
                Utilities.getTopLevelDomainForLocale(null)));
        LoggerUtil.logLegalLaunch("LOHP");
        LoggerUtil.logPrivacyTermsLaunch("Privacy");
    }

    @Override
    public void onFacebookSelected()
    {

        // The start button calls this too, so the auth selection fragment and this screen start
        // the same login. Its result arrives in onActivityResult.
        FacebookFeatures.facebookLogin(this);
    }

}
