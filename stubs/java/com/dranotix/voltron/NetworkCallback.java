// Stand-in for the Voltron library (not served by any registry): the answer of a request.
package com.dranotix.voltron;

public abstract class NetworkCallback<T> {
    public abstract void onFail(NetworkFailure error);

    public abstract void onSuccess(T result);
}
