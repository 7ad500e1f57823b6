/*
 * Callbacks that InviteActivity implements for its presenter: list display, loading and error
 * states, count and next-button updates, dialogs, and the permission check.
 */
package com.mirodex.notables.invite;

import com.mirodex.notables.Models.facebookinvite.InvitablePerson;

import java.util.List;

public interface InviteMvpView {
    void showFriendsList(List<InvitablePerson> people, List<String> selectedIds);

    void showError();

    void notifyLoading(boolean isLoading);

    void updateCount(int count);

    void animateNextButton(boolean hide);

    void showMaxInvitesDialog();

    void checkContactsPermissions();

    void showNoFriends();
}
