/*
 * Lazily created app-wide bus that relays FeedEvent objects passed to post on to every current
 * subscriber of getEvents.
 */
package com.mirodex.notables.utilities;

import com.mirodex.notables.Events.FeedEvent;

import rx.Observable;
import rx.subjects.PublishSubject;

public class PushNotificationsRxBus {
    private static PushNotificationsRxBus instance;

    /**
     * A PublishSubject replays nothing, so subscribers see only events posted after they
     * subscribe.
     */
    private PublishSubject<FeedEvent> events = PublishSubject.create();

    public static PushNotificationsRxBus getInstance() {
        if (instance == null) {
            instance = new PushNotificationsRxBus();
        }
        return instance;
    }

    public void post(FeedEvent event) {
        events.onNext(event);
    }

    public Observable<FeedEvent> getEvents() {
        return events;
    }
}
