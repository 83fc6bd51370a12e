package cn.aldevia.workgo.common.utils;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Hides the list and shows the empty view with the text and the icon above it.
     */
    public static void addEmptyView(RecyclerView recyclerView, TextView emptyView, @StringRes int msg, @DrawableRes int icon) {
        recyclerView.setVisibility(View.GONE);
        emptyView.setText(msg);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        emptyView.setVisibility(View.VISIBLE);
    }

    public static void removeEmptyView(RecyclerView recyclerView, TextView emptyView) {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
