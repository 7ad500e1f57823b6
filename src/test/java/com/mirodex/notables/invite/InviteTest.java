package com.mirodex.notables.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.mirodex.notables.Activities.SettingsActivity;
import com.mirodex.notables.Fragments.SettingsTest;
import com.mirodex.notables.R;
import com.mirodex.notables.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.Collections;
import java.util.Locale;

import standin.StandInServer;
import standin.State;

/**
 * The invite screen as the friends' header opens it (mShareChannel 2 for Facebook, 1 for
 * SMS, request 104), with the stand-in server as the Graph host.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Started in setUp and stopped in tearDown; the first test reads its state for the unlock
     * flag.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // The invite screen's bubbles animate without end: frames run only when a test moves the
        // clock, or idling the main looper would never finish.
        ShadowChoreographer.setPaused(true);
        server = StandIn.start();
        // Facebook's invitable friends of Sam are the other users the server knows.
        StandIn.signIn("fb:1000002:Ann Example");
        // Signed in last, so this user is the session the screen runs as; the earlier sign-in only
        // puts the other user on the server.
        StandIn.signIn("fb:1000001:Sam Pryce");
        // The token's id matches the last sign-in and carries the friends permission, so the
        // screen asks for friends as that user.
        AccessToken.setCurrentAccessToken(new AccessToken("fb:1000001:Sam Pryce", "1000001",
                Collections.singletonList("user_friends")));
    }

    @After
    public void tearDown() {
        // Cleared because the current access token is static and would carry into the next test.
        AccessToken.setCurrentAccessToken(null);
        server.stop();
    }

    @Test
    public void oneFacebookFriendInvitedFromSettingsUnlocksTheFriendsOnTheServer() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The row is found by the text it shows, taken from the same string resource the screen
        // uses.
        SettingsTest.row(settings, settings.getString(R.string.tell_via_facebook)).performClick();
        // Settings starts the invite for a result; the request code must be the 104 that settings
        // later expects back.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(104, started.requestCode);
        // Built from the intent settings started, so it carries the share channel settings chose.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, started.intent).setup().get();

        RecyclerView list = invite.findViewById(R.id.rv_friends_list);
        // The friends come from the server after setup; the wait polls until the adapter holds
        // exactly one.
        waitForCount(list, 1);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is laid out first.
        StandIn.layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann Example", ((TextView) row.findViewById(R.id.fb_invite_name)).getText().toString());
        // Ann comes selected: the next button sends the request to her.
        assertEquals(View.VISIBLE, row.findViewById(R.id.fb_invite_check).getVisibility());
        invite.findViewById(R.id.btn_next).performClick();
        // The request runs after the tap; the wait keeps frames moving until the screen finishes.
        StandIn.waitWithFrames(invite::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        Intent result = shadowOf(invite).getResultIntent();
        // One selected friend gives an invite count of 1; the default of 0 would show that the
        // extra is missing.
        assertEquals(1, result.getIntExtra(InviteActivity.KEY_INVITE_COUNT, 0));

        // Handing the result back to settings is what has it tell the server, whose flag for the
        // user then turns true.
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, result);
        State.User sam = server.state().userByFacebookId("1000001");
        // Boolean.TRUE.equals copes with the flag still being null before the server hears of the
        // invite.
        StandIn.waitWithFrames(() -> Boolean.TRUE.equals(sam.friendsUnlocked));
    }

    @Test
    public void anUnselectedListSendsNoRequestAndStays() {
        // Opened directly on the Facebook channel, without going through settings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class)
                .putExtra(InviteActivity.SHARE_CHANNEL, InviteActivity.FACEBOOK);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
        RecyclerView list = invite.findViewById(R.id.rv_friends_list);
        waitForCount(list, 1);
        StandIn.layOut(list);
        // Tapping Ann takes her off: nobody is left, as the title counts.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The one tap emptied the adapter's selection.
        assertTrue(((FacebookInviteAdapter) list.getAdapter()).getSelectedIds().isEmpty());
        Toolbar toolbar = invite.findViewById(R.id.toolbar);
        // The expected title is the format string filled with the action name and the count 0;
        // Locale.US keeps the formatting the same whatever the default locale is.
        assertEquals(String.format(Locale.US, invite.getString(R.string.string_parenthesis_number),
                invite.getString(R.string.action_invite_friends), "0"), toolbar.getTitle().toString());
        // A request to nobody comes back cancelled, and the list stays open.
        invite.findViewById(R.id.btn_next).performClick();
        // Runs what the tap posted before checking that the screen stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(invite.isFinishing());
    }

    @Test
    public void oneContactInvitedBySms() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application here and on the activity's shadow below, so both kinds of
        // permission check pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE);
        // Registers the fake Contacts provider under the contacts authority, so the screen's
        // contact queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        Intent intent = new Intent(app, InviteActivity.class).putExtra(InviteActivity.SHARE_CHANNEL, InviteActivity.SMS);
        ActivityController<InviteActivity> controller = Robolectric.buildActivity(InviteActivity.class, intent);
        // Granted before setup, because the screen checks these permissions as it is created.
        shadowOf(controller.get()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE);
        InviteActivity invite = controller.setup().get();
        RecyclerView list = invite.findViewById(R.id.rv_friends_list);
        waitForCount(list, 1);
        StandIn.layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // formatNumber keeps the expectation in step with the platform's own formatting of the
        // number.
        assertEquals("Mobile: " + android.telephony.PhoneNumberUtils.formatNumber("5551234567"),
                ((TextView) row.findViewById(R.id.tv_subtitle_phone)).getText().toString());
        // The row's own send button sends the message; the shadow sms manager records it for the
        // checks below.
        row.findViewById(R.id.sms_invite_send).performClick();

        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull(sent);
        assertEquals("5551234567", sent.getDestinationAddress());
        // The message is filled with the first word of the contact's display name and the invite
        // link.
        assertEquals(app.getString(R.string.sms_invite_message, "Lena", "http://wererelated.com/sms"), sent.getText());
    }

    /**
     * Polls the adapter's count with frames moving, since the list fills only after the server or
     * provider answers.
     */
    private static void waitForCount(RecyclerView list, int count) {
        StandIn.waitWithFrames(() -> list.getAdapter().getItemCount() == count);
    }

    /**
     * The phone's contacts: one with a mobile number. Other contact queries (photos) find nothing.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the phone data URI returns rows; every other URI gets null, which a caller
            // reads as no result.
            if (!uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                return null;
            }
            // The cursor takes the caller's projection, so each column asked for is filled by name
            // below, and any other column is null.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case ContactsContract.CommonDataKinds.Phone.CONTACT_ID:
                        // One contact with id 7 and one mobile number.
                        row[i] = 7L;
                        break;
                    case ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME:
                        row[i] = "Lena Holt";
                        break;
                    case ContactsContract.CommonDataKinds.Phone.NUMBER:
                        row[i] = "5551234567";
                        break;
                    case ContactsContract.CommonDataKinds.Phone.TYPE:
                        // The type is stored as text; MatrixCursor parses it when it is read with
                        // getInt, so it reads as TYPE_MOBILE either way.
                        row[i] = String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        break;
                    default:
                        row[i] = null;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME types are served.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // No writes are served: insert returns no URI, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
