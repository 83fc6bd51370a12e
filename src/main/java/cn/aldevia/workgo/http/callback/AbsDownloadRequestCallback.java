package cn.aldevia.workgo.http.callback;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Callback of DownloadRequest: a bitmap, or a file with progress. Nothing arrives after a cancel.
 */
public abstract class AbsDownloadRequestCallback {

    private volatile boolean canceled;

    public void tryFail(Exception e, String msg) {
        if (!canceled) {
            onDownloadFailed();
        }
    }

    public void tryCancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void onDownloadSuccess(Bitmap bitmap) {
    }

    public void onDownloadSuccess(File file) {
    }

    public void onDownloading(int percent) {
    }

    public void onDownloadFailed() {
    }
}
