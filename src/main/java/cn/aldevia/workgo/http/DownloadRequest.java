/*
 * Builds and starts a download through NetClient, holding the url, an optional save directory and
 * the callback. A caller creates it with build, optionally sets saveDir, then calls download. The
 * handle that NetClient returns is kept so that cancel can stop the transfer.
 */
package cn.aldevia.workgo.http;

import android.text.TextUtils;

import cn.aldevia.workgo.common.utils.LogUtil;
import cn.aldevia.workgo.http.callback.AbsDownloadRequestCallback;
import cn.aldevia.workgo.http.interfaces.ICancel;
import cn.aldevia.workgo.http.interfaces.NetClient;

public class DownloadRequest {

    private final String TAG = "DownloadRequest";

    private String url;

    private String saveDir;

    private AbsDownloadRequestCallback callback;

    private ICancel cancel;

    private DownloadRequest(String url) {
        this.url = url;
    }

    public static DownloadRequest build(String url) {
        return new DownloadRequest(url);
    }

    public String getUrl() {
        return url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public DownloadRequest setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    /**
     * Stores the callback before starting, so a url validation failure inside download reaches it.
     */
    public DownloadRequest download(AbsDownloadRequestCallback requestCallback) {
        this.callback = requestCallback;
        return download();
    }

    public void setCallback(AbsDownloadRequestCallback callback) {
        this.callback = callback;
    }

    public DownloadRequest download() {
        LogUtil.d(TAG, "download: call api:" + getUrl());
        // An empty or null url skips NetClient entirely, which leaves cancel null for this
        // request.
        Exception exception = preDownload();
        if (exception != null) {
            if (callback != null) {
                callback.tryFail(exception, exception.getMessage());
            }
        } else {
            LogUtil.e(TAG, "call api:" + getUrl());
            cancel = NetClient.getInstance().download(this);
        }
        return this;
    }

    private Exception preDownload() {
        if (TextUtils.isEmpty(url)) {
            Exception exception = new Exception("url cannot be null");
            if (callback != null) {
                callback.tryFail(exception, exception.getMessage());
            }
            return exception;
        }
        return null;
    }

    public AbsDownloadRequestCallback getRequestCallback() {
        return callback;
    }

    /**
     * Stops the network handle if the download started. It then calls tryCancel and clears the
     * callback field, so a later getRequestCallback returns null.
     */
    public DownloadRequest cancel() {
        if (cancel != null) {
            cancel.cancel();
        }
        if(callback != null){
            callback.tryCancel();
            callback = null;
        }
        return this;
    }
}
