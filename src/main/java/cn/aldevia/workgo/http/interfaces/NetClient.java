/*
 * Wraps one shared OkHttpClient, with 15s connect and 30s read and write timeouts, behind a lazily
 * made singleton. sendRequest turns a Request into an OkHttp call with its non-null headers and a
 * GET, DELETE or POST body. It posts tryStart to the main thread, enqueues the call, and posts the
 * parsed ApiResult or the IOException back to the main thread. download reads a whole body into
 * memory and hands it to DownloadResult. Both return an ICancel that cancels only the OkHttp call.
 */
package cn.aldevia.workgo.http.interfaces;

import android.text.TextUtils;

import cn.aldevia.workgo.common.utils.ContextUtil;
import cn.aldevia.workgo.common.utils.LogUtil;
import cn.aldevia.workgo.common.utils.MyApp;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.DownloadRequest;
import cn.aldevia.workgo.http.DownloadResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.Response;
import cn.aldevia.workgo.http.callback.AbsDownloadRequestCallback;
import cn.aldevia.workgo.http.callback.AbsRequestCallback;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Sends Request and DownloadRequest with OkHttp. The callbacks' outcome arrives on the main thread.
 * Cookies live in MyApp's store, which MyApp.clearCookie empties.
 */
public class NetClient {

    private static final String TAG = "NetClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile NetClient instance;

    private final OkHttpClient client;

    public static NetClient getInstance() {
        // Checked twice: the outer test skips the lock once the instance exists, and the inner one
        // stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) {
                    instance = new NetClient();
                }
            }
        }
        return instance;
    }

    private NetClient() {
        // Shares MyApp's cookie jar, so a session cookie from one answer goes out with later
        // requests.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(MyApp.getInstance().getCookieJar())
                .build();
    }

    public ICancel sendRequest(Request request) {
        final AbsRequestCallback callback = request.getRequestCallback();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // A header name may carry several values; each is added rather than replaced, so all of
        // them are sent.
        for (String name : request.getHead().getAllHeadKey()) {
            for (String value : request.getHead().getHeads(name)) {
                // park-id and the token may be null before sign-in
                if (value != null) {
                    builder.addHeader(name, value);
                }
            }
        }
        // Any method other than GET and DELETE is sent as POST.
        switch (request.getMethod()) {
            case Request.HTTP_METHOD_GET:
                builder.get();
                break;
            case Request.HTTP_METHOD_DELETE:
                // DELETE carries the same kind of body as POST.
                builder.delete(createBody(request));
                break;
            default:
                builder.post(createBody(request));
                break;
        }
        final Call call = client.newCall(builder.build());
        // tryStart is posted before enqueue, so it reaches the main-thread queue ahead of either
        // outcome.
        if (callback != null) {
            ContextUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.tryStart();
                }
            });
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                LogUtil.e(TAG, c.request().url() + " failed: " + e);
                if (callback != null) {
                    ContextUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A network failure, including a cancelled call, reaches tryFail,
                            // which drops it once the callback is cancelled or finished.
                            callback.tryFail(e, e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) throws IOException {
                String body;
                // try-with-resources closes the body after it has been read fully into a string.
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? null : responseBody.string();
                }
                LogUtil.d(TAG, c.request().url() + " -> " + response.code() + " " + body);
                // Parsed on the OkHttp thread whatever the HTTP status, so only the callback work
                // runs on the main thread.
                final ApiResult result = ApiResult.parseApiResult(body);
                if (callback != null) {
                    ContextUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.trySuccess(result);
                        }
                    });
                }
            }
        });
        // Cancels the OkHttp call only; the callback's canceled flag is set through its own
        // tryCancel.
        return new ICancel() {
            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    private RequestBody createBody(Request request) {
        // JSON requests serialise getJsonParams with a new Gson; all other requests send
        // getBodyParams as a URL-encoded form.
        if (request.isJsonType()) {
            return RequestBody.create(JSON, new Gson().toJson(request.getJsonParams()));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : request.getBodyParams().entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return form.build();
    }

    /**
     * Reads the whole body, then DownloadResult decodes a bitmap on the main thread (no save dir)
     * or writes the file here, off the main thread.
     */
    public ICancel download(final DownloadRequest request) {
        final AbsDownloadRequestCallback callback = request.getRequestCallback();
        final Call call = client.newCall(new okhttp3.Request.Builder().url(request.getUrl()).get().build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response res) {
                final Response response = new Response();
                try (ResponseBody body = res.body()) {
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same failure path as a network error.
                    if (!res.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + res.code());
                    }
                    response.bytes = body.bytes();
                    // contentLength is -1 when the length is unknown, so the count of bytes read
                    // is used instead; a chunked 5000-byte body gives 5000.
                    response.contentLength = body.contentLength() > 0 ? body.contentLength() : response.bytes.length;
                } catch (IOException e) {
                    fail(callback, e);
                    return;
                }
                // Once the body is read, a cancelled or absent callback gets nothing, not even the
                // parse.
                if (callback == null || callback.isCanceled()) {
                    return;
                }
                Runnable parse = new Runnable() {
                    @Override
                    public void run() {
                        DownloadResult.parseDownloadResult(response, request.getSaveDir(), request.getUrl(), callback);
                    }
                };
                // An empty or null save dir means bitmap mode.
                if (TextUtils.isEmpty(request.getSaveDir())) {
                    ContextUtil.runOnMainThread(parse);
                } else {
                    parse.run();
                }
            }
        });
        return new ICancel() {
            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    /**
     * Logs the failure and posts tryFail to the main thread, where a cancelled callback ignores
     * it.
     */
    private void fail(final AbsDownloadRequestCallback callback, final IOException e) {
        LogUtil.e(TAG, "download failed: " + e);
        if (callback != null) {
            ContextUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.tryFail(e, e.getMessage());
                }
            });
        }
    }
}
