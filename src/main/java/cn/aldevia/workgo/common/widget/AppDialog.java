/*
 * Builds ready-made dialogs through static factory methods, and each factory returns an AppDialog
 * that is configured but not yet shown, so the caller must show it. Two private constructors set
 * the window shape. One pins full-width content to the bottom of the screen. The other sizes a
 * centered dialog in pixels taken from the screen width. Factories inflate a layout, fill views
 * only when the given text is non-empty so layout defaults otherwise remain, and wire click
 * handlers that mostly call the caller's listener and then dismiss. The share factories resolve a
 * title, URL and description, then route each platform button through share, which requests
 * permissions, checks that the target app is installed and hands off to showShare.
 */
package cn.aldevia.workgo.common.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.utils.CommonUtil;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.common.utils.share.ShareMode;
import cn.aldevia.workgo.common.utils.share.ShareUtil;
import cn.aldevia.workgo.domain.apply.Device;
import cn.aldevia.workgo.domain.h5.ShareInfo;
import cn.aldevia.workgo.modules.h5.H5Activity;
import cn.aldevia.workgo.modules.h5.ShareContentBean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * Instances come only from the static factories below, because both constructors are private; no
 * factory calls show, so displaying the dialog is always the caller's step.
 */
public class AppDialog extends Dialog {

    /**
     * Callback for the two-button dialog; each method runs first, and the dialog dismisses itself
     * right after it returns.
     */
    public interface DoubleButtonOnClickListener {
        void onLeftClick();
        void onRightClick();
    }
    /**
     * Receives the favorite icon on each tap so the caller can swap its image after changing the
     * favorite state; the dialog sets the icon only once, at build time.
     */
    public interface ServiceFavoriteListener {
        void onFavorite(ImageView mFavoriteView);
    }
    /**
     * Receives the push switch view on each tap so the caller can read or change its open state.
     */
    public interface ServicePushStatusListener {
        void onChange(SwitchView mStatusView);
    }
    /**
     * Callback that delivers a result string to a right-button handler.
     */
    public interface TimeSetOnClickListener {
        void onRightClick(String result);
    }

    /**
     * Builds a window that is full width, as tall as its content, and anchored to the bottom of
     * the screen. A non-null view takes precedence over the layout id, so callers passing a view
     * may pass 0 for layout, as bottomSheetList does.
     */
    private AppDialog(Context context, View view, @LayoutRes int layout) {
        super(context, R.style.AppDialog_Bottom);
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(layout);
        }
        // Window attributes are adjusted only when getWindow returns a window; otherwise the
        // style's own sizing stays in effect.
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }


    /**
     * Stacks one centered text row per item in a white vertical list, with dividers only between
     * rows. Tapping a row reports its position to listener but does not close the dialog, so the
     * listener must dismiss it. An empty array yields an empty sheet.
     */
    public static AppDialog bottomSheetList(Context context, @NonNull String[] items, AdapterView.OnItemClickListener listener) {
        LinearLayoutCompat list = new LinearLayoutCompat(context);
        list.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ffffff));
        list.setOrientation(LinearLayoutCompat.VERTICAL);
        list.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        list.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line));
        int length = items.length;
        for(int i = 0; i < length; i++) {
            String s = items[i];
            // Only lists of three or more highlight their last row with color_e33a39. For items
            // {A, B, C}, i == 2 gives flag true for C, while a two-item list has no highlighted
            // row.
            boolean flag = length > 2 && i == length - 1;
            list.addView(textItem(context, s, flag, i, listener));
        }
        // Layout id 0 is never inflated here, because the constructor uses the non-null view
        // instead.
        AppDialog dialog = new AppDialog(context, list, 0);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Builds one row: flag chooses between the two text colors, and index is the position reported
     * when the row is tapped.
     */
    private static TextView textItem(Context context, String item, boolean flag, int index, final AdapterView.OnItemClickListener listener) {
        // 55 dip is converted to pixels with the screen density and truncated, e.g. 55 × 3.0 = 165
        // px on a density-3 screen.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics());
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, height);
        TextView tv = new TextView(context);
        tv.setText(item);
        tv.setTextColor(ContextCompat.getColor(context, flag ? R.color.color_e33a39 : R.color.color_b9bfc2));
        tv.setLayoutParams(params);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent argument is null and the id is the row's view id, which is never set
                // here, so listeners should rely on the position argument alone.
                listener.onItemClick(null, v, index, v.getId());
            }
        });
        tv.setGravity(Gravity.CENTER);
        return tv;
    }


    /**
     * Builds a centered dialog. width and height are in pixels; zero or a negative value selects
     * WRAP_CONTENT for that side, which is how the factories get a height that fits the content.
     */
    private AppDialog(Context context, @LayoutRes int layout, int width, int height) {
        super(context, R.style.AppDialog);
        setContentView(layout);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (width > 0) {
                params.width = width;
            } else {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            if (height > 0) {
                params.height = height;
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(params);
        }
    }

    /**
     * Square spinner whose sides are 35 percent of the screen width, e.g. 0.35 × 1080 = 378 px.
     * Outside touches do not close it, but cancelable is left at the Dialog default, so the back
     * key still can.
     */
    public static AppDialog loading(Context context) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_loading,
                (int) (0.35f * context.getResources().getDisplayMetrics().widthPixels),
                (int) (0.35f * context.getResources().getDisplayMetrics().widthPixels));
        dialog.setCanceledOnTouchOutside(false);
        ContentLoadingProgressBar progressBar = dialog.findViewById(R.id.loading_progress);
        // The bar is started as soon as the view is found; a layout without loading_progress is
        // simply skipped.
        if (progressBar != null) {
            progressBar.show();
        }
        return dialog;
    }

    /**
     * Short form with no extra action: the layout's button text is kept and the button only
     * dismisses.
     */
    public static AppDialog doubleTextOneButton(Context context, String title, String content) {
        return doubleTextOneButton(context, title, content, null, null);
    }

    /**
     * Width is 85 percent of the screen, e.g. 918 px on a 1080 px screen, and height 0 makes it
     * wrap its content. Empty title, content or button text leaves the layout's own text in place.
     */
    public static AppDialog doubleTextOneButton(Context context, String title, String content, String btnText, final View.OnClickListener listener) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_double_text_one_button,
                (int) (0.85f * context.getResources().getDisplayMetrics().widthPixels), 0);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.text_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }

        TextView tvContent = dialog.findViewById(R.id.text_content);
        if (tvContent != null) {
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
        }

        AppCompatButton bt = dialog.findViewById(R.id.text_button);
        if (bt != null) {
            if (!TextUtils.isEmpty(btnText)) {
                bt.setText(btnText);
            }
            // The caller's listener runs first and the dismiss happens after it, even when
            // listener is null.
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    /**
     * These four arguments resolve to the private overload, which is 80 percent wide and keeps the
     * layout's button text. Turning off cancelable stops the back key, so only the button can
     * close this dialog.
     */
    public static AppDialog userExtrusion(Context context, View.OnClickListener listener) {
        AppDialog dialog = doubleTextOneButton(context, context.getString(R.string.user_extrusion_title),
                context.getString(R.string.user_extrusion_content), listener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Same shape and click rules as doubleTextOneButton, with an image above the text; ivResId 0
     * keeps the image the layout already has.
     */
    public static AppDialog imgTextOneButton(Context context, @DrawableRes int ivResId, String content, String btnText, final View.OnClickListener listener) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_img_text_one_btn,
                (int) (0.85f * context.getResources().getDisplayMetrics().widthPixels), 0);
        dialog.setCanceledOnTouchOutside(false);

        ImageView ivIcon = dialog.findViewById(R.id.iv_icon);
        if (ivResId != 0) {
            ivIcon.setImageResource(ivResId);
        }

        TextView tvContent = dialog.findViewById(R.id.tv_content);
        if (tvContent != null) {
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
        }

        TextView tvBtn = dialog.findViewById(R.id.tv_btn);
        if (tvBtn != null) {
            if (!TextUtils.isEmpty(btnText)) {
                tvBtn.setText(btnText);
            }
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    /**
     * message is a CharSequence so styled text can be shown. Each button calls its own listener
     * method and then dismisses; with a null listener both buttons only dismiss.
     */
    public static AppDialog textDoubleButton(Context context, CharSequence message,
                                             String btnLeftText,
                                             String btnRightText,
                                             final DoubleButtonOnClickListener listener) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_text_double_button,
                (int) (0.85f * context.getResources().getDisplayMetrics().widthPixels), 0);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.text_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(message)) {
                tvTitle.setText(message);
            }
        }
        TextView btLeft = dialog.findViewById(R.id.btn_left);
        if (btLeft != null){
            if(!TextUtils.isEmpty(btnLeftText)){
                btLeft.setText(btnLeftText);
            }
            btLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onLeftClick();
                    }
                    dialog.dismiss();
                }
            });

            // The right button is looked up and wired only inside the left button's null check, so
            // a layout without btn_left leaves btn_right with no handler.
            TextView btRight = dialog.findViewById(R.id.btn_right);
            if (btRight != null){
                if(!TextUtils.isEmpty(btnRightText)){
                    btRight.setText(btnRightText);
                }
                btRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onRightClick();
                        }
                        dialog.dismiss();
                    }
                });
            }
        }
        return dialog;
    }

    /**
     * Private variant used only by userExtrusion: 80 percent of screen width instead of 85, and
     * the button text is never changed.
     */
    private static AppDialog doubleTextOneButton(Context context, String title, String content, final View.OnClickListener listener) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_double_text_one_button,
                (int) (0.8f * context.getResources().getDisplayMetrics().widthPixels), 0);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.text_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }

        TextView tvContent = dialog.findViewById(R.id.text_content);
        if (tvContent != null) {
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
        }

        AppCompatButton bt = dialog.findViewById(R.id.text_button);
        if (bt != null) {
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }


    /**
     * Builds the bottom sheet of service actions. With a device, the provider, description, phone
     * and push rows are shown; without one those rows are hidden and only mServiceDescript
     * appears. listener and pushStatusListener are called without null checks, so both must be
     * non-null.
     */
    public static AppDialog showServiceMore(String mServiceDescript, String value,
                                            String mSharetitle, String mShareUrl,
                                            final Context context, Device device,
                                            boolean isFavorite, boolean isPush,
                                            final ServiceFavoriteListener listener,
                                            final ServicePushStatusListener pushStatusListener) {
        final AppDialog dialog = new AppDialog(context, null, R.layout.dialog_service_more);
        TextView tvSubject = dialog.findViewById(R.id.tv_subject);
        TextView tvIntroduce = dialog.findViewById(R.id.tv_introduce);
        final TextView tvPhone = dialog.findViewById(R.id.tv_phone);
        LinearLayout llPhone = dialog.findViewById(R.id.ll_phone);
        LinearLayout llSubject = dialog.findViewById(R.id.ll_service_subject);
        LinearLayout llIntroduce = dialog.findViewById(R.id.ll_service_introduce);
        LinearLayout llPush = dialog.findViewById(R.id.ll_service_push);
        final SwitchView svPush = dialog.findViewById(R.id.tv_push_switch);
        if (device != null) {
            llSubject.setVisibility(View.VISIBLE);
            llPhone.setVisibility(View.VISIBLE);
            llIntroduce.setVisibility(View.VISIBLE);
            llPush.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(device.getProviderName())) {
                tvSubject.setText(device.getProviderName());
            }
            // The device's own description wins; an empty one falls back to mServiceDescript.
            if (!TextUtils.isEmpty(device.getServiceDescript())) {
                tvIntroduce.setText(device.getServiceDescript());
            } else {
                tvIntroduce.setText(mServiceDescript);
            }
            // Without a contact number the phone row stays visible but keeps the layout's text and
            // has no click action.
            final String phoneNumber = device.getContactWay();
            if (!TextUtils.isEmpty(phoneNumber)) {
                tvPhone.setText(phoneNumber);
                llPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed; the user places the call.
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            llSubject.setVisibility(View.GONE);
            llPhone.setVisibility(View.GONE);
            llPush.setVisibility(View.GONE);
            tvIntroduce.setText(mServiceDescript);
            // The switch is also hidden here, though its open or closed state and its click
            // handler are still set below.
            svPush.setVisibility(View.INVISIBLE);
        }


        final ImageView favoriteImg = dialog.findViewById(R.id.iv_collect_status);
        // The icon shows only the starting state; later changes are left to the favorite listener.
        if (isFavorite) {
            favoriteImg.setImageResource(R.mipmap.home_scan_more_favorite_s);
        } else {
            favoriteImg.setImageResource(R.mipmap.home_scan_more_favorite_n);
        }
        if (isPush) {
            svPush.open();
        } else {
            svPush.close();
        }
        svPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushStatusListener.onChange(svPush);
            }
        });
        favoriteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFavorite(favoriteImg);
            }
        });

        LinearLayout llShare = dialog.findViewById(R.id.ll_share);
        // value carries the share JSON; empty text or the literal string "null" hides the share
        // row and skips all parsing.
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            llShare.setVisibility(View.VISIBLE);

            String shareTitle = null;
            String shareUrl = null;
            String shareDescription = null;
            String shareThumb = "";

            //解析分享内容
            ShareContentBean shareContentBean = null;
            // Malformed JSON is caught and leaves the bean null, so every field below then takes
            // its fallback.
            try {
                Gson gson = new Gson();
                shareContentBean = gson.fromJson(value, ShareContentBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // Each field falls back on its own: the fallbacks cast context to H5Activity and read
            // mShareTitle or mReloadUrl, so context must be that activity whenever the JSON is
            // missing a field.
            if (shareContentBean != null && shareContentBean.getTitle() != null) {
                shareTitle = shareContentBean.getTitle();
            } else {
                shareTitle = ((H5Activity) context).mShareTitle;
            }
            if (shareContentBean != null && shareContentBean.getUrl() != null) {
                shareUrl = shareContentBean.getUrl();
            } else {
                shareUrl = ((H5Activity) context).mReloadUrl;
            }
            // The description may contain HTML and is flattened to plain text, using the flags
            // overload from Android N on, where the one-argument form is deprecated. Without a
            // description, a fixed prefix joined to the activity's mShareTitle is used.
            if (shareContentBean != null && shareContentBean.getDescription() != null) {
                //分享描述
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//做版本的区分
                    shareDescription = Html.fromHtml(shareContentBean.getDescription(), Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    shareDescription = Html.fromHtml(shareContentBean.getDescription()).toString();
                }
                Log.e("javascript--->", shareDescription);
            } else {
                //分享描述
                shareDescription = "快来看看我分享给你的链接" + ((H5Activity) context).mShareTitle;
            }

            // 平台：0 微信，3 朋友圈，1 QQ，2 微博
            TextView tvShareWechat = dialog.findViewById(R.id.tv_share_wechat);
            // Each platform button gets its own handler that shares the same resolved title, URL
            // and description, and the thumbnail is always the empty shareThumb.
            share(tvShareWechat, shareTitle, ShareInfo.TYPE_WECHAT, shareUrl, shareDescription, shareThumb, context, dialog);

            TextView tvShareWechatFrient = dialog.findViewById(R.id.tv_share_wechat_frient);
            share(tvShareWechatFrient, shareTitle, ShareInfo.TYPE_WECHAT_FRIENDS, shareUrl, shareDescription, shareThumb, context, dialog);

            TextView tvShareQQ = dialog.findViewById(R.id.tv_share_qq);
            share(tvShareQQ, shareTitle, ShareInfo.TYPE_QQ, shareUrl, shareDescription, shareThumb, context, dialog);

            TextView tvShareSina = dialog.findViewById(R.id.tv_share_sina);
            share(tvShareSina, shareTitle, ShareInfo.TYPE_WEIBO, shareUrl, shareDescription, shareThumb, context, dialog);

        } else {
            llShare.setVisibility(View.GONE);
        }

        // Unlike the centered dialogs, this sheet closes on an outside touch.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * Standalone share sheet that resolves fields the same way as showServiceMore but has no empty
     * or "null" guard, so value is always passed to Gson. Any field missing from the result again
     * requires context to be an H5Activity.
     */
    public static AppDialog showShareDialog(String value, String mSharetitle, String mShareUrl, final Context context) {
        String shareTitle = null;
        String shareUrl = null;
        String shareDescription = null;
        String shareThumb = "";

        final AppDialog dialog = new AppDialog(context, null, R.layout.dialog_share);

        TextView tvShareWeiChat = dialog.findViewById(R.id.tv_share_weichat);
        TextView tvShareWeiChatFriend = dialog.findViewById(R.id.tv_share_weichat_friend);
        TextView tvShareQQ = dialog.findViewById(R.id.tv_share_qq);
        TextView tvShareWeiBo = dialog.findViewById(R.id.tv_share_weibo);
        TextView tvShareCancel = dialog.findViewById(R.id.tv_share_cancel);

        //解析分享内容
        ShareContentBean shareContentBean = null;
        // A parse failure is caught and leaves the bean null, so all three fields take their
        // fallbacks.
        try {
            Gson gson = new Gson();
            shareContentBean = gson.fromJson(value, ShareContentBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (shareContentBean != null && shareContentBean.getTitle() != null) {
            shareTitle = shareContentBean.getTitle();
        } else {
            shareTitle = ((H5Activity) context).mShareTitle;
        }
        if (shareContentBean != null && shareContentBean.getUrl() != null) {
            shareUrl = shareContentBean.getUrl();
        } else {
            shareUrl = ((H5Activity) context).mReloadUrl;
        }
        if (shareContentBean != null && shareContentBean.getDescription() != null) {
            //分享描述
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//做版本的区分
                shareDescription = Html.fromHtml(shareContentBean.getDescription(), Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                shareDescription = Html.fromHtml(shareContentBean.getDescription()).toString();
            }
            Log.e("javascript--->", shareDescription);
        } else {
            //分享描述
            shareDescription = "快来看看我分享给你的链接" + ((H5Activity) context).mShareTitle;
        }

        // Each platform handler closes the sheet itself once permissions are granted; the cancel
        // row below only closes it.
        share(tvShareWeiChat, shareTitle, ShareInfo.TYPE_WECHAT, shareUrl, shareDescription, shareThumb, context, dialog);
        share(tvShareWeiChatFriend, shareTitle, ShareInfo.TYPE_WECHAT_FRIENDS, shareUrl, shareDescription, shareThumb, context, dialog);
        share(tvShareQQ, shareTitle, ShareInfo.TYPE_QQ, shareUrl, shareDescription, shareThumb, context, dialog);
        share(tvShareWeiBo, shareTitle, ShareInfo.TYPE_WEIBO, shareUrl, shareDescription, shareThumb, context, dialog);

        tvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowing keeps dismiss from acting on a sheet that has already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Share sheet for values the caller has already resolved: no JSON parsing and no H5Activity
     * fallback, but share still casts context to Activity, so it must be one.
     */
    public static AppDialog setShare(String shareDescription, String shareTitle, String shareUrl, final Context context) {
        String shareThumb = "";

        final AppDialog dialog = new AppDialog(context, null, R.layout.dialog_share);

        TextView tvShareWeiChat = dialog.findViewById(R.id.tv_share_weichat);
        TextView tvShareWeiChatFriend = dialog.findViewById(R.id.tv_share_weichat_friend);
        TextView tvShareQQ = dialog.findViewById(R.id.tv_share_qq);
        TextView tvShareWeiBo = dialog.findViewById(R.id.tv_share_weibo);
        TextView tvShareCancel = dialog.findViewById(R.id.tv_share_cancel);

        // The four buttons are wired the same way as in showShareDialog, so platform choice,
        // permission prompt and dismissal all behave alike.
        share(tvShareWeiChat, shareTitle, ShareInfo.TYPE_WECHAT, shareUrl, shareDescription, shareThumb, context, dialog);
        share(tvShareWeiChatFriend, shareTitle, ShareInfo.TYPE_WECHAT_FRIENDS, shareUrl, shareDescription, shareThumb, context, dialog);
        share(tvShareQQ, shareTitle, ShareInfo.TYPE_QQ, shareUrl, shareDescription, shareThumb, context, dialog);
        share(tvShareWeiBo, shareTitle, ShareInfo.TYPE_WEIBO, shareUrl, shareDescription, shareThumb, context, dialog);

        tvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Wires one platform button, and nothing happens until it is tapped. RxPermissions then
     * requests camera access and both storage permissions, and the Boolean is true only when all
     * three are granted.
     */
    private static void share(TextView tvShareClickVIew,
                              final String title,
                              final int sharePlatform,
                              final String url,
                              final String description,
                              final String thumb,
                              final Context context,
                              final AppDialog dialog) {
        tvShareClickVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions.getInstance(context).request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(final Boolean granted) {
                                // On any refusal the sheet stays open and a PermissionDialog,
                                // built from context cast to Activity, asks whether to open
                                // settings.
                                if (!granted) {//未全部授权
                                    PermissionDialog.builder((Activity) context)
                                            .setContent("您拒绝了相机、文件存储，文件读取权限，如拒绝设置会导致该功能无法使用！是否前去设置？")
                                            .showDialog();

                                } else {//全部授权
                                    //按平台分享，先判断对应应用是否安装
                                    switch (sharePlatform) {
                                        // TYPE_WECHAT and TYPE_WECHAT_FRIENDS share one
                                        // installed-app check; when the app is missing only a
                                        // short toast appears and nothing is shared.
                                        case ShareInfo.TYPE_WECHAT:
                                        case ShareInfo.TYPE_WECHAT_FRIENDS:
                                            //判断是否安装微信应用
                                            if (!CommonUtil.isWeChatAppInstalled(context)) {
                                                ToastUtil.getInstance().shortToast("应用未安装");
                                            } else {
                                                showShare(title, sharePlatform, url, description, thumb, context, dialog);
                                            }
                                            break;
                                        case ShareInfo.TYPE_QQ:
                                            if (!CommonUtil.isQQAppInstalled(context)) {
                                                ToastUtil.getInstance().shortToast("应用未安装");
                                            } else {
                                                showShare(title, sharePlatform, url, description, thumb, context, dialog);
                                            }
                                            break;
                                        case ShareInfo.TYPE_WEIBO:
                                            if (!CommonUtil.isWeiboInstalled(context)) {
                                                ToastUtil.getInstance().shortToast("应用未安装");
                                            } else {
                                                showShare(title, sharePlatform, url, description, thumb, context, dialog);
                                            }
                                            break;
                                        // An unrecognized platform code starts no share but still
                                        // reaches the dismiss below.
                                        default:
                                            break;
                                    }
                                    // The sheet closes after every granted tap, whether sharing
                                    // started or the app was missing.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Passes the title, description, platform code, thumbnail and URL to a new ShareUtil with a
     * listener, and the instance is not stored. context is cast to Activity, so it must be one.
     * Only success is handled, by a toast and a dismiss, and share also dismisses the same dialog
     * right after this call returns.
     */
    private static void showShare(String title, int sharePlatform, String url, String description, String thumb, Context context, final AppDialog dialog) {
        new ShareUtil((Activity) context,
                new ShareMode()
                        .setTitle(title)
                        .setContent(description)
                        .setPlatform(sharePlatform)
                        .setImgUrl(thumb)
                        .setUrl(url),
                new ShareUtil.ShareListener() {
                    @Override
                    public void onShareSuccess() {
                        ToastUtil.getInstance().shortToast("分享成功");
                        dialog.dismiss();
                    }
                });
    }

}
