/*
 * Single-method callback that hands back one result of type T.
 */
package cn.aldevia.workgo.common.interfaces;

public interface OnResultCallback<T> {
    void onResult(T result);
}
