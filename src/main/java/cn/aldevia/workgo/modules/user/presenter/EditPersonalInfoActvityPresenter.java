/*
 * Handles the profile edit screen for one of two fields, chosen once in the constructor and kept
 * in isSex. The constructor fills the title, hint and current value from UserManager. onClickSave
 * checks the trimmed text and posts it under the matching key. On success it stores the returned
 * user and closes the screen.
 */
package cn.aldevia.workgo.modules.user.presenter;

import android.text.TextUtils;

import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.http.interfaces.ApiAction;
import cn.aldevia.workgo.http.interfaces.ApiKeys;
import cn.aldevia.workgo.modules.user.EditPersonalInfoActivity;
import cn.aldevia.workgo.modules.user.contract.EditPersonalInfoActivityContract;

/**
 * Edits the nickname or the sex ("男"/"女") chosen by the screen's "type" extra; saved through
 * /fr/user/update, whose answer (the user) is kept in UserManager.
 */
public class EditPersonalInfoActvityPresenter extends BaseActivityPresenter<EditPersonalInfoActivity> implements EditPersonalInfoActivityContract.Presenter {
    private final boolean isSex;

    public EditPersonalInfoActvityPresenter(EditPersonalInfoActivity view) {
        super(view);
        // A missing type extra defaults to nickname editing; only the exact EDIT_SEX value selects
        // the sex field.
        isSex = view.getIntent().getIntExtra("type", EditPersonalInfoActivity.EDIT_USERNAME) == EditPersonalInfoActivity.EDIT_SEX;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        view.setTitle(isSex ? "修改性别" : "修改昵称");
        view.setHint(isSex ? "请输入男或女" : "请输入昵称");
        // With no stored user the field starts empty, since only the title and hint get set.
        if (userInfo != null) {
            view.setContent(isSex ? userInfo.getSex() : userInfo.getNickName());
        }
    }

    @Override
    public void onClickSave() {
        // The text is trimmed, so " 男 " passes and text of only spaces counts as empty.
        String content = getView().getContent().trim();
        // Sex must be exactly 男 or 女 after trimming, while a nickname only needs to be non-empty;
        // the hint text also serves as the error message.
        if (TextUtils.isEmpty(content) || (isSex && !content.equals("男") && !content.equals("女"))) {
            getView().showTextAlertDialog(isSex ? "请输入男或女" : "请输入昵称");
            return;
        }
        showLoading();
        Request.build(ApiAction.POST_USER_UPDATE)
                .addBodyParams(isSex ? ApiKeys.SEX : ApiKeys.NICKNAME, content)
                .sendRequest(new AbsSingleTypeCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data) {
                        dismissLoading();
                        // The user returned by the server replaces the stored one, rather than the
                        // single field being patched locally.
                        UserManager.getInstance().save(data);
                        getView().finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoading();
                    }
                });
    }
}
