package com.mirodex.notables.Events;

import okhttp3.ResponseBody;

/**
 * Extendable for each Event.  Handles boilerplate errors and results to reduce code duplication.
 *
 * @param <T> type result of Event.  Will simply be null if no result.
 */
public abstract class BaseEvent<T> {
    private static final String TAG = BaseEvent.class.getSimpleName();

    private Exception error;
    private T result;
    private ResponseBody errorResponseBody;

    /**
     * Either argument may be null; a null error makes the event count as successful, whatever the
     * result.
     */
    public BaseEvent(T result, Exception error) {
        this.error = error;
        this.result = result;
    }

    /**
     * Leaves both fields null, so isSuccess returns true until setError is called.
     */
    public BaseEvent() {
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    /**
     * Only the error decides; a null result with no error still counts as success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "error=" + error +
                ", result=" + result +
                '}';
    }

    public void setErrorResponseBody(ResponseBody errorBody) {
        this.errorResponseBody = errorBody;
    }
}
