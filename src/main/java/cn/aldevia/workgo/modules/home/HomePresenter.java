/*
 * Drives the home fragment's data. initData fires four independent requests (park detail,
 * carousel, headlines and access urls), each keyed by parkId and each reporting back through its
 * own view method. refreshAll does the same and also asks every ParkPageFragment child to reload;
 * loadMore only advances the headline page. The headline calls end the view's refresh and
 * load-more indicators in every outcome, so those indicators follow the headline request alone.
 */
package cn.aldevia.workgo.modules.home;

import android.support.v4.app.Fragment;

import cn.aldevia.workgo.base.presenter.BaseRefreshFragmentPresenter;
import cn.aldevia.workgo.common.manager.ParkManager;
import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.domain.user.Park;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.modules.home.bean.BannerBean;
import cn.aldevia.workgo.modules.home.bean.TopListBean;
import cn.aldevia.workgo.modules.home.bean.TopParkBean;
import cn.aldevia.workgo.modules.mine.MinePresenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Loads the home page: the park name, the banner, the headlines and the tab bar's page urls. The
 * two service grids load themselves (ParkPageFragment); a refresh reloads them too.
 */
public class HomePresenter extends BaseRefreshFragmentPresenter<HomeFragment> {
    /** Headlines shown on the home page per page. */
    private static final String TOP_PAGE_SIZE = "5";
    /**
     * One-based page of headlines. initData resets it to 1, and loadMore increments it before
     * requesting.
     */
    private int topPageFrom = 1;

    public HomePresenter(HomeFragment view) {
        super(view);
    }

    /** The user's park, or the saved one for a guest. */
    static String parkId() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // For a logged-in user the saved park is not consulted, even when that user has no last
        // park.
        return userInfo != null ? userInfo.getLastParkId() : ParkManager.getInstance().getParkId();
    }

    public void initData() {
        initParkInfo();
        initBanner();
        // Reset before initTop, so a pull-to-refresh asks for page 1 again however far loadMore
        // had gone.
        topPageFrom = 1;
        initTop(true);
        initAccessUrl();
    }

    @Override
    public void refreshAll() {
        initData();
        // Only ParkPageFragment children are reloaded; any other child fragment is skipped.
        for (Fragment fragment : getView().getChildFragmentManager().getFragments()) {
            if (fragment instanceof ParkPageFragment) {
                ((ParkPageFragment) fragment).loadData();
            }
        }
    }

    /** The next page of headlines, added below the shown ones. */
    @Override
    public void loadMore() {
        // After a refresh, the first load-more asks for page 2, then 3, and so on. Passing false
        // to initTop tells the view to append.
        topPageFrom++;
        initTop(false);
    }

    /** A guest logs in first; a user on the blacklist check's failure stays here. */
    public void scan() {
        MinePresenter.scan(getView());
    }

    private void initParkInfo() {
        Request.build("/fr/park/detail")
                .setMethod(Request.HTTP_METHOD_GET)
                .addUrlParams("parkId", parkId())
                .sendRequest(new AbsSingleTypeCallback<Park>() {
                    @Override
                    public void onSuccess(Park data) {
                        if (data != null) {
                            // Saving the park lets a later guest lookup in parkId find it. A null
                            // response leaves the shown name unchanged.
                            ParkManager.getInstance().savePark(data);
                            getView().refreshParkName(data.getParkName());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    private void initBanner() {
        Request.build("/fr/content-carousel/list")
                .addBodyParams("parkId", parkId())
                .sendRequest(new AbsSingleTypeCallback<BannerBean>() {
                    @Override
                    public void onSuccess(BannerBean data) {
                        getView().refreshBanner(data);
                    }

                    @Override
                    public void onFail(String message) {
                        // A failure still calls the view, with null in place of the data.
                        getView().refreshBanner(null);
                    }
                });
    }

    /** The section's name first, then a page of its headlines; with none to show the section hides. */
    private void initTop(final boolean isRefreshAll) {
        // The section request must succeed before the list is requested. The section is then
        // passed along with whatever the list request returns.
        Request.build("/fr/content-headline/section/detail")
                .addUrlParams("parkId", parkId())
                .sendRequest(new AbsSingleTypeCallback<TopParkBean>() {
                    @Override
                    public void onSuccess(final TopParkBean section) {
                        Request.build("/fr/content-headline/list")
                                .addBodyParams("parkId", parkId())
                                .addBodyParams("pageFrom", String.valueOf(topPageFrom))
                                .addBodyParams("pageSize", TOP_PAGE_SIZE)
                                .sendRequest(new AbsSingleTypeCallback<TopListBean>() {
                                    @Override
                                    public void onSuccess(TopListBean data) {
                                        // isRefreshAll is true from initData and false from
                                        // loadMore.
                                        getView().refreshTop(section, data, isRefreshAll);
                                        finishLoading();
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        // Only the list failed here, so the view still gets the
                                        // section, with a null list.
                                        getView().refreshTop(section, null, isRefreshAll);
                                        finishLoading();
                                    }
                                });
                    }

                    @Override
                    public void onFail(String message) {
                        // Both arguments are null when the section request fails, and the list is
                        // then never requested.
                        getView().refreshTop(null, null, isRefreshAll);
                        finishLoading();
                    }
                });
    }

    /**
     * Both finishers are called every time, because the same headline request serves both refresh
     * and load-more.
     */
    private void finishLoading() {
        getView().finishRefresh();
        getView().finishLoadMore();
    }

    /** accessType 1: the "转发有奖" page (pay the fees), 2: the "商城" page (repairs). */
    private void initAccessUrl() {
        Request.build("/fr/access/list")
                .addBodyParams("parkId", parkId())
                .sendRequest(new AbsAutoRequestCallback() {
                    @Override
                    protected void onSuccess(ApiResult result) {
                        String repairsUrl = null;
                        String payTheFeesUrl = null;
                        // A missing or non-array data field leaves both urls null, and the view is
                        // still told so.
                        if (result.getData() != null && result.getData().isJsonArray()) {
                            for (JsonElement element : result.getData().getAsJsonArray()) {
                                JsonObject access = element.getAsJsonObject();
                                // Each entry must carry both accessUrl and accessType. When
                                // several entries share a type, the last one wins; types other
                                // than 1 and 2 are ignored.
                                String url = access.get("accessUrl").getAsString();
                                if (access.get("accessType").getAsInt() == 1) {
                                    payTheFeesUrl = url;
                                } else if (access.get("accessType").getAsInt() == 2) {
                                    repairsUrl = url;
                                }
                            }
                        }
                        // Argument order is repairs url first, then the pay-the-fees url.
                        getView().setAccessUrl(repairsUrl, payTheFeesUrl);
                    }

                    @Override
                    protected void onFail(Exception e, String message) {
                    }
                });
    }
}
