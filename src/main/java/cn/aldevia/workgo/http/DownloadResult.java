/*
 * Turns a downloaded Response either into a decoded Bitmap or into a file on external storage,
 * reporting through the download callback. parseDownloadResult chooses the path: an empty saveDir
 * means the bytes are decoded in memory. Otherwise the bytes are written under that directory,
 * named after the url's last path segment. Both paths call the callback without a null check, so
 * it must be set.
 */
package cn.aldevia.workgo.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.aldevia.workgo.common.utils.ContextUtil;
import cn.aldevia.workgo.http.callback.AbsDownloadRequestCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadResult {

    private Bitmap bitmap;
    private Response response;
    private AbsDownloadRequestCallback callback;
    private boolean isSuccess;

    public static DownloadResult parseDownloadResult(Response response, String saveDir, String url, AbsDownloadRequestCallback callback) {
        DownloadResult downloadResult = new DownloadResult();
        downloadResult.setCallback(callback);
        if (TextUtils.isEmpty(saveDir)) {
            downloadResult.getBitmap(response);
        } else {
            downloadResult.saveFile(response, saveDir, url);
        }
        return downloadResult;
    }

    /**
     * Callbacks run on the calling thread here, unlike saveFile, which posts them to the main
     * thread. isSuccess is set only when decoding produced a bitmap.
     */
    private Bitmap getBitmap(Response response) {
        this.response = response;
        try {
            // decodeByteArray returns null for bytes that are not an image; that leads to
            // onDownloadFailed, and isSuccess stays false.
            bitmap = BitmapFactory.decodeByteArray(response.bytes, 0, response.bytes.length);
            if (bitmap == null) {
                callback.onDownloadFailed();
                return null;
            }
            callback.onDownloadSuccess(bitmap);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
        }
        return bitmap;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCallback(AbsDownloadRequestCallback callback) {
        this.callback = callback;
    }

    public Response getResponse() {
        return response;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Copies response.bytes to the file in 2048-byte chunks, posting a progress percentage after
     * each chunk and then success or failure. isSuccess is not set on this path.
     */
    public void saveFile(Response response, String saveDir, final String url) {
        this.response = response;
        InputStream input = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        long sum = 0;
        final String savePath = isExistDir(saveDir);
        try {
            input = new ByteArrayInputStream(response.bytes);
            long total = response.contentLength;
            final File file = new File(savePath, getNameFromUrl(url));
            fos = new FileOutputStream(file);
            while ((len = input.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Progress is the share of contentLength written so far. With 10000 total bytes,
                // after the first 2048 it is (int) 20.48 = 20.
                final int progress = (int) (sum * 1.0f / total * 100);
                //下载中...
                ContextUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloading(progress);
                    }
                });
            }
            fos.flush();
            ContextUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    //下载完成
                    callback.onDownloadSuccess(file);
                }
            });
        } catch (Exception e) {
            ContextUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    //下载失败...
                    callback.onDownloadFailed();
                }
            });
        } finally {
            // Each stream is closed in its own try, so an error closing one still lets the other
            // close.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }

        }

    }

    /**
     * Resolves saveDir against the external storage root and returns its absolute path, whether or
     * not mkdirs created it.
     */
    private String isExistDir(String saveDir) {
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        if (!downloadFile.mkdirs()) {
            try {
                downloadFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return downloadFile.getAbsolutePath();
    }

    @NonNull
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

}
