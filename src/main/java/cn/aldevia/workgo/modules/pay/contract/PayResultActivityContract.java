/*
 * Pairs a payment result screen's presenter (init, button tap) with a view showing result details
 * and a bar title.
 */
package cn.aldevia.workgo.modules.pay.contract;

import android.support.annotation.DrawableRes;

public interface PayResultActivityContract {
    interface Presenter {
        void onClickBtn();

        void init();

    }

    interface View {
        void setInfo(@DrawableRes int drawableId, String status, String amount, String payResult, String btnText);

        void setBarTitle(String title);

    }
}
