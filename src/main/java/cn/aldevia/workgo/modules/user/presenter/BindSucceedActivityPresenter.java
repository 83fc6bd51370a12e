/*
 * Reuses the register-succeed presenter for the phone-bound result. It overrides the shown icon
 * and text, and the button, which here only finishes this page instead of opening login.
 */
package cn.aldevia.workgo.modules.user.presenter;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.modules.user.RegisterResultActivity;

/**
 * Phone bound: the button closes the page.
 */
public class BindSucceedActivityPresenter extends RegisterSucceedActivityPresenter {

    public BindSucceedActivityPresenter(RegisterResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setInfo(R.mipmap.user_result_succeed, "绑定手机成功", "完成");
    }

    @Override
    public void onClickBtn() {
        getView().finish();
    }
}
