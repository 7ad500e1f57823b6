/*
 * A tap on the button disables it and starts one sign-in. The result comes back on the main thread
 * and is posted to the bus, where this fragment's own handlers receive it. The handlers clear
 * loginSubscription and re-enable the button, then either move to tree selection or show a dialog.
 * The bus registration lasts from onStart to onStop. onStop cancels any sign-in still running
 * before unregistering, so a result is only posted while the handlers are registered. The login
 * subscription and the button's loading state are shared by the click handler, both bus handlers
 * and onStop.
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
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.mirodex.notables.Activities.WebViewActivity;
import com.mirodex.notables.Events.FailedUpdateLoginEvent;
import com.mirodex.notables.Events.SuccessfulUpdateLoginEvent;
import com.mirodex.notables.Models.Enums.MixPanelEventType;
import com.mirodex.notables.Models.Networking.AncestryLoginResult;
import com.mirodex.notables.R;
import com.mirodex.notables.Views.LoadingButton;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.FragmentUtils;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.StringUtils;
import com.mirodex.notables.utilities.Utilities;
import com.squareup.otto.Subscribe;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Signs in to a genealogy account with its username and password and links it to the social
 * user (DataManager.ancestryLogin). The outcome is posted on the bus as SuccessfulUpdateLoginEvent
 * or FailedUpdateLoginEvent; on success the tree selection replaces this screen in the host's
 * fragmentContainer, on failure the server's reason is shown.
 */
public class SwitchUserFragment extends Fragment
{
    @BindView(R.id.et_username)
    EditText mUsernameEditText;
    @BindView(R.id.et_password)
    EditText mPasswordEditText;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_submitLogin)
    LoadingButton mSubmitLoginButton;
    @BindView(R.id.rl_ancestry_login)
    RelativeLayout mRelativeLayout;

    private Unbinder unbinder;
    /**
     * Non-null only while a sign-in is running. Both bus handlers and onStop set it back to null,
     * so onStop only cancels work that has not finished.
     */
    private Subscription loginSubscription;

    public static SwitchUserFragment newInstance(Bundle args)
    {
        SwitchUserFragment fragment = new SwitchUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_switch_user, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Logged each time the view is created, so returning to this screen from the back stack
        // logs it again.
        LoggerUtil.logEvent(MixPanelEventType.ANCESTRY_AUTH_SIGN_INTO_ANCESTRY_VIEW);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mToolbar.setTitle(R.string.ancestry);
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        // onBackPressed leaves it to the activity to decide what back means, for example popping
        // this screen.
        mToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registering in onStart and unregistering in onStop means the two @Subscribe handlers
        // only run while the fragment is started.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onStop()
    {
        // A sign-in still running is dropped with the screen; the button takes taps again.
        if (loginSubscription != null)
        {
            loginSubscription.unsubscribe();
            loginSubscription = null;
            // Neither bus handler will run for a cancelled sign-in, so the button is re-enabled
            // here instead.
            mSubmitLoginButton.setLoading(false);
        }
        BusProvider.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the view bindings. Because onStop runs before this, no handler touches the
        // button after it is unbound.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_submitLogin)
    void onLoginButtonClick(LoadingButton button)
    {
        // While loading the button takes no taps, so one sign-in runs at a time.
        button.setLoading(true);
        // The username is trimmed and the password is used as typed, so spaces in a password still
        // count. Empty fields are not checked and are sent as they are.
        String username = mUsernameEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();

        // ancestryLogin delivers off the main thread; the bus and the views need the main thread.
        loginSubscription = DataManager.ancestryLogin(username, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> BusProvider.getBus().post(new SuccessfulUpdateLoginEvent(response.body(), null)),
                        error -> BusProvider.getBus().post(new FailedUpdateLoginEvent(readLoginError(error),
                                error instanceof Exception ? (Exception) error : new Exception(error))));
    }

    /**
     * The error body of a refused sign-in (ErrorCode, ErrorMessage), or null when the failure
     * carries none.
     */
    private static AncestryLoginResult readLoginError(Throwable error)
    {
        // Only an HTTP failure that has a response can carry a reason. A connection error, or an
        // HttpException without a response, gives null, and the failure handler then shows the
        // generic errorLoggingIn text.
        if (!(error instanceof HttpException) || ((HttpException) error).response() == null)
        {
            return null;
        }
        ResponseBody body = ((HttpException) error).response().errorBody();
        try
        {
            // string() reads and consumes the error body. Gson gives null for an empty body. A
            // JSON body with a non-empty ErrorMessage becomes the text the failure dialog shows.
            return body == null ? null : new Gson().fromJson(body.string(), AncestryLoginResult.class);
        }
        catch (Exception e)
        {
            // A body that cannot be read or is not valid JSON gives null instead of an error, so
            // the user still sees the generic message.
            return null;
        }
    }

    @Subscribe
    public void onSuccessfulUpdateLoginEvent(SuccessfulUpdateLoginEvent event)
    {
        // Cleared first so that a later onStop does not unsubscribe an already finished sign-in.
        loginSubscription = null;
        mSubmitLoginButton.setLoading(false);
        // The tree selection replaces this screen in R.id.fragmentContainer under the tag
        // "fragment_tree_selection". The animation constant and the final true are passed to
        // FragmentUtils unchanged.
        FragmentUtils.replaceFragment(getActivity(), TreeSelectionFragment.newInstance(null),
                "fragment_tree_selection", R.id.fragmentContainer, FragmentUtils.RIGHT_LEFT, true);
    }

    @Subscribe
    public void onFailedUpdateLoginEvent(FailedUpdateLoginEvent event)
    {
        loginSubscription = null;
        mSubmitLoginButton.setLoading(false);

        // The server's reason (e.g. a wrong password) when it gave one.
        AncestryLoginResult result = event.getResult();
        // For example, a result whose ErrorMessage is null or empty, or no result at all, falls
        // back to getString(R.string.errorLoggingIn).
        String message = result != null && !StringUtils.isEmpty(result.getErrorMessage())
                ? result.getErrorMessage()
                : getString(R.string.errorLoggingIn);
        Utilities.showNetworkErrorDialog(getContext(), message);
    }

    @OnClick(R.id.tv_forgot_username)
    void forgotPassword()
    {
        LoggerUtil.logEvent(MixPanelEventType.ANCESTRY_AUTH_FORGOT_PASSWORD);

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The host comes from getTopLevelDomainForLocale(null). The page opens in the app's
        // WebViewActivity rather than in a browser.
        intent.putExtra(WebViewActivity.EXTRA_URL, String.format("https://%s/account/forgotpassword",
                Utilities.getTopLevelDomainForLocale(null)));
        intent.putExtra(WebViewActivity.EXTRA_TITLE, getString(R.string.ancestry));
        startActivity(intent);
    }
}
