/*
 * Fills and clears the refreshLayout field of AbsBaseRefreshActivity for ButterKnife.bind. Given
 * only the activity, it looks the view up under the window's decor view.
 */
package cn.aldevia.workgo.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AbsBaseRefreshActivity_ViewBinding implements Unbinder {
  private AbsBaseRefreshActivity target;

  @UiThread
  public AbsBaseRefreshActivity_ViewBinding(AbsBaseRefreshActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsBaseRefreshActivity_ViewBinding(AbsBaseRefreshActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SmartRefreshLayout, so every layout of such
    // a screen needs it.
    target.mBaseRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mBaseRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsBaseRefreshActivity target = this.target;
    // A second unbind throws, so each binding can be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseRefreshLayout = null;
  }
}
