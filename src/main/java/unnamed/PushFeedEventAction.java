/*
 * Wraps a feed view as an Rx Action1 that casts each emitted event to FeedEvent and forwards it to
 * the view's push handler.
 */
package unnamed;

import com.mirodex.notables.Events.FeedEvent;
import com.mirodex.notables.feed.FeedMvpView;

import rx.functions.Action1;

public final class PushFeedEventAction implements Action1 {
    private final FeedMvpView view;

    private PushFeedEventAction(FeedMvpView view) {
        this.view = view;
    }

    public static Action1 create(FeedMvpView view) {
        return new PushFeedEventAction(view);
    }

    @Override public void call(Object event) {
        view.handlePushFeedEvent((FeedEvent) event);
    }
}
