// Stand-in for the Voltron library's request callback (not served by any registry).
package com.dranotix.voltron;

public abstract class NetworkCallback<T> {

    public abstract void onFail(NetworkFailure error);

    public abstract void onSuccess(T result);
}
