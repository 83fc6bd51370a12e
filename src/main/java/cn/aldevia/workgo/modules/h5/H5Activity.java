package cn.aldevia.workgo.modules.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.domain.apply.Device;

/**
 * The in-app web page: a back bar with the page title over a WebView. mShareTitle and mReloadUrl
 * hold the page title and url for the share dialogs of AppDialog.
 */
public class H5Activity extends AppCompatActivity {

    public String mShareTitle;
    public String mReloadUrl;

    private WebView mWebView;
    private TextView mTvTitle;

    public static void open(Context context, String url) {
        context.startActivity(intent(context, url));
    }

    public static void open(Context context, String url, boolean isBanner) {
        context.startActivity(intent(context, url).putExtra("isBanner", isBanner));
    }

    public static void open(Context context, String url, Device device) {
        context.startActivity(intent(context, url).putExtra("device", device));
    }

    public static void open(Context context, String url, long serviceId, String serviceDescript) {
        context.startActivity(intent(context, url).putExtra("serviceId", serviceId)
                .putExtra("serviceDescript", serviceDescript));
    }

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
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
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
        mReloadUrl = getIntent().getStringExtra("url");
        if (mReloadUrl != null) {
            mWebView.loadUrl(mReloadUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
