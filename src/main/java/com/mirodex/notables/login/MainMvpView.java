/*
 * Screen changes that MainActivityPresenter asks of MainActivity during sign-in.
 */
package com.mirodex.notables.login;

public interface MainMvpView
{
    void showAccountDetection();
    void showError(String message);
    void showLoading();
    void showGetStarted();
    void goToFeedActivity();
}
