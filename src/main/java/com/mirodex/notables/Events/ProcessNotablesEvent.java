/*
 * Event carrying a raw retrofit Response and an error, passed straight to BaseEvent.
 */
package com.mirodex.notables.Events;

import retrofit2.Response;

public class ProcessNotablesEvent extends BaseEvent<Response> {

    public ProcessNotablesEvent(Response response, Exception error) {
        super(response, error);
    }

    public ProcessNotablesEvent() {
    }
}
