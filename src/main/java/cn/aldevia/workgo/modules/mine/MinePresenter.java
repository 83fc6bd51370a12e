/*
 * Drives MineFragment's screen: it fills in user info, gates navigation on login and loads the
 * user's last park. The constructor shows either a placeholder user or the cached UserManager
 * user. When logged in, it then fetches /fr/user/detail to save and redisplay fresh data. Each go*
 * method opens LoginActivity when the user is logged out and otherwise opens its screen. goAccount
 * and scan first call /fr/user/isBlack and continue only in onSuccess. initData fetches details
 * for the cached last park id, stores them in ParkManager and UserManager, and then shows the park
 * name.
 */
package cn.aldevia.workgo.modules.mine;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.aldevia.workgo.base.presenter.BaseFragmentPresenter;
import cn.aldevia.workgo.common.manager.ParkManager;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.domain.user.Park;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.modules.MyMainActivity;
import cn.aldevia.workgo.modules.mine.activity.ChangePwdActivity;
import cn.aldevia.workgo.modules.mine.activity.MyOrderActivity;
import cn.aldevia.workgo.modules.mine.activity.SettingActivity;
import cn.aldevia.workgo.modules.scan.ScanActivity;
import cn.aldevia.workgo.modules.user.LoginActivity;
import cn.aldevia.workgo.modules.user.PersonalInfoActivity;
import cn.aldevia.workgo.modules.user.RegisterResultActivity;

public class MinePresenter extends BaseFragmentPresenter<MineFragment> implements MineActivityContract.Presenter {
    /**
     * Filled from the cached user in initParkInfo; a null or empty value skips the park request.
     */
    private String  parkId;
    public MinePresenter(MineFragment view) {
        super(view);
        // A logged-out user gets a new UserInfo with only a nickname set, so the view shows a
        // fixed label instead of real data.
        if (!UserManager.getInstance().isLogin()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setNickName("未登录");
            getView().setUserInfo(userInfo);
        } else {
            // Cached info is shown at once and replaced when the detail request succeeds; a null
            // cache leaves the view unchanged until then.
            if (UserManager.getInstance().getUserInfo() != null) {
                getView().setUserInfo(UserManager.getInstance().getUserInfo());
            }
            Request.build("/fr/user/detail")
                    .sendRequest(new AbsSingleTypeCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo data) {
                            // Saved before display so that later reads of UserManager, as in
                            // updataUi, see the fresh data.
                            UserManager.getInstance().save(data);
                            getView().setUserInfo(data);
                        }

                        // Empty on failure, so the cached or placeholder display stays.
                        @Override
                        public void onFail(String message) {

                        }
                    });
        }
    }

    @Override
    public void goPersonal() {
        // A logged-out tap redirects to login and returns without opening the target screen.
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.open(getView().getContext());
            return;
        }
        PersonalInfoActivity.open(getContext());
    }

    @Override
    public void goMyOrder() {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.open(getView().getContext());
            return;
        }
        MyOrderActivity.open(getContext());
    }

    @Override
    public void goAccount() {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.open(getView().getContext());
            return;
        }
        // The account security screen opens only after /fr/user/isBlack succeeds; this callback's
        // onFail is empty.
        Request.build("/fr/user/isBlack")
                .sendRequest(new AbsAutoRequestCallback() {
                    @Override
                    protected void onSuccess(ApiResult result) {
                        RegisterResultActivity.openAccountSecurity(getContext());
                    }

                    @Override
                    protected void onFail(Exception e, String message) {

                    }
                });

    }

    @Override
    public void goPwd() {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.open(getView().getContext());
            return;
        }
        IntentUtil.startActivity(getContext(), ChangePwdActivity.class);

    }

    @Override
    public void goSetup() {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.open(getView().getContext());
            return;
        }
        SettingActivity.open(getView().getContext());
    }

    @Override
    public void callPhone() {
        // Dials a fixed number with ACTION_CALL, which places the call directly and needs
        // Android's CALL_PHONE permission; unlike the go* methods, it has no login check.
        String phoneNumber = "000-00000000";
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        getContext().startActivity(intent);
    }

    /**
     * Same display logic as the constructor but without the network refresh, so it only reflects
     * what UserManager already holds.
     */
    public void updataUi(){
        if (!UserManager.getInstance().isLogin()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setNickName("未登录");
            getView().setUserInfo(userInfo);
        } else {
            if (UserManager.getInstance().getUserInfo() != null) {
                getView().setUserInfo(UserManager.getInstance().getUserInfo());
            }
        }
    }

    /**
     * Delegates to the static overload with this presenter's fragment.
     */
    public void scan() {
        scan(getView());
    }

    /** Also the Home tab's scan. */
    public static void scan(final Fragment view) {
        // The fragment's activity must be a MyMainActivity, because the loading indicator is
        // reached through a cast; the indicator is dismissed in both callbacks.
        if (UserManager.getInstance().isLogin()) {
            ((MyMainActivity) view.getActivity()).showLoading();
            Request.build("/fr/user/isBlack")
                    .sendRequest(new AbsAutoRequestCallback() {
                        @Override
                        protected void onSuccess(ApiResult result) {
                            ((MyMainActivity) view.getActivity()).dismissLoading();
                            // ScanActivity opens only when the isBlack check succeeds.
                            ScanActivity.open(view.getContext());
                        }

                        @Override
                        protected void onFail(Exception e, String message) {
                            ((MyMainActivity) view.getActivity()).dismissLoading();
                        }
                    });
        } else {
            LoginActivity.open(view.getContext());
        }
    }
    /**
     * Separate from the constructor, so park data loads only when the fragment calls this.
     */
    public void initData(){
        initParkInfo();
    }
    /**
     * Needs a cached user with a non-empty last park id; otherwise no request is sent and the park
     * name stays as it was.
     */
    private void initParkInfo() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            parkId = userInfo.getLastParkId();
            if (!TextUtils.isEmpty(parkId)) {
                Request.build("/fr/park/detail")
                        .setMethod(Request.HTTP_METHOD_GET)
                        .addUrlParams("parkId", parkId)
                        .sendRequest(new AbsSingleTypeCallback<Park>() {
                            @Override
                            public void onSuccess(Park data) {
                                // A null body is ignored, leaving both the error view and the park
                                // name untouched.
                                if (data != null) {
                                    getView().hideErrorView();
                                    // The park is stored in ParkManager and its id in UserManager
                                    // before the name is shown.
                                    ParkManager.getInstance().savePark(data);
                                    UserManager.getInstance().setPark(data.getParkId());
                                    getView().refreshParkName(data.getParkName());
                                }
                            }

                            @Override
                            public void onFail(String message) {
                            }
                        });
            }
        }
    }
}
