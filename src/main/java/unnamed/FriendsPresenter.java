/*
 * Presenter for the friends screen: it loads the friend strip into the attached FriendsView, fills
 * in each friend row, and records the user's private-feed choice. Network results arrive through
 * subscriptions and are dropped once the view has been detached, so attachView must come before
 * loads and detachView stops later callbacks from reaching the screen. bindFriend picks one of
 * three row states from the user's data: not yet calculated, calculated with no relationship item,
 * or related. The hasSeenOptInScreenForPrivateFeed preference links updatePrivateFeed, which
 * writes it from the patch result, and downloadAvatarAndPrompt, which reads it to decide on the
 * opt-in dialog.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.mirodex.notables.Models.Enums.MixPanelEvent;
import com.mirodex.notables.Models.Networking.DiscoverableUser;
import com.mirodex.notables.Presenters.BasePresenter;
import com.mirodex.notables.R;
import com.mirodex.notables.friends.FriendsListView;
import com.mirodex.notables.utilities.BitmapTransformation.CircleCropTransformation;
import com.mirodex.notables.utilities.BitmapUtils;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LoggerUtil;
import com.mirodex.notables.utilities.Utilities;
import com.bumptech.glide.Glide;
import com.pixplicity.easyprefs.library.Prefs;

public class FriendsPresenter implements BasePresenter {

    private FriendsView view;

    @Override
    public void attachView(Object view) {
        setView((FriendsView) view);
    }

    public void setView(FriendsView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void loadFriendStrip() {
        DataManager.getFriendStrip(false).subscribe(users -> {
            if (view != null) {
                view.showFriendsSorted(users);
            }
        }, e -> {
            if (view != null) {
                view.showFriendsError();
            }
        });
    }

    public void bindFriend(final FriendsListView view, final DiscoverableUser user) {
        // Both buttons start hidden so a recycled row never shows a button left from a previous
        // user; the branches below reveal at most one.
        view.mReCalculate.setVisibility(View.GONE);
        view.mCalculate.setVisibility(View.GONE);
        view.mName.setText(user.getFullName());
        // Related users get the subtitle colour, others the timestamp colour.
        if (user.isRelated()) {
            view.mRelationship.setTextColor(ContextCompat.getColor(view.getContext(), R.color.card_subtitle));
        } else {
            view.mRelationship.setTextColor(ContextCompat.getColor(view.getContext(), R.color.card_timestamp));
        }
        // Uncalculated users show unknown with a calculate button, whose result opens the detail
        // page with the server response.
        if (!user.getRelationshipCalculated()) {
            view.mRelationship.setText(R.string.unknown);
            view.mCalculate.setVisibility(View.VISIBLE);
            // this.view is the presenter's FriendsView, null once the screen has gone; the parameter
            // view is the list row and only supplies the context.
            view.mCalculate.setOnClickListener((v) ->
                    DataManager.calculateBumpRelationship(user.getSocialId())
                            .subscribe(response -> { if (this.view != null) this.view.moveToDetailPage(response.body(), user); },
                                    e -> { if (this.view != null) Utilities.showNetworkErrorDialog(view.getContext(), R.string.errorCalculatingRelationship); }));
        } else if (user.getItem() == null) {
            //Absence of an item indicates they are not related
            view.mRelationship.setText(R.string.not_related);
            // Users who are not related can recalculate; the handler matches the calculate
            // button's.
            view.mReCalculate.setVisibility(View.VISIBLE);
            view.mReCalculate.setOnClickListener((v) ->
                    DataManager.calculateBumpRelationship(user.getSocialId())
                            .subscribe(response -> { if (this.view != null) this.view.moveToDetailPage(response.body(), user); },
                                    e -> { if (this.view != null) Utilities.showNetworkErrorDialog(view.getContext(), R.string.errorCalculatingRelationship); }));
        } else {
            view.mRelationship.setText(user.getItem().getSafeRelationship());
        }

        // The avatar loads from the 200 media url and is circle-cropped, with a placeholder shown
        // while it loads.
        Glide.with(view.getContext())
                .load(user.getMedia().getUrl200())
                .asBitmap()
                .placeholder(BitmapUtils.getSafePlaceholder(view.getContext(), R.drawable.ic_circle_avatar))
                .transform(new CircleCropTransformation(view.getContext()))
                .into(view.mFriendImage);

    }

    public void updatePrivateFeed(boolean isPrivate) {
        MixPanelEvent mixPanelEvent = new MixPanelEvent();
        mixPanelEvent.setResponse(isPrivate ? "Private" : "Public");
        LoggerUtil.logEvent("Enabled Friends Viewing Notables", mixPanelEvent);
        // Success stores false and failure stores true in hasSeenOptInScreenForPrivateFeed, the
        // flag that downloadAvatarAndPrompt reads.
        DataManager.patchPrivateFeed(isPrivate)
                .subscribe(response -> Prefs.putBoolean("hasSeenOptInScreenForPrivateFeed", false),
                        error -> Prefs.putBoolean("hasSeenOptInScreenForPrivateFeed", true));
    }

    public void downloadAvatarAndPrompt(Context context) {
        // The avatar download runs on its own thread so the caller does not wait for it.
        new Thread(() -> Utilities.downloadPersonalAvatar(context)).start();
        if (Prefs.getBoolean("hasSeenOptInScreenForPrivateFeed", false)) {
            //should we show onboarding for private feed?
            view.showPrivateFeedOptInDialog();
        }
    }

}
