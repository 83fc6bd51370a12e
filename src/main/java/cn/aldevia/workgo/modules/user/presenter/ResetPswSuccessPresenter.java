/*
 * Presenter for the reset-success screen that adds nothing to BaseActivityPresenter, so the screen
 * gets only the base behaviour.
 */
package cn.aldevia.workgo.modules.user.presenter;

import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.modules.user.ResetPswSuccessActivity;

public class ResetPswSuccessPresenter extends BaseActivityPresenter<ResetPswSuccessActivity> {

    public ResetPswSuccessPresenter(ResetPswSuccessActivity view) {
        super(view);
    }
}
