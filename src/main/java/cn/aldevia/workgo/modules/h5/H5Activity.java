/*
 * Hosts a web page in a WebView with JavaScript and DOM storage enabled, and bridges it to native
 * features. The page calls the "workgo" object to open the scanner or show a share dialog. The
 * scan result comes back as a sticky EventBus event, received only between onStart and onStop, and
 * is handed to the page. The WebView's clients keep mReloadUrl and mShareTitle current, and the
 * last share JSON is kept for the more sheet. When opened with a Device or a serviceId, the more
 * button reads the favourite and push states from the server, and the sheet's listeners toggle
 * them.
 */
package cn.aldevia.workgo.modules.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.eventbus.ScanQrcodeResultEvent;
import cn.aldevia.workgo.common.widget.AppDialog;
import cn.aldevia.workgo.common.widget.SwitchView;
import cn.aldevia.workgo.domain.apply.Device;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.modules.scan.ScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The in-app web page: a back bar with the page title over a WebView. mShareTitle and mReloadUrl
 * hold the page title and url for the share dialogs of AppDialog. Opened for a service (or its
 * Device), the bar's "更多" shows the service's more sheet.
 */
public class H5Activity extends AppCompatActivity {

    /**
     * mReloadUrl starts as the url extra and is replaced by each finished page's url. mShareTitle
     * stays null until the page reports a title.
     */
    public String mShareTitle;
    public String mReloadUrl;

    private WebView mWebView;
    private TextView mTvTitle;
    /**
     * Identifies the service for the more sheet. mDevice wins when present; otherwise mServiceId
     * is used, which defaults to 0 when no id was passed.
     */
    private Device mDevice;
    private long mServiceId;
    /**
     * Favourite state as last read or toggled. The favourite listener uses it to choose between
     * add and delete.
     */
    private boolean mIsFavorite;
    /**
     * The last JSON the page passed to share, or null until it does. It is passed on to the more
     * sheet.
     */
    private String mShareJson;

    public static void open(Context context, String url) {
        context.startActivity(intent(context, url));
    }

    public static void open(Context context, String url, boolean isBanner) {
        context.startActivity(intent(context, url).putExtra("isBanner", isBanner));
    }

    public static void open(Context context, String url, Device device) {
        context.startActivity(intent(context, url).putExtra("device", device));
    }

    /**
     * Opens a service page by id. This is the only overload that shows the more button without a
     * device.
     */
    public static void open(Context context, String url, long serviceId, String serviceDescript) {
        context.startActivity(intent(context, url).putExtra("serviceId", serviceId)
                .putExtra("serviceDescript", serviceDescript));
    }

    /**
     * Every overload starts from this intent, so each one carries the url under "url".
     */
    private static Intent intent(Context context, String url) {
        return new Intent(context, H5Activity.class).putExtra("url", url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        mTvTitle = findViewById(R.id.tv_h5_title);
        mWebView = findViewById(R.id.web_view);
        findViewById(R.id.tv_h5_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The page asks for a scan with workgo.scan(), and shares with workgo.share(json of ShareContentBean).
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void scan() {
                // The result arrives later as a ScanQrcodeResultEvent, handled in
                // onScanQrcodeResultEvent.
                ScanActivity.open(H5Activity.this, true);
            }

            @JavascriptInterface
            public void share(final String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored so the more sheet can later offer the same share content.
                        mShareJson = json;
                        AppDialog.showShareDialog(json, mShareTitle, mReloadUrl, H5Activity.this).show();
                    }
                });
            }
        }, "workgo");
        mDevice = (Device) getIntent().getSerializableExtra("device");
        mServiceId = getIntent().getLongExtra("serviceId", 0);
        View more = findViewById(R.id.tv_h5_more);
        // hasExtra is tested rather than mServiceId, so an id of 0 passed explicitly still shows
        // the button.
        more.setVisibility(mDevice != null || getIntent().hasExtra("serviceId") ? View.VISIBLE : View.GONE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Tracks the latest loaded url, including later navigations inside the page, for
                // the share dialogs.
                mReloadUrl = url;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mShareTitle = title;
                mTvTitle.setText(title);
            }
        });
        // A missing url extra leaves the WebView blank and mReloadUrl null.
        mReloadUrl = getIntent().getStringExtra("url");
        if (mReloadUrl != null) {
            mWebView.loadUrl(mReloadUrl);
        }
    }

    /**
     * The service is named by its device when opened for one, else by its service id.
     */
    private Request serviceRequest(String path) {
        // The device's id is sent as returned. The service id is sent as text, and is "0" when
        // none was passed.
        return mDevice != null ? Request.build(path).addBodyParams("deviceId", mDevice.getDeviceId())
                : Request.build(path).addBodyParams("serviceId", String.valueOf(mServiceId));
    }

    /**
     * Reads the favourite and push states from the server, then shows the more sheet. Failures
     * are shown by the global handling of the callbacks.
     */
    private void showMore() {
        // The two reads are chained, so the sheet opens only after both succeed. If either fails,
        // no sheet opens.
        serviceRequest("/fr/user/favorite/status").sendRequest(new AbsSingleTypeCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isFavorite) {
                // A null response counts as not favourite.
                mIsFavorite = Boolean.TRUE.equals(isFavorite);
                serviceRequest("/fr/provider/push-status").sendRequest(new AbsSingleTypeCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isPush) {
                        // The description comes from the device, or from the serviceDescript extra
                        // for an id-based open.
                        String descript = mDevice != null ? mDevice.getServiceDescript() : getIntent().getStringExtra("serviceDescript");
                        AppDialog.showServiceMore(descript, mShareJson, mShareTitle, mReloadUrl, H5Activity.this, mDevice,
                                mIsFavorite, Boolean.TRUE.equals(isPush), favoriteListener, pushStatusListener).show();
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Called by the sheet when its favourite icon is tapped. The state and the icon flip only
     * after the server accepts the change, so a failure leaves both as they were.
     */
    private final AppDialog.ServiceFavoriteListener favoriteListener = new AppDialog.ServiceFavoriteListener() {
        @Override
        public void onFavorite(final ImageView mFavoriteView) {
            // The current state picks the endpoint: a favourite is deleted, otherwise it is added.
            serviceRequest(mIsFavorite ? "/fr/user/favorite/delete" : "/fr/user/favorite/add").sendRequest(new AbsAutoRequestCallback() {
                @Override
                protected void onSuccess(ApiResult result) {
                    mIsFavorite = !mIsFavorite;
                    mFavoriteView.setImageResource(mIsFavorite ? R.mipmap.home_scan_more_favorite_s : R.mipmap.home_scan_more_favorite_n);
                }

                @Override
                protected void onFail(Exception cause, String msg) {
                }
            });
        }
    };

    /**
     * Sends "0" while the switch is open and "1" while it is closed. The switch is flipped only
     * after the server accepts, so a failure leaves it unchanged.
     */
    private final AppDialog.ServicePushStatusListener pushStatusListener = new AppDialog.ServicePushStatusListener() {
        @Override
        public void onChange(final SwitchView mStatusView) {
            serviceRequest("/fr/provider/update-push").addBodyParams("status", mStatusView.isOpened() ? "0" : "1")
                    .sendRequest(new AbsAutoRequestCallback() {
                        @Override
                        protected void onSuccess(ApiResult result) {
                            if (mStatusView.isOpened()) {
                                mStatusView.close();
                            } else {
                                mStatusView.open();
                            }
                        }

                        @Override
                        protected void onFail(Exception cause, String msg) {
                        }
                    });
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Because registration happens in onStart, a sticky scan event posted while the scanner
        // was in front is delivered as soon as this page is visible again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // The scanned text goes to the page's window.onScanResult(text).
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onScanQrcodeResultEvent(ScanQrcodeResultEvent event) {
        // Removed first, so the same result is not delivered again at the next onStart.
        EventBus.getDefault().removeStickyEvent(event);
        // JSONObject.quote turns the text into a quoted, escaped literal, so quotes or newlines in
        // a scan do not end the argument early. For a code a"b the call becomes
        // onScanResult("a\"b").
        mWebView.evaluateJavascript("onScanResult(" + JSONObject.quote(event.getResult()) + ")", null);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and leaves the activity only from its first page.
        // The bar's back label takes the same path.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}
