package cn.aldevia.workgo.http.interfaces;

import cn.aldevia.workgo.http.ApiResult;

/**
 * Turns a paged ApiResult into T and tells whether more pages follow (data may be null).
 */
public interface ISingleTypeRefreshAndLoadMoreDataRefRule<T> {
    T parseToTargetData(ApiResult result) throws Exception;

    boolean isNoMoreData(T data);
}
