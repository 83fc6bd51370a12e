package cn.aldevia.workgo.modules.mine.presenter;

import android.content.Intent;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.widget.AppDialog;
import cn.aldevia.workgo.modules.MyMainActivity;
import cn.aldevia.workgo.modules.mine.activity.SettingActivity;

public class SettingPresenter extends BaseActivityPresenter<SettingActivity> {

    public SettingPresenter(SettingActivity view) {
        super(view);
    }

    /**
     * Park switching is off: SettingActivity removes the row's listener on every resume.
     */
    public void onClickLocation() {
    }

    /**
     * Asks first; then logs out and goes back to a fresh main screen as a guest.
     */
    public void onClickLoginOut() {
        AppDialog.textDoubleButton(getContext(), "确定退出登录?", getString(R.string.cancel), getString(R.string.ensure), new AppDialog.DoubleButtonOnClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                UserManager.getInstance().LoginOut();
                Intent intent = new Intent(getContext(), MyMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IntentUtil.startActivity(getContext(), intent);
                getView().finish();
            }
        }).show();
    }
}
