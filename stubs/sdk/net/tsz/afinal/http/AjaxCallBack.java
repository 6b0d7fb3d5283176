package net.tsz.afinal.http;

/**
 * Stand-in for afinal's request callback (afinal is not served). {@link net.tsz.afinal.FinalHttp}
 * calls it on the main thread: onSuccess with the body, or onFailure with the cause, the HTTP
 * status (0 when no answer came) and a message.
 */
public abstract class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
