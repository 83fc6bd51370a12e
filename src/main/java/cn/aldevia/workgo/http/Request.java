/*
 * Describes one API call and sends it through NetClient. A caller creates it with build (POST,
 * authorization on), adds url params, body params or headers, and then calls sendRequest. preSend
 * rebuilds url from sourceUrl plus the url param values and, when authorization is on, overwrites
 * the auth headers. Url and body params are also copied into jsonParams, which getJsonParams
 * exposes alongside the separate maps. The ICancel handle from NetClient is kept so that cancel
 * can stop the call and drop the callback.
 */
package cn.aldevia.workgo.http;

import android.content.Context;
import android.text.TextUtils;

import cn.aldevia.workgo.common.manager.UserManager;
import cn.aldevia.workgo.common.utils.LogUtil;
import cn.aldevia.workgo.common.utils.SharedPreferencesUtil;
import cn.aldevia.workgo.domain.user.UserInfo;
import cn.aldevia.workgo.http.callback.AbsRequestCallback;
import cn.aldevia.workgo.http.interfaces.ICancel;
import cn.aldevia.workgo.http.interfaces.NetClient;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * api request
 */

public class Request {

    /**
     * A path like "/user/info" is appended directly to the backend base, with no separator
     * added. The base is the system property "workgo.api.base", "http://backend.example" by default.
     */
    public String constructApi(String path) {
        return System.getProperty("workgo.api.base", "http://backend.example") + path;
    }


    /**
     * setMethod accepts any int; nothing here checks that it is one of these three.
     */
    public static final int HTTP_METHOD_GET = 0;
    public static final int HTTP_METHOD_POST = 1;
    public static final int HTTP_METHOD_DELETE = 2;

    private static final String TAG = "Request";
    /**
     * url is rebuilt on every send by parseParamWithUrl. sourceUrl keeps the address given to
     * setUrl, so params are not appended twice across repeated sends.
     */
    private String url;
    private String sourceUrl;
    private HashMap<String, File> fileHashMap;
    private boolean isAuthorization = true;
    protected boolean isJsonType = false;


    private int method = HTTP_METHOD_POST;
    private Head headers = new Head();
    /**
     * A LinkedHashMap keeps url params in insertion order, and that order fixes the order of the
     * appended path segments.
     */
    private HashMap<String, String> urlParams = new LinkedHashMap<>();
    private HashMap<String, String> bodyParams = new HashMap<>();
    /**
     * Also receives every url and body param. A key used in both maps holds whichever value was
     * set last.
     */
    private Map<String, Object> jsonParams = new HashMap<>();

    private AbsRequestCallback requestCallback;
    private ICancel cancel;


    public static Request build(String url) {
        Request request = new Request();
        request.setAuthorization(true);
        request.setMethod(HTTP_METHOD_POST);
        return request.setUrl(url);
    }

    protected Request() {

    }

    public Request setUrl(String url) {
        // A value without "://" is treated as a path and prefixed with the base from constructApi.
        // The url must be non-null.
        if (!url.contains("://")) {
            url = constructApi(url);
        }
        this.url = url;
        this.sourceUrl = url;
        return this;
    }

    public String getUrl() {
        return url;
    }


    public Request setMethod(int method) {
        this.method = method;
        return this;
    }

    public int getMethod() {
        return method;
    }

    public Request setAuthorization(boolean authorization) {
        this.isAuthorization = authorization;
        return this;
    }

    public Request setJsonType() {
        this.isJsonType = true;
        return this;
    }

    public boolean isJsonType() {
        return isJsonType;
    }

    /**
     * head
     */

    public Request addHead(String key, String value) {
        // A null value is logged and dropped rather than stored.
        if (value == null) {
            LogUtil.d(TAG, "addUrlParams: illegal null url head:" + key);
        } else {
            headers.addHead(key,value);
        }
        return this;
    }

    public Request addUrlParams(String key, String value) {
        if (value == null) {
            LogUtil.d(TAG, "addUrlParams: illegal null url param:" + key);
        } else {
            urlParams.put(key, value);
            jsonParams.put(key, value);
        }
        return this;
    }

    /**
     * Also removes the key from jsonParams, even when the same key was set as a body param.
     */
    public Request removeUrlParams(String key) {
        urlParams.remove(key);
        jsonParams.remove(key);
        return this;
    }

    public Request addBodyParams(String key, String value) {
        if (value == null) {
            LogUtil.d(TAG, "illegal null body param:" + key);
        } else {
            bodyParams.put(key, value);
            jsonParams.put(key, value);
        }
        return this;
    }

    public Request removeBodyParams(String key) {
        bodyParams.remove(key);
        jsonParams.remove(key);
        return this;
    }

    public Request setRequestCallback(AbsRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    public AbsRequestCallback getRequestCallback() {
        return requestCallback;
    }

    /**
     * Stores the callback before sending, so a validation failure in preSend reaches it.
     */
    public Request sendRequest(AbsRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return sendRequest();
    }

    public HashMap<String, String> getUrlParams() {
        return urlParams;
    }

    public HashMap<String, String> getBodyParams() {
        return bodyParams;
    }

    public HashMap<String, File> getFileParams() {
        return fileHashMap;
    }

    public Map<String, Object> getJsonParams() {
        return jsonParams;
    }

    public Head getHead() {
        return headers;
    }

    public Request sendRequest() {
        LogUtil.d(TAG, "sendRequest: call api:" + getUrl());
        Exception exception = preSend();
        if (exception != null) {
            if (requestCallback != null) {
                requestCallback.tryFail(exception, exception.getMessage());
            }
        } else {
            LogUtil.e(TAG, "call api:" + getUrl());
            // cancel later uses the returned handle. It stays null when preSend rejected the
            // request.
            cancel = NetClient.getInstance().sendRequest(this);
        }
        return this;
    }

    /**
     * Headers are set for every method when authorization is on; otherwise the request goes out
     * with only the headers added through addHead.
     */
    private Exception preSend() {
        if (TextUtils.isEmpty(url)) {
            Exception exception = new Exception("url cannot be null");
            if (requestCallback != null) {
                requestCallback.tryFail(exception, exception.getMessage());
            }
            return exception;
        }
        // Runs before the header step, so the url is rebuilt on every send even when authorization
        // is off.
        parseParamWithUrl();
        // header
        if (isAuthorization) {
            createMAuth();
        }
        return null;
    }

    public Request setUserId() {
        switch (method) {
            case HTTP_METHOD_GET:
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Clears requestCallback after tryCancel, so a later getRequestCallback returns null.
     */
    public Request cancel(Context context) {
        if (cancel != null) {
            cancel.cancel();
        }
        if (requestCallback != null) {
            requestCallback.tryCancel();
            requestCallback = null;
        }
        return this;
    }

    private void createMAuth() {
        // replaceOrAddHead is used so that a resend overwrites these values instead of adding
        // second ones. The token is read from shared preferences on each send.
        headers.replaceOrAddHead(Head.APP_SOURCE, String.valueOf(62));
        headers.replaceOrAddHead(Head.HEADER_TOKEN, SharedPreferencesUtil.queryValue("ACCESS_TOKEN"));
        headers.replaceOrAddHead(Head.HEADER_CLIEND_TYPE, "android");
        if (isJsonType) {
            headers.replaceOrAddHead(Head.CONTENT_TYPE, "application/json");
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Without a logged-in user the park id header is still sent, with an empty value.
        String parkId = userInfo==null ? "":userInfo.getLastParkId();
        headers.replaceOrAddHead(Head.HEAD_PARK_ID,parkId );
    }

    /**
     * Each url param value is appended as one path segment in the order the params were added.
     * For example, with id "7", "/user" becomes "/user/7". Keys are not used.
     */
    public String parseParamWithUrl() {
        // Starts from sourceUrl rather than url, so repeated sends produce the same address.
        StringBuilder builder = new StringBuilder(sourceUrl);
        for (String key : urlParams.keySet()) {
            String part = urlParams.get(key);
            builder.append("/" + part);
        }
        url = builder.toString();
        return url;
    }
}
