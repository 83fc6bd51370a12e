/*
 * Binds MineFragment's views to its fields and wires their clicks, using ButterKnife's Utils
 * lookups. The constructor finds each view by id in the layout root and assigns it to the
 * fragment. For each of the nine clickable views it keeps a private reference and attaches a
 * DebouncingOnClickListener that passes the clicked view to target.clickTab, so that one fragment
 * method handles every click. unbind may run only once, after the constructor: it nulls the
 * fragment's fields, detaches every listener and drops the references.
 */
package cn.aldevia.workgo.modules.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;

/**
 * Implements Unbinder so the fragment's owner can release all bindings in one call to unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings were already
   * released, which unbind checks.
   */
  private MineFragment target;

  /**
   * These View fields exist only so unbind can remove the listeners later; they hold the same
   * instances as the fragment's fields, where such fields exist.
   */
  private View llPersonalView;
  private View llMyOrderView;
  private View llAccountView;
  private View llPwdView;
  private View rightScanView;
  private View llContactUsView;
  private View llEnterpriseView;
  private View llSetupView;
  private View rlUserView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type; the quoted text names the field in that error.
    target.mStartBarHeight = Utils.findRequiredViewAsType(source, R.id.start_bar_height, "field 'mStartBarHeight'", LinearLayout.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    View view;
    // Looked up once as a plain View so the same instance is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ll_personal, "field 'mLlPersonal' and method 'clickTab'");
    target.mLlPersonal = Utils.castView(view, R.id.ll_personal, "field 'mLlPersonal'", LinearLayout.class);
    llPersonalView = view;
    // The debouncing listener filters out rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes here, so clickTab must tell them apart by p0's id.
        target.clickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'mLlMyOrder' and method 'clickTab'");
    target.mLlMyOrder = Utils.castView(view, R.id.ll_my_order, "field 'mLlMyOrder'", LinearLayout.class);
    llMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'clickTab'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    llAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pwd, "field 'mLlPwd' and method 'clickTab'");
    target.mLlPwd = Utils.castView(view, R.id.ll_pwd, "field 'mLlPwd'", LinearLayout.class);
    llPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right_scan, "field 'mRightScan' and method 'clickTab'");
    target.mRightScan = Utils.castView(view, R.id.iv_right_scan, "field 'mRightScan'", ImageView.class);
    rightScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.mTvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'mTvParkName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_contact_us, "field 'llContactUs' and method 'clickTab'");
    target.llContactUs = Utils.castView(view, R.id.ll_contact_us, "field 'llContactUs'", LinearLayout.class);
    llContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enterprise, "field 'llEnterprise' and method 'clickTab'");
    target.llEnterprise = Utils.castView(view, R.id.ll_enterprise, "field 'llEnterprise'", LinearLayout.class);
    llEnterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // vEnterprise is bound as a plain View, with no cast and no click handler.
    target.vEnterprise = Utils.findRequiredView(source, R.id.v_enterprise, "field 'vEnterprise'");
    // ll_setup and rl_user are only clickable and have no fragment field, so the error text names
    // just the method.
    view = Utils.findRequiredView(source, R.id.ll_setup, "method 'clickTab'");
    llSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user, "method 'clickTab'");
    rlUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before this.target is cleared, so the fragment's fields can still be
    // nulled below.
    MineFragment target = this.target;
    // A second call throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartBarHeight = null;
    target.mTvUser = null;
    target.mLlPersonal = null;
    target.mLlMyOrder = null;
    target.mLlAccount = null;
    target.mLlPwd = null;
    target.mMainContent = null;
    target.mRightScan = null;
    target.mTvParkName = null;
    target.ivIcon = null;
    target.tvPhone = null;
    target.llContactUs = null;
    target.llEnterprise = null;
    target.vEnterprise = null;

    // Each anonymous listener holds the fragment, so removing it keeps a view that outlives the
    // binding from keeping the fragment reachable.
    llPersonalView.setOnClickListener(null);
    llPersonalView = null;
    llMyOrderView.setOnClickListener(null);
    llMyOrderView = null;
    llAccountView.setOnClickListener(null);
    llAccountView = null;
    llPwdView.setOnClickListener(null);
    llPwdView = null;
    rightScanView.setOnClickListener(null);
    rightScanView = null;
    llContactUsView.setOnClickListener(null);
    llContactUsView = null;
    llEnterpriseView.setOnClickListener(null);
    llEnterpriseView = null;
    llSetupView.setOnClickListener(null);
    llSetupView = null;
    rlUserView.setOnClickListener(null);
    rlUserView = null;
  }
}
