/*
 * Event carrying a retrofit Response with a Void body, plus an error, both stored by BaseEvent.
 */
package com.mirodex.notables.Events;

import retrofit2.Response;

public class UpdateSocialAccountEvent extends BaseEvent<Response<Void>> {

    public UpdateSocialAccountEvent(Response<Void> result, Exception error) {
        super(result, error);
    }

    public UpdateSocialAccountEvent() {
    }
}
