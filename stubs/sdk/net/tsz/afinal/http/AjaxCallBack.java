package net.tsz.afinal.http;

/**
 * Stand-in for the afinal library's request callback (see FinalHttp). All methods run on the
 * main thread; subclasses override what they need.
 */
public abstract class AjaxCallBack<T> {

    /**
     * @param count   total length in bytes
     * @param current bytes received so far
     */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /**
     * @param errorNo the HTTP status code, or 0 when no response came
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
