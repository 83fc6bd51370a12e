/*
 * Camera screen that either scans codes or shows a payment code, switching between the two with
 * the bottom tabs and tracking the mode in selectType. Decoded text arrives in handleResult. When
 * the screen was opened from H5, the text is posted as a sticky ScanQrcodeResultEvent. Otherwise
 * its content picks a payment screen, a device page, a web page or a dialog. The payment code
 * image comes from PayHelper for channelType, which changes through SelectChannelPayActivity and
 * onActivityResult. A sticky PayEvent delivered while registered (onStart to onStop) renews the
 * code, and a SwipeBackActivityHelper adds swipe-to-close.
 */
package cn.aldevia.workgo.modules.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.eventbus.PayEvent;
import cn.aldevia.workgo.common.eventbus.ScanQrcodeResultEvent;
import cn.aldevia.workgo.common.interfaces.OnResultCallback;
import cn.aldevia.workgo.common.swipe_back.SwipeBackActivityBase;
import cn.aldevia.workgo.common.swipe_back.SwipeBackActivityHelper;
import cn.aldevia.workgo.common.swipe_back.util.Utils;
import cn.aldevia.workgo.common.swipe_back.view.SwipeBackLayout;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.JSONHelper;
import cn.aldevia.workgo.common.utils.LogUtil;
import cn.aldevia.workgo.common.utils.PingUtil;
import cn.aldevia.workgo.common.utils.StatusBarCompat;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.common.utils.Validations;
import cn.aldevia.workgo.common.widget.BackTitleBar;
import cn.aldevia.workgo.common.widget.PermissionDialog;
import cn.aldevia.workgo.domain.apply.Device;
import cn.aldevia.workgo.domain.h5.QrcodeResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.pay.ChannelPayActivity;
import cn.aldevia.workgo.modules.pay.PayHelper;
import cn.aldevia.workgo.modules.pay.SelectChannelPayActivity;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.xlink.ext.CaptureBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class ScanActivity extends CaptureBaseActivity implements SwipeBackActivityBase {

    /**
     * Extra read in onCreate; true hides the tab view and sends every scan result back as an event
     * instead of acting on it.
     */
    public static final String IS_FROM_H5 = "IS_FROM_H5";
    @BindView(R.id.tv_bottom_bg)
    TextView mBottomBg;
    @BindView(R.id.capture_containter)
    RelativeLayout mCaptureContainter;
    @BindView(R.id.capture_crop_layout)
    RelativeLayout mCaptureCropLayout;
    @BindView(R.id.capture_scan_line)
    ImageView mCaptureScanLine;
    @BindView(R.id.capture_preview)
    SurfaceView mSurfaceview;
    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    @BindView(R.id.iv_paycode)
    ImageView ivPayCode;
    @BindView(R.id.ly_paycode)
    RelativeLayout lyPayCode;
    @BindView(R.id.tv_pay_channel)
    TextView tvPayChannel;
    @BindView(R.id.ll_pay_channel)
    LinearLayout llPayChannel;
    @BindView(R.id.tab_scan)
    View tabScan;
    @BindView(R.id.tv_light)
    TextView tvLight;
    @BindView(R.id.iv_scan)
    TextView ivScan;
    @BindView(R.id.iv_pay)
    TextView ivPay;

    private TranslateAnimation mAnimation;
    /**
     * True while the pay-code tab is active, so repeat taps on that tab request no new code; the
     * scan tab clears it.
     */
    private boolean isClick;
    /**
     * Channel code for which PayHelper builds the pay code; set by setPayChannel and by the
     * selector result.
     */
    private String channelType;

    private SwipeBackActivityHelper mHelper;
    /**
     * Mirrors the torch state so the light tab shows the matching icon and label.
     */
    private boolean isTurnOnLight;
    /**
     * 0 for scan mode, 1 for pay-code mode; setSelectTypeUi reads it to style the two tabs.
     */
    private int selectType = 0;

    private boolean isFromH5 = false;

    public static void open(Context context) {
        IntentUtil.startActivity(context, ScanActivity.class);
    }

    public static void open(Context context, boolean isFromH5) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(IS_FROM_H5, isFromH5);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created before the content view is set. isFromH5 is read before initView,
        // which uses it to hide the tabs. ButterKnife.bind must precede initView because it fills
        // the views initView touches.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        isFromH5 = getIntent().getBooleanExtra(IS_FROM_H5, false);
        StatusBarCompat.appOverlayStatusBar(this, true, false);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if one subscriber registers twice, hence the check. Registering here
        // also delivers any sticky PayEvent posted while the screen was stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Only type 0 is handled and removed; events of other types stay sticky.
        if (event.type == 0) {
            PayHelper.getInstance().payCode(ScanActivity.this, channelType, new PayHelper.IPayHelper() {
                @Override
                public void onCreatePayCodeSuccess(final String filePath) {
                    // runOnUiThread runs at once on the UI thread and posts otherwise, so the
                    // ImageView is updated on the UI thread whichever thread calls back.
                    ScanActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivPayCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                }
            });
            // Removed after handling so the same event is not delivered again at the next onStart
            // registration.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void initView() {
        selectType = 0;
        setSelectTypeUi();

        // X stays at 0 while Y moves from the parent's top to 0.9 of its height. With 1500 ms,
        // infinite repeats and REVERSE mode, the scan line sweeps down and back at constant speed.
        mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                0.9f);
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        mAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mCaptureScanLine.setAnimation(mAnimation);

        // RxPermissions emits one Boolean for the whole request, true only when both camera and
        // storage are granted; false shows the dialog pointing the user to settings.
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (!granted) {
                    PermissionDialog.builder(ScanActivity.this).setContent("您拒绝了相机和存储权限，如拒绝设置会导致该功能无法使用！是否前去设置？").isFinishActivity(true).showDialog();
                }
            }
        });

        if (isFromH5) {
            tabScan.setVisibility(View.GONE);
        } else {
            tabScan.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("ResourceAsColor")
    @OnClick({R.id.tv_light, R.id.ll_pay_channel, R.id.iv_scan, R.id.iv_pay})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_light:
                // The torch is toggled first and the flag flipped after, so isTurnOnLight then
                // holds the new state that the icon and label follow.
                toggleLight();
                isTurnOnLight = !isTurnOnLight;
                Drawable drawable;
                if (isTurnOnLight) {
                    drawable = getResources().getDrawable(R.mipmap.icon_light_open);
                    // setCompoundDrawables needs explicit bounds, unlike the WithIntrinsicBounds
                    // variants.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLight.setCompoundDrawables(null, drawable, null, null);
                    tvLight.setText("轻触关灯");
                } else {
                    drawable = getResources().getDrawable(R.mipmap.icon_light_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLight.setCompoundDrawables(null, drawable, null, null);
                    tvLight.setText("轻触开灯");
                }
                break;
            case R.id.ll_pay_channel:
                // The pay-code timer stops before leaving; a new code is requested when the chosen
                // channel comes back in onActivityResult.
                PayHelper.getInstance().cancelTimer();
                SelectChannelPayActivity.openForResult(ScanActivity.this, channelType);
                break;
            case R.id.iv_scan:
                // Clearing isClick lets the pay tab be entered again, and the channel falls back
                // to "wx".
                isClick = false;
                top_toolbar.setTitle("扫码使用");
                top_toolbar.setBackgroundColor(getResources().getColor(R.color.black));
                mBottomBg.setBackgroundColor(getResources().getColor(R.color.black));
                setPayChannel(false, "wx");
                PayHelper.getInstance().cancelTimer();
                mAnimation.start();
                lyPayCode.setVisibility(View.GONE);
                mCaptureContainter.setVisibility(View.VISIBLE);
                selectType = 0;
                setSelectTypeUi();
                break;
            case R.id.iv_pay:
                // Already in pay mode: a repeat tap returns here, so no second code is requested.
                if (isClick) {
                    return;
                }
                top_toolbar.setTitle("付款码");
                top_toolbar.setBackgroundColor(getResources().getColor(R.color.actionsheet_blue));
                mBottomBg.setBackgroundColor(getResources().getColor(R.color.actionsheet_blue));
                isClick = true;
                // Each entry into pay mode starts from the "wx" channel and then asks PayHelper
                // for that channel's code image.
                setPayChannel(true, "wx");
                PayHelper.getInstance().payCode(ScanActivity.this, channelType, new PayHelper.IPayHelper() {
                    @Override
                    public void onCreatePayCodeSuccess(final String filePath) {
                        ScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivPayCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            }
                        });
                    }
                });
                lyPayCode.setVisibility(View.VISIBLE);
                mCaptureContainter.setVisibility(View.GONE);
                selectType = 1;
                setSelectTypeUi();
                break;
        }
    }

    /**
     * Mode 0 gives the scan tab its on icon and green text and the pay tab its off icon. Any other
     * value swaps the icons and colors the pay label white.
     */
    private void setSelectTypeUi() {
        if (selectType == 0) {
            Drawable scanDrawable = getResources().getDrawable(R.mipmap.icon_scan_on_scan);
            scanDrawable.setBounds(0, 0, scanDrawable.getMinimumWidth(), scanDrawable.getMinimumHeight());
            ivScan.setCompoundDrawables(null, scanDrawable, null, null);

            Drawable paDrawable = getResources().getDrawable(R.mipmap.icon_pay_off);
            paDrawable.setBounds(0, 0, paDrawable.getMinimumWidth(), paDrawable.getMinimumHeight());
            ivPay.setCompoundDrawables(null, paDrawable, null, null);

            ivScan.setTextColor(getResources().getColor(R.color.colcor_82B935));
            ivPay.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            Drawable scanDrawable = getResources().getDrawable(R.mipmap.icon_scan_off_scan);
            scanDrawable.setBounds(0, 0, scanDrawable.getMinimumWidth(), scanDrawable.getMinimumHeight());
            ivScan.setCompoundDrawables(null, scanDrawable, null, null);

            Drawable paDrawable = getResources().getDrawable(R.mipmap.icon_pay_on);
            paDrawable.setBounds(0, 0, paDrawable.getMinimumWidth(), paDrawable.getMinimumHeight());
            ivPay.setCompoundDrawables(null, paDrawable, null, null);

            ivScan.setTextColor(getResources().getColor(R.color.color_999999));
            ivPay.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Stores the code in channelType and shows the display name from PingUtil. The name is colored
     * wx_green when it contains the string checked below, and pay_blue otherwise.
     */
    public void setPayChannel(boolean isShow, String channel) {
        channelType = channel;
        String channelName = PingUtil.getInstance().getChannelName(channel);
        tvPayChannel.setText(channelName);
        if (channelName.contains("微信")) {
            tvPayChannel.setTextColor(getResources().getColor(R.color.wx_green));
        } else {
            tvPayChannel.setTextColor(getResources().getColor(R.color.pay_blue));
        }
    }


    @Override
    protected void handleResult(final int state, final String result) {
        LogUtil.d(result);

        // From H5 the raw text is posted sticky, so a subscriber that registers later still
        // receives it, and the screen then finishes.
        if (isFromH5) {
            EventBus.getDefault().postSticky(new ScanQrcodeResultEvent(result));
        } else {
            // Checks run in order and the first match wins. A merchant code is everything after
            // the last '=': ".../pay/qrPay?merchantCode=M01" gives "M01".
            if (result.contains("/pay/qrPay?merchantCode=")) {
                String merchantCode = result.substring(result.lastIndexOf("=") + 1);
                ChannelPayActivity.openScanMerchantCodePay(this, merchantCode);
            } else if (result.contains("page/pay.html?payId=")) {
                String payId = "";
                String merchantName = "";
                String serviceName = "";
                String payFee = "";
                try {
                    // Expects '&' pieces in the order payId, merchantName, serviceName, payFee.
                    // "...pay.html?payId=7&merchantName=A&serviceName=B&payFee=2.50" gives 7, A, B
                    // and 2.50. Fewer than four pieces throw, which falls back to the dialog
                    // without finishing.
                    String[] split = result.split("&");
                    payId = split[0].substring(split[0].indexOf("payId=") + "payId=".length());
                    merchantName = split[1].substring(split[1].indexOf("merchantName=") + "merchantName=".length());
                    serviceName = split[2].substring(split[2].indexOf("serviceName=") + "serviceName=".length());
                    payFee = split[3].substring(split[3].indexOf("payFee=") + "payFee=".length());
                } catch (Exception e) {
                    showNormalDialog(result);
                    return;
                }
                ChannelPayActivity.openScanDynamicQRCodePay(this, payId, merchantName, serviceName, payFee);
            } else if (Validations.isNumeric(result)) {
                //条形码
                String appId = "YOUR_APP_ID";
                String appSecrect = "YOUR_APP_SECRET";
                // Digit-only text goes to PayHelper.scanPrepayment, with the scanned digits as the
                // code and fixed order details.
                PayHelper.getInstance().scanPrepayment(appId, result, "模拟扫码枪下单", "http:www.baidu.ocm", appSecrect, String.valueOf(1));
            } else if (Validations.isServiceQrcode(result)) {
                // Service codes are parsed as JSON; a null result returns before finish(), so the
                // screen stays open.
                QrcodeResult qrcodeResult = JSONHelper.fromJson(result, QrcodeResult.class);
                if (qrcodeResult == null) {
                    return;
                }

                // The lookup is asynchronous: finish() below runs once the request is sent, and
                // the callbacks still use this activity as the context when they arrive.
                Request.build("/fr/device/detailByQrCodeId").setMethod(Request.HTTP_METHOD_POST)
                        .addBodyParams("qrCodeId", qrcodeResult.getQrCodeId() + "")
                        .sendRequest(new AbsSingleTypeCallback<Device>() {
                            @Override
                            public void onSuccess(Device data) {
                                H5Activity.open(ScanActivity.this, data.getDeviceUrl(), data);
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtil.getInstance().shortToast(msg);
                            }
                        });
            } else if (result.startsWith("http") || result.startsWith("https")) {
                // Any text starting with http, https links included, opens as a web page.
                H5Activity.open(ScanActivity.this, result);
            } else {
                showNormalDialog(result);
                // stay open so the dialog can restart scanning
                return;
            }
        }
        // Reached by every handled branch; only the dialog paths and a null service code keep the
        // screen open.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matched by request code. For a chosen channel, the label is updated and a new code is
        // requested; when the image arrives, the scan line animation is cancelled before it is
        // shown.
        SelectChannelPayActivity.handleChooseOnResult(requestCode, resultCode, data, new OnResultCallback<String>() {
            @Override
            public void onResult(String result) {
                channelType = result;
                setPayChannel(true, channelType);
                PayHelper.getInstance().payCode(ScanActivity.this, channelType, new PayHelper.IPayHelper() {
                    @Override
                    public void onCreatePayCodeSuccess(final String filePath) {
                        ScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAnimation.cancel();
                                ivPayCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            }
                        });
                    }
                });
            }
        });
        // Always forwarded, whatever handleChooseOnResult returned, so PayHelper sees every
        // result, the selector's included.
        PayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void showNormalDialog(String result) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(ScanActivity.this);
        normalDialog.setIcon(R.mipmap.ic_launcher_workgo);
        normalDialog.setTitle("识别结果");
        normalDialog.setMessage(result);
        // Not cancelable, so only the button closes it, and that button calls restartScan before
        // dismissing.
        normalDialog.setCancelable(false);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartScan();
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
    }


    @Override
    protected SurfaceView getSurfaceView() {
        return mSurfaceview;
    }

    /**
     * These overrides give the capture base class the crop frame's size and its left and top
     * offset within its parent. They read laid-out values, so they are 0 before the first layout
     * pass.
     */
    @Override
    public int getScanAreaWidth() {
        return mCaptureCropLayout.getWidth();
    }

    @Override
    public int getScanAreaHeight() {
        return mCaptureCropLayout.getHeight();
    }

    @Override
    public int getScanAreaPointX() {
        return mCaptureCropLayout.getLeft();
    }

    @Override
    public int getScanAreaPointY() {
        return mCaptureCropLayout.getTop();
    }

    /**
     * Size of the capture container, also 0 until it has been laid out.
     */
    @Override
    public int getContainerWidth() {
        return mCaptureContainter.getWidth();
    }

    @Override
    public int getContainerHeight() {
        return mCaptureContainter.getHeight();
    }

    CountDownTimer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops PayHelper's timer so it does not keep running after this screen is gone.
        PayHelper.getInstance().cancelTimer();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // mHelper is set in onCreate; the check covers calls made before that.
        if (mHelper != null)
            mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        // Views not found in this activity's content are looked up through the swipe-back helper.
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Null when the helper has not been created yet.
        if (mHelper != null)
            return mHelper.getSwipeBackLayout();
        return null;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so the screen below shows while this one slides
        // away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
