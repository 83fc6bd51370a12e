/*
 * Ties ChangeInfoSuccessActivity to the base activity presenter and adds no behaviour; the
 * constructor only passes the view up.
 */
package cn.aldevia.workgo.modules.mine.presenter;

import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.modules.mine.activity.ChangeInfoSuccessActivity;

public class ChangeInfoSuccessPresenter extends BaseActivityPresenter<ChangeInfoSuccessActivity> {
    public ChangeInfoSuccessPresenter(ChangeInfoSuccessActivity view) {
        super(view);
    }
}
