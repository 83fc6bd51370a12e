/*
 * Base presenter for result pages. init sets the icon, text and button label through the view, and
 * onClickBtn opens login and then closes the result page. Subclasses override init to change what
 * is shown, and onClickBtn to change where the button leads.
 */
package cn.aldevia.workgo.modules.user.presenter;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.modules.user.LoginActivity;
import cn.aldevia.workgo.modules.user.RegisterResultActivity;
import cn.aldevia.workgo.modules.user.contract.RegisterResultActivityContract;

/**
 * Register succeeded: the button leads to login. The other result kinds extend this one.
 */
public class RegisterSucceedActivityPresenter extends BaseActivityPresenter<RegisterResultActivity> implements RegisterResultActivityContract.Presenter {

    public RegisterSucceedActivityPresenter(RegisterResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setInfo(R.mipmap.user_result_succeed, "注册成功", "去登录");
    }

    @Override
    public void onClickBtn() {
        LoginActivity.open(getContext());
        getView().finish();
    }
}
