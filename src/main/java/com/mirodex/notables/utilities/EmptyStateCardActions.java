/*
 * Shares an invite link as plain text through the system chooser, but on the first call shows a
 * one-time notice about editor permission instead.
 */
package com.mirodex.notables.utilities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.mirodex.notables.R;
import com.pixplicity.easyprefs.library.Prefs;

public class EmptyStateCardActions {

    public static void treeInvite(final Context context, String url) {
        // With no url, a help address is built from the domain that
        // Utilities.getTopLevelDomainForLocale returns.
        if (url == null) {
            url = String.format("https://help.%s/", Utilities.getTopLevelDomainForLocale(null));
        }

        // The dialog lambda needs an effectively final copy because url is reassigned above.
        final String finalUrl = url;
        // The flag is saved before the dialog appears, so the notice shows once even if cancelled;
        // Next calls this method again, which now takes the share branch.
        if (!Prefs.getBoolean("hasSeenTheLegalPromptForEditorPermission", false)) {
            Prefs.putBoolean("hasSeenTheLegalPromptForEditorPermission", true);
            new AlertDialog.Builder(context, -1)
                    .setTitle(context.getString(R.string.pleaseNote))
                    .setMessage(context.getString(R.string.editorLegalDescription))
                    .setPositiveButton(context.getString(R.string.next), (dialog, which) -> treeInvite(context, finalUrl))
                    .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
                    })
                    .create()
                    .show();
        } else {
            // The prefilled message and the url, joined by one space, form the shared text.
            String shareString = context.getString(R.string.askFamily_smsPrefilled) + " " + url;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareString);
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_using)));
        }

    }
}
