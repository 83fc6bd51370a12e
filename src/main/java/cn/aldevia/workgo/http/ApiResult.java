/*
 * Models the server's standard reply of code, message and data, and parseApiResult builds it from
 * JSON. A result counts as success only when code equals "200"; any other code gets an Error built
 * from that code. When JSONHelper.fromJson returns null, a synthetic result with error code "400"
 * is returned instead. Callers check isSuccess and then read data as typed values through the
 * getSuccess overloads, all of which delegate to JSONHelper.
 */
package cn.aldevia.workgo.http;

import cn.aldevia.workgo.common.utils.JSONHelper;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * api返回基类
 */

public class ApiResult {

    public final static String STATUS_OK = "200";
    public final static String STATUS_ERROR = "error";

    private String code;
    private String message;
    private JsonElement data;
    private Error error;

    public static ApiResult parseApiResult(String value) {
        ApiResult apiResult = JSONHelper.fromJson(value, ApiResult.class);
        // A null code also counts as failure, because isSuccess calls STATUS_OK.equals(code).
        if (apiResult != null && !apiResult.isSuccess()) {
            apiResult.error = new Error(apiResult.code);
        } else if (apiResult == null) {
            ApiResult exceptionApiResult = new ApiResult();
            exceptionApiResult.message = "服务器异常";
            exceptionApiResult.error = new Error("400");
            apiResult = exceptionApiResult;
        }
        return apiResult;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public Error getError() {
        return error;
    }


    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    /**
     * A bare primitive such as 5 becomes {"result":5}, so callers expecting an object still get
     * one. Objects, arrays and null pass through unchanged.
     */
    public JsonElement getWrapData() {
        if (data != null && data.isJsonPrimitive()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("result", data);
            return jsonObject;
        }
        return data;
    }

    /**
     * 请求是否成功
     */
    public boolean isSuccess() {
        return STATUS_OK.equals(code);
    }


    /**
     * Success的数据
     */
    public <D> D getSuccess(Class<D> clazz) {
        return JSONHelper.fromJson(data, clazz);
    }

    public <D> D getSuccess(Type tp) {
        return JSONHelper.fromJson(data, tp);
    }

    public <D> D getSuccess(Type tp, JsonDeserializer<D> deserializer) {
        return JSONHelper.fromJson(data, tp, deserializer);
    }

    /**
     * The one-argument form passes null as the name to JSONHelper.getList, while the two-argument
     * form passes the given name.
     */
    public <D> List<D> getSuccessList(Type tp) {
        return JSONHelper.getList(data, null, tp);
    }

    public <D> List<D> getSuccessList(Type tp, String name) {
        return JSONHelper.getList(data, name, tp);
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", error=" + error +
                '}';
    }

}
