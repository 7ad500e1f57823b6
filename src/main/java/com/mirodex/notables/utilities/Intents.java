/*
 * Builds email Intents: the single-address and no-attachment overloads funnel into the array
 * version, which picks the Intent action from the address count and then attaches each non-null
 * extra.
 */
package com.mirodex.notables.utilities;

import android.content.Intent;
import android.net.Uri;

public class Intents {
    public static Intent newEmailIntent(String address, String subject, String body) {
        return newEmailIntent(address, subject, body, null);
    }

    public static Intent newEmailIntent(String address, String subject, String body, Uri attachment) {
        // A null address stays null instead of becoming a one-element array holding null, so no
        // mailto URI is built from it.
        return newEmailIntent(address == null ? null : new String[]{
                address
        }, subject, body, attachment);
    }

    public static Intent newEmailIntent(String[] addresses, String subject, String body, Uri attachment) {
        // ACTION_SEND is kept when there are no addresses or more than one.
        Intent intent = new Intent(Intent.ACTION_SEND);

        if (addresses != null) {
            if (addresses.length == 1) {
                // Exactly one address switches to a mailto ACTION_VIEW; this happens before every
                // putExtra so the extras land on the replacement Intent.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + addresses[0]));
            }
            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
        }

        return intent;
    }
}
