/*
 * Calls between the channel-picking screen and its presenter: taps go in, and the selection and
 * button state come back.
 */
package cn.aldevia.workgo.modules.pay.contract;

public interface SelectChannelPayActivityContract {
    interface Presenter {
        void onClickChanelPay(String channel);

        void onClickEnterPay();
    }

    interface View {
        void selectChannelPay(String channel);

        void setBtnEnabled(boolean isEnabled);
    }
}
