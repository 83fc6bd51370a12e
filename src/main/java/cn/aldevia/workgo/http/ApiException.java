/*
 * Wraps a server ApiResult in a checked exception so callers can read the server's message and
 * code.
 */
package cn.aldevia.workgo.http;

/**
 * api异常
 */

public class ApiException extends Exception {

    private ApiResult apiResult;

    public ApiException(ApiResult apiResult) {
        this.apiResult = apiResult;
    }

    @Override
    public String getMessage() {
        // Falls back to Exception's own message, which is null here because no message is passed
        // to the superclass.
        return apiResult == null || apiResult.getMessage() == null ? super.getMessage() : apiResult.getMessage();
    }

    public ApiResult getApiResult() {
        return apiResult;
    }

    @Override
    public String toString() {
        return getClass().getName() + ":" + getMessage() + ":" + (apiResult == null ? null : apiResult.getCode());
    }
}
