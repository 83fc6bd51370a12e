package cn.aldevia.workgo.http.callback;

import cn.aldevia.workgo.http.ApiResult;

/**
 * Like AbsSingleTypeCallback, with T the whole list type (e.g. List&lt;String&gt;), read from data
 * as a list.
 */
public abstract class AbsSingleListTypeCallback<T> extends AbsSingleTypeCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    protected T parse(ApiResult result) {
        return (T) result.getSuccessList(getDataType());
    }
}
