/*
 * setTabDatas builds one tab per title: a FrameLayout holding a vertical icon-and-title item and a
 * hidden badge. select() walks that child tree by position to swap icons and title colours, and
 * setTabUnreadCount finds a badge the same way by index. The colour, padding and icon-size setters
 * only affect tabs built after they are called, so they belong before setTabDatas.
 */
package cn.aldevia.workgo.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal tabs, each an icon over a title with an unread badge at its top right. Every tap
 * reaches the listener, a repeated tap on the selected tab too, so it also serves as a button bar.
 */
public class TabBar extends LinearLayout {
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    /**
     * Top margin of the title below the icon, in pixels.
     */
    private int textIconPadding;
    private int iconWidth = LayoutParams.WRAP_CONTENT;
    private int iconHeight = LayoutParams.WRAP_CONTENT;
    /**
     * Indexed by tab position, so both icon arrays need at least as many entries as there are
     * titles.
     */
    private int[] normalIcons;
    private int[] selectedIcons;
    /**
     * Kept across setTabDatas calls, so a rebuild keeps the same tab selected if it still exists.
     */
    private int selected;
    private OnTabSelectedListener listener;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabNormalColor(int color) {
        normalColor = color;
    }

    public void setTabSelectedColor(int color) {
        selectedColor = color;
    }

    public void setPaddingBetweenTextAndIcon(int px) {
        textIconPadding = px;
    }

    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    public void setTabDatas(String[] titles, int[] normalIcons, int[] selectedIcons) {
        this.normalIcons = normalIcons;
        this.selectedIcons = selectedIcons;
        // Rebuilding drops the old tabs together with their badge counts.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            item.addView(icon, new LayoutParams(iconWidth, iconHeight));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = textIconPadding;
            item.addView(title, titleParams);

            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setBackgroundColor(Color.RED);
            badge.setVisibility(GONE);

            FrameLayout tab = new FrameLayout(getContext());
            tab.addView(item, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            tab.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects first, so the listener runs with the icons and colours already
                    // updated.
                    select(position);
                    if (listener != null) {
                        listener.onTabSelected(position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Falls back to the first tab when the old index is past the new list; for example,
        // selected 3 with two titles selects 0.
        select(selected < titles.length ? selected : 0);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Relies on the order built in setTabDatas: child 0 of each tab is the item, and
            // within it child 0 is the icon and child 1 the title.
            LinearLayout item = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
            ((ImageView) item.getChildAt(0)).setImageResource(i == position ? selectedIcons[i] : normalIcons[i]);
            ((TextView) item.getChildAt(1)).setTextColor(i == position ? selectedColor : normalColor);
        }
    }

    /** Shows count on the badge of tab index; 0 or less hides it. */
    public void setTabUnreadCount(int index, int count) {
        // Child 1 of the tab is the badge; its text is set even when the count hides it.
        TextView badge = (TextView) ((FrameLayout) getChildAt(index)).getChildAt(1);
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
