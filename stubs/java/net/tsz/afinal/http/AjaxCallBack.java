// Stand-in for the afinal library's AjaxCallBack: the callbacks of a FinalHttp request, each empty
// by default; FinalHttp calls them on the main looper.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
