package cn.aldevia.workgo.http.callback;

import cn.aldevia.workgo.http.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the data of a successful answer into T, the type argument of the anonymous subclass.
 */
public abstract class AbsSingleTypeCallback<T> extends AbsAutoRequestCallback {

    public abstract void onSuccess(T data);

    public abstract void onFail(String msg);

    protected Type getDataType() {
        Type type = getClass().getGenericSuperclass();
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    protected T parse(ApiResult result) {
        return result.getSuccess(getDataType());
    }

    @Override
    protected void onSuccess(ApiResult result) {
        T data;
        try {
            data = parse(result);
        } catch (Exception e) {
            data = null;
        }
        // JSONHelper answers null for data that does not parse
        if (data == null && result.getData() != null && !result.getData().isJsonNull()) {
            onFail("数据解析失败");
            return;
        }
        onSuccess(data);
    }

    @Override
    protected void onFail(Exception cause, String msg) {
        onFail(msg);
    }
}
