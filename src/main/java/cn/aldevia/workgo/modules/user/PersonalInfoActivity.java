/*
 * Has no presenter and binds nothing up front. onCreate only hooks the two editable rows. onResume
 * fills the avatar and three text fields from the stored user each time the screen returns, so
 * values changed in UserManager while it was away appear on return.
 */
package cn.aldevia.workgo.modules.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.BitmapUtil;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.domain.user.UserInfo;

/**
 * The signed-in user's avatar, nickname, sex and phone, read from UserManager on each resume;
 * the nickname and sex rows open EditPersonalInfoActivity.
 */
public class PersonalInfoActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Opened with only the class and no extras, because every shown value comes from UserManager.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, PersonalInfoActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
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
        findViewById(R.id.ll_nickname).setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no stored user, the views keep whatever they last showed, which on the first resume
        // means the layout defaults.
        if (userInfo != null) {
            BitmapUtil.getInstance().loadDefaultId(this, findViewById(R.id.iv_avatar), userInfo.getAvatarUrl());
            ((TextView) findViewById(R.id.tv_nickname)).setText(userInfo.getNickName());
            ((TextView) findViewById(R.id.tv_sex)).setText(userInfo.getSex());
            ((TextView) findViewById(R.id.tv_phone)).setText(userInfo.getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than the sex row, which here can only be the nickname row, opens the
        // username editor.
        EditPersonalInfoActivity.open(this, v.getId() == R.id.ll_sex ? EditPersonalInfoActivity.EDIT_SEX : EditPersonalInfoActivity.EDIT_USERNAME);
    }
}
