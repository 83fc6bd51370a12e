/*
 * Receives the first page, a further page, or a failure.
 */
package cn.aldevia.workgo.http.interfaces;

public interface IRefreshAndLoadMoreData<T> {
    void onRefreshSuccess(T data);

    void onLoadMoreSuccess(T data);

    void onFail();
}
