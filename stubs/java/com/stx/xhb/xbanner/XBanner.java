/*
 * Stand-in for the XBanner library (com.stx.xhb.xbanner), which is not served: a ViewPager that
 * shows one page per model from the given layout, lets the app fill each page, reports page
 * clicks, and turns the pages every few seconds after startAutoPlay. Only the members the app calls.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private static final long AUTO_PLAY_MS = 3000;
    private final ViewPager pager;
    private List<?> models = new ArrayList<>();
    private int layoutRes;
    private XBannerAdapter adapter;
    private OnItemClickListener clickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) {
                // After the last page this goes back to page 0 with the pager's scroll, rather
                // than looping on forward as XBanner does.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size());
            }
            postDelayed(this, AUTO_PLAY_MS);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = LayoutInflater.from(getContext()).inflate(layoutRes, container, false);
                if (adapter != null) {
                    adapter.loadBanner(XBanner.this, models.get(position), page, position);
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(XBanner.this, models.get(position), position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    /** The tips list (page captions) is not shown. */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        this.layoutRes = layoutResId;
        this.models = models;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void startAutoPlay() {
        // Repeated calls only restart the delay; this stub has no way to stop the turning once
        // started, unlike XBanner, which offers stopAutoPlay.
        removeCallbacks(turn);
        postDelayed(turn, AUTO_PLAY_MS);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, int position);
    }
}
