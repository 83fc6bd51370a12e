/*
 * Builds the fragment's view in onCreateView: BaseViewHelper wraps the layout, the fragment is
 * registered for reload, the views are bound to that view, and the presenter is created last. The
 * view and presenter are rebuilt each time onCreateView runs, and onDestroyView clears the
 * bindings.
 */
package cn.aldevia.workgo.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.aldevia.workgo.base.presenter.BaseFragmentPresenter;
import cn.aldevia.workgo.common.utils.StatusBarUtil;
import cn.aldevia.workgo.common.widget.BaseViewHelper;

/**
 * Base of the tab fragments: lays out initLayoutID() inside a BaseViewHelper (for the empty/error
 * views), binds the views, then creates the presenter (which may use them at once).
 */
public abstract class AbsBaseFragment<P extends BaseFragmentPresenter> extends Fragment
        implements BaseViewHelper.OnReloadingListener {
    protected String TAG = getClass().getSimpleName();
    protected P presenter;
    protected BaseViewHelper mBaseViewHelper;
    private Unbinder mUnbinder;

    protected abstract int initLayoutID();

    protected abstract P createPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getActivity serves as the context here, and it is set because onCreateView runs only
        // while the fragment is attached.
        mBaseViewHelper = new BaseViewHelper(getActivity(), initLayoutID());
        mBaseViewHelper.setOnReloadingListener(this);
        View view = mBaseViewHelper.getContentLayout();
        // Binding uses the returned view as its root because the fragment has no window of its
        // own.
        mUnbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulling keeps a second onDestroyView from unbinding twice, which ButterKnife
            // rejects.
            mUnbinder = null;
        }
    }

    public int getStatusBarHeight() {
        // getContext is null once the fragment is detached.
        return StatusBarUtil.getStatusBarHeight(getContext());
    }

    public void hideErrorView() {
        // mBaseViewHelper exists only after the first onCreateView.
        mBaseViewHelper.hiedErrorView();
    }

    @Override
    public void onReloading() {
    }
}
