/*
 * Declares the save action and the view setters of the profile-field edit screen, whose view also
 * exposes its edit widget.
 */
package cn.aldevia.workgo.modules.user.contract;

import cn.aldevia.workgo.common.widget.OnekeyEditTextView;

public interface EditPersonalInfoActivityContract {
    interface Presenter {
        void onClickSave();
    }

    interface View {
        void setTitle(String title);

        void setContent(String content);

        void setHint(String hint);

        OnekeyEditTextView getEditView();
    }
}
