/*
 * Changes only the text and button label of the succeed page for a password reset. onClickBtn is
 * kept from the parent, so the button opens login and closes this page.
 */
package cn.aldevia.workgo.modules.user.presenter;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.modules.user.RegisterResultActivity;

/**
 * Password reset: the button (inherited) leads to login.
 */
public class ResetPasswordSucceedActivityPresenter extends RegisterSucceedActivityPresenter {

    public ResetPasswordSucceedActivityPresenter(RegisterResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setInfo(R.mipmap.user_result_succeed, "密码重置成功", "重新登录");
    }
}
