/*
 * Shows the support hotline and online-service contact loaded from the /fr/config/contactUs
 * endpoint. Taps on the three rows become a phone call, a QQ launch or the feedback screen. No
 * presenter is created, so the request and all click handling run in the activity itself. The text
 * views double as storage: the click handler reads the contact values back from them, so the phone
 * and QQ rows only show an alert until the request has filled them in.
 */
package cn.aldevia.workgo.modules.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.MarketUtils;
import cn.aldevia.workgo.common.widget.AlertDialog;
import cn.aldevia.workgo.common.widget.PermissionDialog;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.modules.feedback.FeedbackActivity;
import cn.aldevia.workgo.modules.mine.bean.ContactUsInfo;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class ContactUsActivity extends AbsBaseActivity {
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.start_bar_height)
    View mStartBarHeight;
    @BindView(R.id.top_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    public static void open(Context context){
        IntentUtil.startActivity(context, ContactUsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the spacer view to the status bar height; the cast requires the spacer's layout
        // params to be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStartBarHeight.getLayoutParams();
        params.height = getStatusBarHeight();
        mStartBarHeight.setLayoutParams(params);

        // Tapping the toolbar's navigation icon closes the screen.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initData();
    }

    /**
     * Sends a fixed parkId of 62 as a body parameter. The loading indicator is dismissed on both
     * success and failure. On failure the text views are left untouched, so the rows keep whatever
     * text they had.
     */
    private void initData() {
        int parkId  = 62;
        showLoading();
        Request.build("/fr/config/contactUs").addBodyParams("parkId",String.valueOf(parkId)).sendRequest(new AbsSingleTypeCallback<ContactUsInfo>() {
            @Override
            public void onSuccess(ContactUsInfo data) {
                dismissLoading();
                tvPhone.setText(data.getServiceHotline());
                tvQq.setText(data.getOnlineService());
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.ll_phone,R.id.ll_qq,R.id.ll_feedback})
    public void click(View v){
        switch (v.getId()) {
            case R.id.ll_phone:
                // The number is read before any permission request, so an empty value shows an
                // alert without a permission prompt. It is final because the callbacks below use
                // it.
                final String phone = tvPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    showTextAlertDialog("未获取到服务热线,请重新获取");
                    return;
                }

                // Asks for CALL_PHONE first because callPhone dials directly with ACTION_CALL. If
                // the permission is denied, a PermissionDialog offers to open settings. If it is
                // granted, a dialog shows the number and only its 呼叫 button dials; the 取消 button's
                // handler does nothing itself.
                RxPermissions.getInstance(this).request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if(!granted){
                                    PermissionDialog.builder(ContactUsActivity.this)
                                            .setContent("您拒绝了拨打电话权限，如拒绝设置会导致该功能无法使用！是否前去设置？")
                                            .showDialog();

                                }else {
                                    new AlertDialog(ContactUsActivity.this).builder()
                                            .setMsg(phone)
                                            .setPositiveButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                }
                                            })
                                            .setNegativeButton("呼叫", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    callPhone(phone);
                                                }
                                            }).show();
                                }
                            }
                        });
                break;
            case R.id.ll_qq:
                // The same guard as the phone row applies here: an empty online-service value
                // shows an alert instead of launching QQ through MarketUtils.
                final String qq = tvQq.getText().toString();
                if(TextUtils.isEmpty(qq)){
                    showTextAlertDialog("未获取到在线客服,请重新获取");
                    return;
                }
                MarketUtils.launchAppQQ(this,qq);
                break;
            case R.id.ll_feedback:
                FeedbackActivity.open(this);
                break;
        }
    }

    /**
     * Builds a tel: URI from the number and starts ACTION_CALL, which places the call without a
     * dialer confirmation and needs the CALL_PHONE permission requested in click.
     */
    private void callPhone(String phone) {
        Uri uri=Uri.parse("tel:"+phone);
        Intent intent = new Intent();
        //设置动作为actin_call
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        startActivity(intent);
    }
}
