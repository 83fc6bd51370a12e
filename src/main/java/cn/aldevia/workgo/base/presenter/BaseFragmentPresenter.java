/*
 * Wraps the fragment it serves and reaches the context and strings through it.
 */
package cn.aldevia.workgo.base.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Presenter of a fragment: holds the view.
 */
public class BaseFragmentPresenter<V extends Fragment> {
    protected String TAG = getClass().getSimpleName();
    private V mView;

    public BaseFragmentPresenter(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public Context getContext() {
        // Null while the fragment is not attached, so a reply handled after the user leaves the
        // screen gets null here.
        return mView.getContext();
    }

    public String getString(int resId) {
        return mView.getString(resId);
    }
}
