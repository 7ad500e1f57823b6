package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.ProgressBar;

import com.mirodex.notables.Models.facebookinvite.InvitablePerson;
import com.mirodex.notables.Models.facebookinvite.SmsInvitePerson;
import com.mirodex.notables.Presenters.BasePresenter;
import com.mirodex.notables.R;
import com.mirodex.notables.invite.InviteActivity;
import com.mirodex.notables.invite.InviteMvpView;
import com.mirodex.notables.utilities.DataManager;
import com.facebook.AccessToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the invite screen: loads the invitable Facebook friends (Graph) or the phone's
 * contacts, filters them by name, and follows the selection the list reports as its listener.
 */
public class InvitePresenter implements BasePresenter<InviteMvpView>, InviteListener {

    /**
     * One page large enough for every friend, since the list's paging is not followed.
     */
    private static final int FRIENDS_LIMIT = 5000;
    private static final String FRIENDS_FIELDS = "id,name,picture";
    /**
     * The most people one game request may go to, as the list caps its selection.
     */
    private static final int MAX_SELECTED = 50;

    private InviteMvpView view;
    private List<InvitablePerson> people = new ArrayList<>();
    private int shareChannel = InviteActivity.FACEBOOK;

    public static InvitePresenter createPresenter() {
        return new InvitePresenter();
    }

    @Override
    public void attachView(InviteMvpView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Facebook friends come from the Graph; for SMS the contacts permissions are checked first,
     * and the contacts load once they are granted (loadContacts). The first friends not yet
     * invited (after the inviteCount invited before) come preselected, up to the most allowed.
     */
    public void loadFriends(int shareChannel, int inviteCount) {
        this.shareChannel = shareChannel;
        if (shareChannel == InviteActivity.SMS) {
            view.checkContactsPermissions();
            return;
        }
        view.notifyLoading(true);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        DataManager.getInvitableFriends(accessToken != null ? accessToken.getToken() : null, FRIENDS_LIMIT, FRIENDS_FIELDS)
                .subscribe(response -> {
                    // Results can arrive after detachView.
                    if (view == null) {
                        return;
                    }
                    view.notifyLoading(false);
                    people = response.body().getFacebookInvitePersonList();
                    if (people.isEmpty()) {
                        view.showNoFriends();
                        return;
                    }
                    List<String> selectedIds = new ArrayList<>();
                    for (int i = inviteCount; i < people.size() && selectedIds.size() < MAX_SELECTED; i++) {
                        people.get(i).setSelected(true);
                        selectedIds.add(people.get(i).getId());
                    }
                    view.showFriendsList(people, selectedIds);
                }, e -> {
                    if (view != null) {
                        view.notifyLoading(false);
                        view.showError();
                    }
                });
    }

    /**
     * Reads the phone's contacts with a number off the main thread, the bar showing how many are
     * read, and lists them by name.
     */
    public void loadContacts(Activity activity, ProgressBar progressBar) {
        view.notifyLoading(true);
        ContentResolver resolver = activity.getContentResolver();
        Observable.fromCallable(() -> readContacts(resolver, progressBar))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contacts -> {
                    if (view == null) {
                        return;
                    }
                    view.notifyLoading(false);
                    people = contacts;
                    view.showFriendsList(people, null);
                }, e -> {
                    if (view != null) {
                        view.notifyLoading(false);
                        view.showError();
                    }
                });
    }

    private List<InvitablePerson> readContacts(ContentResolver resolver, ProgressBar progressBar) {
        List<InvitablePerson> contacts = new ArrayList<>();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return contacts;
        }
        try {
            int total = cursor.getCount();
            progressBar.post(() -> progressBar.setMax(total));
            while (cursor.moveToNext()) {
                long contactId = cursor.getLong(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                String type = cursor.getString(3);
                if (number != null) {
                    contacts.add(new SmsInvitePerson(type, number, readPhoto(resolver, contactId), name));
                }
                int read = cursor.getPosition() + 1;
                progressBar.post(() -> progressBar.setProgress(read));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * The contact's thumbnail, or null when it has none.
     */
    private byte[] readPhoto(ContentResolver resolver, long contactId) {
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The people whose name holds the query, ignoring case; all of them for an empty query.
     */
    public List<InvitablePerson> searchPeople(String query) {
        if (query == null || query.trim().isEmpty()) {
            return people;
        }
        String lowerQuery = query.trim().toLowerCase(Locale.getDefault());
        List<InvitablePerson> found = new ArrayList<>();
        for (InvitablePerson person : people) {
            if (person.getName() != null && person.getName().toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                found.add(person);
            }
        }
        return found;
    }

    /**
     * The count shows in the title and the next button; for Facebook the next button hides while
     * nobody is selected. SMS invites go out from each row, so its next button stays hidden.
     */
    @Override
    public void onSelectionCountChanged(int count) {
        if (view == null) {
            return;
        }
        view.updateCount(count);
        if (shareChannel == InviteActivity.FACEBOOK) {
            view.animateNextButton(count == 0);
        }
    }

    @Override
    public void onSelectionLimitReached() {
        if (view != null) {
            view.showMaxInvitesDialog();
        }
    }

    @Override
    public String buildSmsMessage(Context context, String name, String url) {
        return context.getString(R.string.sms_invite_message, name, url);
    }
}
