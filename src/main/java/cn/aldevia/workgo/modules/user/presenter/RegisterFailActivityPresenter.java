package cn.aldevia.workgo.modules.user.presenter;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.modules.user.RegisterResultActivity;

/**
 * Register failed: the button goes back to the register form, which stays open under this page.
 */
public class RegisterFailActivityPresenter extends RegisterSucceedActivityPresenter {

    public RegisterFailActivityPresenter(RegisterResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setInfo(R.mipmap.user_result_fail, "注册失败", "重新注册");
    }

    @Override
    public void onClickBtn() {
        getView().finish();
    }
}
