/*
 * Connects the settings screen's views to SettingActivity fields and sends clicks from eight rows
 * to a single handler, the activity's onViewClicked, which receives the clicked view. For each
 * clickable row the constructor finds the view, stores the typed field where there is one, keeps
 * the raw view privately and attaches a debouncing listener. Unbind reverses this: it clears the
 * activity fields, then removes each listener and drops the raw view.
 */
package cn.aldevia.workgo.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevia.workgo.R;

/**
 * Hand-written in the form Butterknife generates (its annotation processor can't run here).
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each view_ field holds a clickable view only so unbind can detach its listener; each listener
   * captures the activity, so leaving it attached would keep that reference alive.
   */
  private View view_ll_new_message_notice;

  private View view_tv_privacy;

  private View view_tv_about_us;

  private View view_tv_version;

  private View view_tv_score;

  private View view_tv_quit;

  private View view_ll_park_change;

  private View view_tv_clear_cache;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar, title, spacer and park-change label are plain lookups with no listener; a
    // missing id or wrong view type throws at bind time, naming the field.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTvTitleSmall = Utils.findRequiredViewAsType(source, R.id.tv_title_small, "field 'mTvTitleSmall'", TextView.class);
    target.mStartBarHeight = Utils.findRequiredView(source, R.id.start_bar_height, "field 'mStartBarHeight'");
    target.tvParkChange = Utils.findRequiredViewAsType(source, R.id.tv_park_change, "field 'tvParkChange'", TextView.class);
    // Every clickable row follows the same steps: look up, cast into the activity field, remember
    // the raw view, attach the listener. Because all of them call the same handler, it has to tell
    // the rows apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.ll_new_message_notice, "field 'llNewMessageNotice' and method 'onViewClicked'");
    target.llNewMessageNotice = Utils.castView(view, R.id.ll_new_message_notice, "field 'llNewMessageNotice'", LinearLayout.class);
    view_ll_new_message_notice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    view_tv_privacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onViewClicked'");
    target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    view_tv_about_us = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view_tv_version = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'onViewClicked'");
    target.tvScore = Utils.castView(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    view_tv_score = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "field 'mTvQuit' and method 'onViewClicked'");
    target.mTvQuit = Utils.castView(view, R.id.tv_quit, "field 'mTvQuit'", TextView.class);
    view_tv_quit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_park_change, "field 'llParkChange' and method 'onViewClicked'");
    target.llParkChange = Utils.castView(view, R.id.ll_park_change, "field 'llParkChange'", LinearLayout.class);
    view_ll_park_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click is bound here, so there is no activity field to cast into or to clear in
    // unbind; just the raw view is kept so its listener can be detached.
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'onViewClicked'");
    view_tv_clear_cache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target right away makes any later call fail the null check above.
    this.target = null;

    // Only fields assigned in the constructor are cleared; the clear-cache row never had one.
    target.mToolBar = null;
    target.mTvTitleSmall = null;
    target.mStartBarHeight = null;
    target.tvParkChange = null;
    target.llNewMessageNotice = null;
    target.tvPrivacy = null;
    target.tvAboutUs = null;
    target.tvVersion = null;
    target.tvScore = null;
    target.mTvQuit = null;
    target.llParkChange = null;

    // Setting the listener to null releases the anonymous listener and, with it, its captured
    // reference to the activity.
    view_ll_new_message_notice.setOnClickListener(null);
    view_ll_new_message_notice = null;
    view_tv_privacy.setOnClickListener(null);
    view_tv_privacy = null;
    view_tv_about_us.setOnClickListener(null);
    view_tv_about_us = null;
    view_tv_version.setOnClickListener(null);
    view_tv_version = null;
    view_tv_score.setOnClickListener(null);
    view_tv_score = null;
    view_tv_quit.setOnClickListener(null);
    view_tv_quit = null;
    view_ll_park_change.setOnClickListener(null);
    view_ll_park_change = null;
    view_tv_clear_cache.setOnClickListener(null);
    view_tv_clear_cache = null;
  }
}
