/*
 * Hosts the two bottom tabs. onCreate wires both tab labels to onClick, shows Home and registers
 * on the default EventBus, and onDestroy unregisters. Each tab switch runs one fragment
 * transaction that adds the target fragment on first use, hides the other one and shows the
 * target, then recolours the two labels. A string event equal to EVENT_CLEAR_CACHE arrives on the
 * main thread. It empties Glide's memory cache and deletes everything under the internal and
 * external cache directories, leaving the directories themselves in place.
 */
package cn.aldevia.workgo.modules;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.modules.home.HomeFragment;
import cn.aldevia.workgo.modules.mine.MineFragment;

import com.bumptech.glide.Glide;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the Home and Mine tabs over a bottom bar.
 */
public class MyMainActivity extends AbsBaseActivity<BaseActivityPresenter> implements View.OnClickListener {
    /**
     * Posted as a plain String on the default EventBus. onEvent matches it with equals, so any
     * other posted string is ignored.
     */
    public static final String EVENT_CLEAR_CACHE = "event_bus_clear_cache";

    private TextView mTabHome;
    private TextView mTabMine;
    /**
     * Both fragments are created lazily by showTab and kept for the activity's life, so later
     * switches reuse the same instances instead of adding new ones.
     */
    private HomeFragment mHomeFragment;
    private MineFragment mMineFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected BaseActivityPresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabHome = findViewById(R.id.tv_tab_home);
        mTabMine = findViewById(R.id.tv_tab_mine);
        mTabHome.setOnClickListener(this);
        mTabMine.setOnClickListener(this);
        // Index 0 makes Home the first visible tab and sets the starting label colours.
        showTab(0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the Mine label, including the Home label, maps to index 0.
        showTab(v.getId() == R.id.tv_tab_mine ? 1 : 0);
    }

    /** 0: Home, 1: Mine. A tab's fragment is made the first time it is shown, then hidden and shown. */
    public void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (index == 0) {
            if (mHomeFragment == null) {
                mHomeFragment = new HomeFragment();
                ft.add(R.id.fl_main_content, mHomeFragment);
            }
            // On the very first call the Mine fragment is still null, so hide skips it.
            hide(ft, mMineFragment);
            ft.show(mHomeFragment);
        } else {
            if (mMineFragment == null) {
                mMineFragment = new MineFragment();
                ft.add(R.id.fl_main_content, mMineFragment);
            }
            hide(ft, mHomeFragment);
            ft.show(mMineFragment);
        }
        // Unlike commit, this does not throw when it runs after the activity's state has been
        // saved. A switch made then may not survive a state restore.
        ft.commitAllowingStateLoss();
        int selected = ContextCompat.getColor(this, R.color.base_tab_selected);
        int normal = ContextCompat.getColor(this, R.color.base_tab_normal);
        // For index 0 or 1, exactly one label takes the selected colour.
        mTabHome.setTextColor(index == 0 ? selected : normal);
        mTabMine.setTextColor(index == 1 ? selected : normal);
    }

    /**
     * Lets showTab hide a tab that has not been created yet without a null check at each call
     * site.
     */
    private void hide(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (EVENT_CLEAR_CACHE.equals(event)) {
            Glide.get(this).clearMemory();
            deleteContents(getCacheDir());
            // getExternalCacheDir can return null when external storage is unavailable, and
            // deleteContents then does nothing.
            deleteContents(getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or on an I/O error, which ends the recursion for
        // that entry. Recursing before each delete empties a directory before it is removed. A
        // failed delete is not reported.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteContents(f);
                f.delete();
            }
        }
    }
}
