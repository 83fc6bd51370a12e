package cn.aldevia.workgo.http;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.aldevia.workgo.http.callback.AbsDownloadRequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static cn.aldevia.workgo.http.CoreTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadRequestTest {

    private MockWebServer server;
    private final List<Integer> progress = new ArrayList<>();
    private final List<Object> done = new ArrayList<>();

    private final AbsDownloadRequestCallback callback = new AbsDownloadRequestCallback() {
        @Override
        public void onDownloading(int percent) {
            progress.add(percent);
        }

        @Override
        public void onDownloadSuccess(File file) {
            done.add(file);
        }

        @Override
        public void onDownloadSuccess(Bitmap bitmap) {
            done.add(bitmap);
        }

        @Override
        public void onDownloadFailed() {
            done.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = CoreTestUtil.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void withSaveDirTheFileIsWrittenWithProgress() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[5000])));
        DownloadRequest.build(server.url("/files/app.apk").toString()).setSaveDir("workgo").download(callback);

        await(() -> !done.isEmpty());
        File file = (File) done.get(0);
        assertEquals(new File(new File(Environment.getExternalStorageDirectory(), "workgo"), "app.apk"), file);
        assertEquals(5000, file.length());
        assertEquals(3, progress.size());
        assertEquals(100, (int) progress.get(2));
    }

    @Test
    public void withoutSaveDirABitmapArrivesAndAMissingFileFails() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.enqueue(new MockResponse().setResponseCode(404));
        DownloadRequest.build(server.url("/captcha.png").toString()).download(callback);
        await(() -> !done.isEmpty());
        assertEquals(4, ((Bitmap) done.get(0)).getWidth());

        DownloadRequest.build(server.url("/gone.png").toString()).setSaveDir("workgo").download(callback);
        await(() -> done.size() == 2);
        assertEquals("failed", done.get(1));
        assertTrue(progress.isEmpty());
    }
}
