package com.mirodex.notables.Models;

import com.mirodex.notables.Models.Enums.AhnentafelNumber;
import com.mirodex.notables.Models.LocalTree.LocalTree;
import com.mirodex.notables.Models.Networking.CollaborativeUrlRequest;
import com.mirodex.notables.Models.Networking.CollaborativeUrlResponse;
import com.mirodex.notables.Models.Tree.Tree;
import com.mirodex.notables.utilities.DataManager;
import com.mirodex.notables.utilities.LocalTreeHelper;
import com.mirodex.notables.utilities.NotablesException;
import com.mirodex.notables.utilities.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Produces the URL used to ask others for help with the user's tree.
 */
public class FamilyHelpUrl {

    /**
     * Each subscription reloads the local tree and makes a fresh request. The work runs on the io
     * scheduler and results arrive on the Android main thread. The Observable emits one URL and
     * then completes, completes without one when no tree is selected, or emits an error.
     */
    public Observable<String> getHelpUrl() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                final LocalTree tree = LocalTreeHelper.getInstance().loadTree();
                // A root node whose tree id is 1 gets its tree id from the remote trees list
                // instead of from the node id.
                if (tree.getRootNode().getTreeId() == 1L) {
                    //search for selected tree id
                    DataManager.getTreesObservable().subscribe(treesResponse -> {
                        for (Tree remoteTree : treesResponse.body().getTrees()) {
                            // Only the first selected tree is used; the loop stops after starting
                            // its request. With no tree selected, the Observable completes empty.
                            if (remoteTree.isSelected()) {
                                final String ancestryTreeId = remoteTree.getTreeGid();
                                requestHelpUrl(ancestryTreeId, subscriber);
                                return;
                            }
                        }
                        subscriber.onCompleted();
                    }, subscriber::onError);
                } else {
                    // In this branch the tree id is taken from the root node id, starting at its
                    // first ':'.
                    String rootId = tree.getRootNode().getId();
                    final String ancestryTreeId = rootId.substring(rootId.indexOf(":"));
                    requestHelpUrl(ancestryTreeId, subscriber);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends one help-URL request for the given tree id and reports the result to the subscriber.
     * The second constructor argument is null, and the node is set to the Proband entry's GTB
     * string.
     */
    private void requestHelpUrl(String ancestryTreeId, Subscriber<? super String> subscriber) {
        CollaborativeUrlRequest request = new CollaborativeUrlRequest(ancestryTreeId, null);
        request.setNode(AhnentafelNumber.Proband.getGTBString(AhnentafelNumber.Proband, ""));
        DataManager.getWereRelatedApi().getAskForHelpUrl(Utilities.getSocialToken(), Utilities.getSocialId(),
                "GTB", request).enqueue(new Callback<CollaborativeUrlResponse>() {
            @Override
            public void onResponse(Call<CollaborativeUrlResponse> call, Response<CollaborativeUrlResponse> response) {
                if (response.isSuccessful()) {
                    // On success the subscriber receives exactly one value and then completes.
                    subscriber.onNext(response.body().getUrl());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(NotablesException.build(response));
                }
            }

            @Override
            public void onFailure(Call<CollaborativeUrlResponse> call, Throwable throwable) {
                // Transport failures reach the subscriber as onError.
                subscriber.onError(throwable);
            }
        });
    }
}
