package cn.aldevia.workgo.modules.user.presenter;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.modules.user.ChangePhoneActivity;
import cn.aldevia.workgo.modules.user.RegisterResultActivity;

/**
 * Account and security: shows the bound phone (again on each resume, so a change shows at once);
 * the button opens ChangePhoneActivity.
 */
public class AccountSecurityActivityPresenter extends RegisterSucceedActivityPresenter {

    public AccountSecurityActivityPresenter(RegisterResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().showTitleBar("账号与安全");
        getView().setInfo(R.mipmap.user_account_phone, "已绑定手机号：" + UserManager.getInstance().getUserPhone(), "更换手机号");
    }

    @Override
    public void onClickBtn() {
        ChangePhoneActivity.open(getContext());
    }
}
