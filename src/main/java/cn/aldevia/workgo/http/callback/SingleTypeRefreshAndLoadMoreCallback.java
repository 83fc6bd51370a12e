/*
 * Turns raw ApiResult refresh and load-more responses into one typed value T. A rule supplied
 * through setRule parses each result and decides whether paging has ended. The parsed value is
 * passed to the abstract refresh or load-more hook, and onNoMoreData is called when paging has
 * ended. setRule must be called before any success callback; without a rule, both callbacks throw
 * RuntimeException.
 */
package cn.aldevia.workgo.http.callback;

import cn.aldevia.workgo.common.utils.LogUtil;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.interfaces.IRefreshAndLoadMoreData;
import cn.aldevia.workgo.http.interfaces.ISingleTypeRefreshAndLoadMoreDataRefRule;

public abstract class SingleTypeRefreshAndLoadMoreCallback<T> implements IRefreshAndLoadMoreData<ApiResult> {

    private ISingleTypeRefreshAndLoadMoreDataRefRule<T> rule;

    @Override
    public void onRefreshSuccess(ApiResult result) {
        if (rule != null) {
            T data = null;
            // This try also covers onRefreshDataSuccess, so an exception thrown by the subclass
            // hook is reported through onFail as well.
            try {
                LogUtil.e("select111",String.valueOf(result.getData()));
                data = rule.parseToTargetData(result);
                onRefreshDataSuccess(data);
            } catch (Exception e) {
                LogUtil.e("SingleTypeRefreshAndLoadMoreCallback", "e==" + e);
                onFail();
            }
            // Runs even after a parse failure, with data still null, so the rule receives null in
            // that case and onNoMoreData may follow onFail.
            boolean isNoMoreData = rule.isNoMoreData(data);
            if (isNoMoreData) {
                onNoMoreData();
            }
        } else {
            throw new RuntimeException("You should provide a SingleTypeRefreshAndLoadMoreDataRefRule");
        }
    }

    @Override
    public void onLoadMoreSuccess(ApiResult result) {
        if (rule != null) {
            T data = null;
            try {
                data = rule.parseToTargetData(result);
                onLoadMoreDataSuccess(data);
            } catch (Exception e) {
                LogUtil.e("SingleTypeRefreshAndLoadMoreCallback", "e==" + e);
                onFail();
            }
            // Same null case as in refresh: after a failed parse, isNoMoreData is asked about
            // null.
            boolean isNoMoreData = rule.isNoMoreData(data);
            if (isNoMoreData) {
                onNoMoreData();
            }
        } else {
            throw new RuntimeException("You should provide a SingleTypeRefreshAndLoadMoreDataRefRule");
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to parse or hook failures from
     * either success path.
     */
    @Override
    public void onFail() {

    }

    protected abstract void onRefreshDataSuccess(T data);

    protected abstract void onLoadMoreDataSuccess(T data);

    protected abstract void onNoMoreData();

    public void setRule(ISingleTypeRefreshAndLoadMoreDataRefRule<T> rule) {
        this.rule = rule;
    }
}
