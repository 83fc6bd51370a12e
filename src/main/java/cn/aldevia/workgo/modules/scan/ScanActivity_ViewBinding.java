/*
 * Assigns fourteen of ScanActivity's views, from the capture preview and crop frame to the
 * pay-code image and channel label. It registers one debounced listener on the pay-channel row,
 * tvLight, ivScan and ivPay. unbind nulls every field before detaching the four listeners, and
 * throws if called a second time.
 */
package cn.aldevia.workgo.modules.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.common.widget.BackTitleBar;

/**
 * Binds ScanActivity's views and sends the four tabs' clicks to clickTab.
 */
public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * These are kept apart from the activity's fields because unbind nulls those first and still
   * needs these to detach the listeners.
   */
  private View view7f0801b1;

  private View view7f0801b2;

  private View view7f0801b3;

  private View view7f0801b4;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // Shared by all four clickable views, so clickTab receives the tapped view and must tell the
    // views apart itself.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    };
    target.mBottomBg = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bg, "field 'mBottomBg'", TextView.class);
    target.mCaptureContainter = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'mCaptureContainter'", RelativeLayout.class);
    target.mCaptureCropLayout = Utils.findRequiredViewAsType(source, R.id.capture_crop_layout, "field 'mCaptureCropLayout'", RelativeLayout.class);
    target.mCaptureScanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'mCaptureScanLine'", ImageView.class);
    // The preview is typed as SurfaceView. A layout that puts another view type under this id
    // fails here rather than later.
    target.mSurfaceview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'mSurfaceview'", SurfaceView.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.ivPayCode = Utils.findRequiredViewAsType(source, R.id.iv_paycode, "field 'ivPayCode'", ImageView.class);
    target.lyPayCode = Utils.findRequiredViewAsType(source, R.id.ly_paycode, "field 'lyPayCode'", RelativeLayout.class);
    target.tvPayChannel = Utils.findRequiredViewAsType(source, R.id.tv_pay_channel, "field 'tvPayChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_channel, "field 'llPayChannel' and method 'clickTab'");
    target.llPayChannel = Utils.castView(view, R.id.ll_pay_channel, "field 'llPayChannel'", LinearLayout.class);
    view7f0801b1 = view;
    view.setOnClickListener(click);
    // tabScan is stored as a plain View with no cast and no listener, so any view type under this
    // id is accepted.
    target.tabScan = Utils.findRequiredView(source, R.id.tab_scan, "field 'tabScan'");
    view = Utils.findRequiredView(source, R.id.tv_light, "field 'tvLight' and method 'clickTab'");
    target.tvLight = Utils.castView(view, R.id.tv_light, "field 'tvLight'", TextView.class);
    view7f0801b2 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'clickTab'");
    // ivScan and ivPay are cast to TextView, so the views under iv_scan and iv_pay must be
    // TextViews or binding throws.
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", TextView.class);
    view7f0801b3 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_pay, "field 'ivPay' and method 'clickTab'");
    target.ivPay = Utils.castView(view, R.id.iv_pay, "field 'ivPay'", TextView.class);
    view7f0801b4 = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // The local copy lets the fields be cleared after this.target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBg = null;
    target.mCaptureContainter = null;
    target.mCaptureCropLayout = null;
    target.mCaptureScanLine = null;
    target.mSurfaceview = null;
    target.top_toolbar = null;
    target.ivPayCode = null;
    target.lyPayCode = null;
    target.tvPayChannel = null;
    target.llPayChannel = null;
    target.tabScan = null;
    target.tvLight = null;
    target.ivScan = null;
    target.ivPay = null;

    // Detaching drops each view's reference to the shared anonymous listener, which captured the
    // activity.
    view7f0801b1.setOnClickListener(null);
    view7f0801b1 = null;
    view7f0801b2.setOnClickListener(null);
    view7f0801b2 = null;
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
    view7f0801b4.setOnClickListener(null);
    view7f0801b4 = null;
  }
}
