/*
 * Tests Request, DownloadRequest and their callback types against a MockWebServer. They check the
 * request the server received, including method, path, headers and form body, and which callback
 * gets the result. Further cases cover the network alert, token expiry logging out, cancellation,
 * and downloads reporting progress, a file, a bitmap or failure. Every callback appends what it
 * receives to the shared got list, and the tests call await until got reaches the expected size.
 * Because the server queue replies in order, enqueued responses must line up with the order in
 * which requests are sent.
 */
package cn.aldevia.workgo.http;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.widget.AppDialog;
import cn.aldevia.workgo.common.widget.TextAlertDialog;
import cn.aldevia.workgo.domain.apply.Device;
import cn.aldevia.workgo.domain.user.Park;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.callback.AbsDownloadRequestCallback;
import cn.aldevia.workgo.http.callback.AbsRequestCallback;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static cn.aldevia.workgo.http.CoreTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private MockWebServer server;
    /**
     * JUnit builds a new instance for each test, so got starts empty every time.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and its URL is stored as the API base before any request
        // is built.
        server = CoreTestUtil.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Success adds the ApiResult and failure adds the exception, so tests tell the two apart by
     * type.
     */
    private AbsRequestCallback callback() {
        return new AbsRequestCallback() {
            @Override
            protected void onSuccess(ApiResult result) {
                got.add(result);
            }

            @Override
            protected void onFail(Exception cause, String msg) {
                got.add(cause);
            }
        };
    }

    /**
     * Stores the id and a token of "tok-" plus the id in UserManager and saves the user, so that
     * later requests carry that token in the x-fr-token header.
     */
    private static UserInfo signIn(long id) {
        UserInfo user = new UserInfo();
        user.setUserId(id);
        UserManager.getInstance().setUserId(id);
        UserManager.getInstance().setUserToken("tok-" + id);
        UserManager.getInstance().save(user);
        return user;
    }

    @Test
    public void postSendsBodyAndHeadersAndSuccessReachesOnSuccess() throws Exception {
        signIn(7);
        // A code of "200", given as a string, sends the result to onSuccess.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"a\":1}}"));
        Request.build("/fr/user/update").addBodyParams("nickName", "张三").sendRequest(callback());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/fr/user/update", request.getPath());
        assertEquals("62", request.getHeader("app-source"));
        assertEquals("tok-7", request.getHeader("x-fr-token"));
        assertEquals("android", request.getHeader("x-terminal-type"));
        // park-id is "62" here, after signIn, but empty in the GET test below, which calls no
        // signIn.
        assertEquals("62", request.getHeader("park-id"));
        assertEquals("张三", CoreTestUtil.form(request).get("nickName"));
        // The callback is only seen once the main looper has run, which is why the test waits
        // instead of asserting straight after takeRequest.
        await(() -> !got.isEmpty());
        assertEquals(1, ((ApiResult) got.get(0)).getData().getAsJsonObject().get("a").getAsInt());
    }

    @Test
    public void getPutsUrlParamsInThePathAndAnotherCodeReachesOnFail() throws Exception {
        // Any code other than "200" reaches onFail as an ApiException. That exception carries the
        // server message and the parsed ApiResult.
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"message\":\"园区不存在\"}"));
        Request.build("/fr/park/detail").setMethod(Request.HTTP_METHOD_GET).addUrlParams("parkId", "62").sendRequest(callback());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        // Each URL parameter value is added as a path segment, so parkId 62 becomes "/detail/62".
        assertEquals("/fr/park/detail/62", request.getPath());
        assertEquals("", request.getHeader("park-id"));
        await(() -> !got.isEmpty());
        ApiException e = (ApiException) got.get(0);
        assertEquals("园区不存在", e.getMessage());
        assertEquals("500", e.getApiResult().getCode());
    }

    @Test
    public void unreachableServerFailsWithTheNetworkExceptionAndShowsTheNetworkAlert() throws Exception {
        // A resumed activity is set up before the request, as in the other tests that expect a
        // dialog.
        Robolectric.buildActivity(Activity.class).setup();
        // With the server shut down the connection is refused, so onFail gets a ConnectException
        // and the network alert dialog shows.
        server.shutdown();
        Request.build("/fr/user/detail").sendRequest(new AbsAutoRequestCallback() {
            @Override
            protected void onSuccess(ApiResult result) {
            }

            @Override
            protected void onFail(Exception cause, String msg) {
                got.add(cause);
            }
        });
        await(() -> !got.isEmpty());
        assertTrue(got.get(0) instanceof ConnectException);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TextAlertDialog && dialog.isShowing());
        assertEquals("请检查网络设置", ((TextView) dialog.findViewById(R.id.tv_alert_text)).getText().toString());
    }

    @Test
    public void aTimeoutShowsTheNetworkAlertToo() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // Calling tryFail directly with a SocketTimeoutException shows the same network alert
        // without making any request.
        new AbsAutoRequestCallback() {
            @Override
            protected void onSuccess(ApiResult result) {
            }

            @Override
            protected void onFail(Exception cause, String msg) {
            }
        }.tryFail(new SocketTimeoutException("timeout"), "timeout");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TextAlertDialog && dialog.isShowing());
    }

    @Test
    public void deleteCarriesTheTokenAndUrlParamsKeepTheirOrder() throws Exception {
        signIn(9);
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));
        // Two URL parameters are appended in the order they were added: "/62/9".
        Request.build("/fr/park/service").setMethod(Request.HTTP_METHOD_DELETE)
                .addUrlParams("parkId", "62").addUrlParams("serviceId", "9").sendRequest(callback());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("DELETE", request.getMethod());
        assertEquals("/fr/park/service/62/9", request.getPath());
        assertEquals("tok-9", request.getHeader("x-fr-token"));
    }

    @Test
    public void singleTypeCallbackParsesBeanAndListOrFails() throws Exception {
        // Four responses serve four requests in order: a Park, a one-item Device list, a "300"
        // code that fails, and a string in data that cannot be parsed as a list, which fails with
        // the parse-failure message.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"parkId\":\"62\",\"parkName\":\"云谷\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"deviceUrl\":\"http://d/1\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"300\",\"message\":\"没有权限\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"x\"}"));
        // The anonymous subclasses carry Park and List<Device> as type arguments, and onSuccess
        // receives data of that type.
        Request.build("/fr/park/detail").sendRequest(new AbsSingleTypeCallback<Park>() {
            @Override
            public void onSuccess(Park data) {
                got.add(data.getParkName());
            }

            @Override
            public void onFail(String msg) {
                got.add(msg);
            }
        });
        await(() -> got.size() == 1);
        // Each request waits for its own result before the next one is sent, so got follows the
        // order of the enqueued responses. n copies i because the lambda needs an effectively
        // final value.
        for (int i = 2; i <= 4; i++) {
            Request.build("/fr/device/near").sendRequest(new AbsSingleTypeCallback<List<Device>>() {
                @Override
                public void onSuccess(List<Device> data) {
                    got.add(data.get(0).getDeviceUrl());
                }

                @Override
                public void onFail(String msg) {
                    got.add("fail:" + msg);
                }
            });
            final int n = i;
            await(() -> got.size() == n);
        }
        assertEquals("[云谷, http://d/1, fail:没有权限, fail:数据解析失败]", got.toString());
    }

    @Test
    public void invalidTokenLogsOutAndShowsExtrusionDialogButCancelSilences() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        signIn(8);
        server.enqueue(new MockResponse().setBody("{\"code\":\"401\",\"message\":\"token失效\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        Request.build("/fr/user/detail").sendRequest(new AbsAutoRequestCallback() {
            @Override
            protected void onSuccess(ApiResult result) {
            }

            @Override
            protected void onFail(Exception cause, String msg) {
                got.add(msg);
            }
        });
        await(() -> !got.isEmpty());
        // After the token failure, the user is logged out, the stored user is cleared, and the
        // latest dialog is an AppDialog.
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getUserInfo());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppDialog);

        Request request = Request.build("/fr/user/detail").sendRequest(callback());
        // The first take returns the "401" request already recorded. The second waits for the new
        // request to reach the server.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
        request.cancel(null);
        // Sleeping past the 300 ms delay and then idling gives any late callback the chance to
        // run. got staying at size 1 shows the cancelled request reported nothing.
        Thread.sleep(500);
        await(() -> true);
        assertEquals(1, got.size());
    }

    /**
     * Shared by the download tests. Each call records its argument, or "failed", in got.
     */
    private final AbsDownloadRequestCallback download = new AbsDownloadRequestCallback() {
        @Override
        public void onDownloading(int percent) {
            got.add(percent);
        }

        @Override
        public void onDownloadSuccess(File file) {
            got.add(file);
        }

        @Override
        public void onDownloadSuccess(Bitmap bitmap) {
            got.add(bitmap);
        }

        @Override
        public void onDownloadFailed() {
            got.add("failed");
        }
    };

    @Test
    public void downloadWritesTheFileUnderSaveDirWithProgress() throws Exception {
        // A 5000-byte body yields 40, 81 and 100, which fit reads of 2048 bytes with the
        // percentage truncated: 2048/5000 gives 40, 4096/5000 gives 81, and 5000 gives 100. The
        // file arrives fourth.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[5000])));
        DownloadRequest.build(server.url("/files/app.apk").toString()).setSaveDir("workgo").download(download);
        await(() -> got.size() == 4);
        assertEquals("[40, 81, 100]", got.subList(0, 3).toString());
        File file = (File) got.get(3);
        // The file goes to the external storage directory, then the save dir, then the last
        // segment of the URL path.
        assertEquals(new File(new File(Environment.getExternalStorageDirectory(), "workgo"), "app.apk"), file);
        assertEquals(5000, file.length());
    }

    @Test
    public void downloadWithoutSaveDirGivesABitmapAndAMissingFileFails() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a real 4×3 PNG so the body decodes into a bitmap 4 pixels wide.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        // With no save dir the body comes back as a bitmap. The queued 404 then makes the next
        // download, which has a save dir, call onDownloadFailed.
        server.enqueue(new MockResponse().setResponseCode(404));
        DownloadRequest.build(server.url("/captcha.png").toString()).download(download);
        await(() -> got.size() == 1);
        assertEquals(4, ((Bitmap) got.get(0)).getWidth());
        DownloadRequest.build(server.url("/gone.png").toString()).setSaveDir("workgo").download(download);
        await(() -> got.size() == 2);
        assertEquals("failed", got.get(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy shadow decodes any bytes into a bitmap
    public void downloadWithoutSaveDirFailsWhenTheBytesAreNoImage() throws Exception {
        // Plain text that no decoder can read as an image makes a download without a save dir end
        // in onDownloadFailed.
        server.enqueue(new MockResponse().setBody("not an image"));
        DownloadRequest.build(server.url("/captcha.png").toString()).download(download);
        await(() -> got.size() == 1);
        assertEquals("failed", got.get(0));
    }
}
