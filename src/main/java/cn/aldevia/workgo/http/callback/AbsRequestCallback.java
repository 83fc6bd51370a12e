package cn.aldevia.workgo.http.callback;

import cn.aldevia.workgo.http.ApiException;
import cn.aldevia.workgo.http.ApiResult;

/**
 * Callback of Request. NetClient drives it through the try* methods on the main thread; after a
 * cancel nothing more arrives, and the outcome (success or fail) arrives at most once.
 */
public abstract class AbsRequestCallback {

    private volatile boolean canceled;
    private boolean finished;

    public void tryStart() {
        if (!canceled) {
            onStart();
        }
    }

    public void trySuccess(ApiResult result) {
        if (canceled || finished) {
            return;
        }
        finished = true;
        if (result.isSuccess()) {
            onSuccess(result);
        } else {
            beforeApiFailProcessor(result);
            onFail(new ApiException(result), result.getMessage());
        }
    }

    public void tryFail(Exception e, String msg) {
        if (canceled || finished) {
            return;
        }
        finished = true;
        beforeExceptionProcessor(e);
        onFail(e, msg);
    }

    public void tryCancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected void onStart() {
    }

    protected abstract void onSuccess(ApiResult result);

    protected abstract void onFail(Exception cause, String msg);

    void beforeApiFailProcessor(ApiResult result) {
    }

    void beforeExceptionProcessor(Exception e) {
    }
}
