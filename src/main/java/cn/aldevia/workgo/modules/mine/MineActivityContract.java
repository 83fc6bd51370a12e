/*
 * Pairs the mine screen's view, which shows user info and the park name, with a presenter that
 * handles each navigation action.
 */
package cn.aldevia.workgo.modules.mine;

import cn.aldevia.workgo.domain.user.UserInfo;

public interface MineActivityContract {

    interface View {
        void setUserInfo(UserInfo userInfo);

        void refreshParkName(String parkName);
    }

    interface Presenter {
        void goPersonal();

        void goMyOrder();

        void goAccount();

        void goPwd();

        void goSetup();

        void callPhone();
    }
}
