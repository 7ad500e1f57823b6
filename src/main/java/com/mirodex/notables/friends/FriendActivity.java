/*
 * Hosts the friends list in the shared tab layout, adding a FriendsFragment on first creation and
 * starting an avatar download on another thread. When the stored
 * "hasSeenOptInScreenForPrivateFeed" flag is true, it shows a privacy dialog. Each button logs the
 * choice and sends it to the server, and the outcome of that request rewrites the same flag.
 */
package com.mirodex.notables.friends;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirodex.notables.Activities.TabActivityBase;
import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;
import com.pixplicity.easyprefs.library.Prefs;

public class FriendActivity extends TabActivityBase
{
    private static final String className = FriendActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_activity);
        ButterKnife.bind(this);

        // After recreation the fragment manager restores the existing fragment itself, so
        // replacing only when there is no saved state avoids stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, FriendsFragment.newInstance(), "fragment_nearby")
                    .commit();
        }

        new Thread(() -> Utilities.downloadPersonalAvatar(this)).start();

        if (Prefs.getBoolean("hasSeenOptInScreenForPrivateFeed", false)) {
            showLegalDialog();
        }
    }

    private void showLegalDialog() {
        SpannableStringBuilder message = new SpannableStringBuilder();
        message.append(getString(R.string.legal_dialog_content_normal));
        // Records where the bold part begins so the span covers only the second string; for
        // example, normal text of 40 characters bolds from index 40 to the end.
        int boldStart = message.length();
        message.append(getString(R.string.legal_dialog_content_bold));
        message.setSpan(new StyleSpan(Typeface.BOLD), boldStart, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        new MaterialDialog.Builder(this)
                .title(R.string.legal_dialog_title)
                .content(message)
                .negativeText(R.string.legal_dialog_button_skip)
                .onNegative((dialog, which) -> {
                    updatePrivateFeed(true);
                })
                .positiveText(R.string.legal_dialog_button_turn_on)
                .onPositive((dialog, which) -> {
                    updatePrivateFeed(false);
                })
                .cancelable(true)
                .cancelListener(dialog -> {
                    MixPanelEvent event = new MixPanelEvent();
                    event.setResponse("Dismissed");
                    LoggerUtil.logEvent("Enabled Friends Viewing Notables", event);
                })
                .show();
    }

    private void updatePrivateFeed(boolean isPrivate) {
        MixPanelEvent event = new MixPanelEvent();
        event.setResponse(isPrivate ? "Private" : "Public");
        LoggerUtil.logEvent("Enabled Friends Viewing Notables", event);
        // Success clears the flag, so later onCreate calls skip the dialog. An error sets it, so
        // the next onCreate asks again.
        DataManager.patchPrivateFeed(isPrivate)
                .subscribe(response -> {
                            Prefs.putBoolean("hasSeenOptInScreenForPrivateFeed", false);
                        },
                        error -> {
                            Prefs.putBoolean("hasSeenOptInScreenForPrivateFeed", true);
                        }
                );
    }

    @Override
    public void onBackPressed() {
        // With no fragment entries stacked, default back handling applies; otherwise only the top
        // entry is popped and the activity stays open.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

}
