/*
 * Binds the order list screen's toolbar, small title, spacer, list, empty text and refresh layout
 * into MyOrderActivity, on top of the base refresh activity's binding. Construction runs the base
 * binding first and then assigns this screen's fields. Unbind clears this screen's fields and then
 * hands over to the base, so both levels are set up and torn down as a pair.
 */
package cn.aldevia.workgo.modules.mine.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseRefreshActivity_ViewBinding;

/**
 * Hand-written in the form Butterknife generates (its annotation processor can't run here).
 */
public class MyOrderActivity_ViewBinding extends AbsBaseRefreshActivity_ViewBinding {
  private MyOrderActivity target;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    // A Java constructor must call super first, so the base class's bindings are in place before
    // this screen's fields are assigned.
    super(target, source);
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitleSmall = Utils.findRequiredViewAsType(source, R.id.tv_title_small, "field 'mTvTitleSmall'", TextView.class);
    target.mStartBarHeight = Utils.findRequiredView(source, R.id.start_bar_height, "field 'mStartBarHeight'");
    target.mRvMyOrder = Utils.findRequiredViewAsType(source, R.id.rv_my_order, "field 'mRvMyOrder'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mTvEmpty'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // Because this check throws before super.unbind is reached, a repeated call through this
    // subclass cannot run the base unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitleSmall = null;
    target.mStartBarHeight = null;
    target.mRvMyOrder = null;
    target.mTvEmpty = null;
    target.mRefreshLayout = null;
    super.unbind();
  }
}
