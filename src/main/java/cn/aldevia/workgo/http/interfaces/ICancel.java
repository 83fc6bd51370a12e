package cn.aldevia.workgo.http.interfaces;

/**
 * Handle of a call in flight: cancel stops it.
 */
public interface ICancel {
    void cancel();
}
