/*
 * Displays the installed version name, then asks the version-update endpoint whether a newer one
 * exists and writes the answer into a status line. Everything happens in onCreate: size the
 * status-bar spacer, set up a title-less toolbar whose back arrow closes the screen, read and show
 * the version, then send the request whose callback fills the status view.
 */
package cn.aldevia.workgo.modules.mine.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.http.interfaces.ApiAction;
import cn.aldevia.workgo.http.interfaces.ApiKeys;

/**
 * Shows the app's version and asks the server whether a newer one exists.
 */
public class VersionInfoActivity extends AbsBaseActivity {
    /**
     * Looked up before the request is sent, so the callback always has a view to write into.
     */
    private TextView mTvUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_info;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter; this screen sends its one request itself.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View startBarHeight = findViewById(R.id.start_bar_height);
        // The cast requires the spacer's parent to be a LinearLayout; its height becomes the
        // status bar height so the toolbar sits below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) startBarHeight.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        startBarHeight.setLayoutParams(layoutParams);
        Toolbar toolbar = findViewById(R.id.top_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stays empty if the package lookup fails, so the label then shows only its prefix and the
        // request carries an empty current version.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_app_version)).setText("当前版本 v" + versionName);
        mTvUpdate = findViewById(R.id.tv_update_info);

        Request.build(ApiAction.POST_VERSION_UPDATE)
                .addBodyParams(ApiKeys.CUR_VERSION, versionName)
                .addBodyParams(ApiKeys.VERSION_OS, "android")
                .sendRequest(new AbsSingleTypeCallback<VersionUpdate>() {
                    @Override
                    public void onSuccess(VersionUpdate data) {
                        // A null body counts as no update, so the up-to-date message appears
                        // rather than a failure.
                        mTvUpdate.setText(data != null && data.isUpdate ? "发现新版本 v" + data.versionName : "已是最新版本");
                    }

                    @Override
                    public void onFail(String msg) {
                        mTvUpdate.setText("检查更新失败");
                    }
                });
    }

    /**
     * Answer of /fr/version-app/version2update.
     */
    static class VersionUpdate {
        boolean isUpdate;
        String versionName;
    }
}
