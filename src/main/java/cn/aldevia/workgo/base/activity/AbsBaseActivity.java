/*
 * Sets up every screen in one fixed order in onCreate: the layout is wrapped by BaseViewHelper and
 * set as content, the views are bound, and only then is the presenter created, so a presenter may
 * touch bound views from its constructor. A single loading dialog is made on first use and reused.
 * onDestroy closes that dialog before it unbinds the views. Each ACTION_DOWN outside the focused
 * EditText hides the soft keyboard unless a subclass turns that off.
 */
package cn.aldevia.workgo.base.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.utils.StatusBarUtil;
import cn.aldevia.workgo.common.widget.AppDialog;
import cn.aldevia.workgo.common.widget.BaseViewHelper;
import cn.aldevia.workgo.common.widget.TextAlertDialog;

/**
 * Base of the app's screens: lays out getLayoutId() inside a BaseViewHelper (for the empty/error
 * views), binds the views, creates the presenter and draws under a transparent status bar.
 */
public abstract class AbsBaseActivity<P extends BaseActivityPresenter> extends AppCompatActivity {
    /**
     * Simple name of the runtime subclass, so each screen logs under its own tag.
     */
    protected String TAG = getClass().getSimpleName();
    protected P presenter;
    protected BaseViewHelper mBaseViewHelper;
    private Unbinder mUnbinder;
    private AppDialog mLoadingDialog;

    protected abstract int getLayoutId();

    /** true: dark status bar icons (light mode) */
    protected abstract boolean isDarkMode();

    @Nullable
    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseViewHelper = new BaseViewHelper(this, getLayoutId());
        setContentView(mBaseViewHelper.getContentLayout());
        // Content must be set before ButterKnife.bind, which looks the views up in the window.
        mUnbinder = ButterKnife.bind(this);
        // May be null, so a subclass that returns null must not use presenter anywhere.
        presenter = createPresenter();
        StatusBarUtil.transparencyBar(this);
        if (isDarkMode()) {
            StatusBarUtil.StatusBarLightMode(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before super.onDestroy keeps its window from outliving the
        // activity's.
        dismissLoading();
        if (mUnbinder != null) {
            // Unbinding sets the bound view fields back to null, and the null checks in the
            // refresh subclasses rely on that.
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    public int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight(this);
    }

    public void showLoading() {
        // Made on the first call and reused by every later call.
        if (mLoadingDialog == null) {
            mLoadingDialog = AppDialog.loading(this);
        }
        // Showing a dialog on a finishing activity can fail with a bad window token, and the
        // isShowing check makes repeated calls harmless.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showTextAlertDialog(String msg) {
        TextAlertDialog.show(this, msg).delayed2000Dismiss();
    }

    /** Whether a touch outside the focused EditText hides the keyboard. */
    public boolean isAutoHideKeyboard() {
        return true;
    }

    public void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide from. HIDE_NOT_ALWAYS leaves a keyboard
        // that was opened with SHOW_FORCED on screen.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so a drag that starts inside the field and
        // leaves it does not close the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isAutoHideKeyboard()) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                // Raw coordinates are screen positions, and a tap on the field itself keeps the
                // keyboard open.
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so the tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);
    }
}
