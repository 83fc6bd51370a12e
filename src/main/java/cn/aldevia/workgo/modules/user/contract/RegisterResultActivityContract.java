/*
 * Declares a result page: the presenter fills it in init and handles its one button, and the view
 * shows an icon, a text and a button label.
 */
package cn.aldevia.workgo.modules.user.contract;

import android.support.annotation.DrawableRes;

public interface RegisterResultActivityContract {
    interface Presenter {
        void init();

        void onClickBtn();
    }

    interface View {
        void setInfo(@DrawableRes int resId, String info, String btnText);

        void showTitleBar(String title);
    }
}
