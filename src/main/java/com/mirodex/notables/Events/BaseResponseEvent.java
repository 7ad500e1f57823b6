/*
 * Holds a result model and a throwable from a request, and decides success from the result
 * whenever one is present.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Networking.BaseResponseModel;

public abstract class BaseResponseEvent<T extends BaseResponseModel> {

    private Throwable error;
    private T result;

    public BaseResponseEvent(T result, Throwable error) {
        this.error = error;
        this.result = result;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    /**
     * For example, a result whose isSuccess is false gives false even with a null error, while a
     * null result with a null error gives true.
     */
    public boolean isSuccess() {
        if (result != null) {
            return result.isSuccess();
        }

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
        return "BaseResponseEvent{" +
                "error=" + error +
                ", result=" + result +
                '}';
    }
}
