/*
 * Wraps the activity it serves and forwards loading and string lookups to it.
 */
package cn.aldevia.workgo.base.presenter;

import android.content.Context;

import cn.aldevia.workgo.base.activity.AbsBaseActivity;

/**
 * Presenter of an AbsBaseActivity: holds the view and hands loading on to it.
 */
public class BaseActivityPresenter<V extends AbsBaseActivity> {
    protected String TAG = getClass().getSimpleName();
    /**
     * Holds the activity strongly for the presenter's whole life.
     */
    private V mView;

    public BaseActivityPresenter(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public Context getContext() {
        // The activity itself is the Context.
        return mView;
    }

    public void showLoading() {
        mView.showLoading();
    }

    public void dismissLoading() {
        mView.dismissLoading();
    }

    public String getString(int resId) {
        return mView.getString(resId);
    }
}
