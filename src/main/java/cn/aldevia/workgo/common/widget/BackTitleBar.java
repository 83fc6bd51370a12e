/*
 * A FrameLayout built in code with two children: a back text at the start edge and a centred 18sp
 * title. The title is read once from android:title at inflation, and setTitle replaces it later. A
 * click on back finishes the host activity.
 */
package cn.aldevia.workgo.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.aldevia.workgo.R;

/**
 * Title bar with a back button that finishes the host activity. The title comes from
 * android:title or setTitle.
 */
public class BackTitleBar extends FrameLayout {

    private TextView tvTitle;

    public BackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12dp to pixels, and the cast truncates: density 2.0 gives 24 px, and density
        // 1.5 gives 18 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView tvBack = new TextView(context);
        tvBack.setText("返回");
        tvBack.setPadding(padding, padding, padding, padding);
        addView(tvBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackTitleBar);
        tvTitle.setText(a.getString(R.styleable.BackTitleBar_android_title));
        // The TypedArray is recycled once the title has been read; it must not be used after this
        // line.
        a.recycle();

        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view's context is not itself an Activity, such as a wrapping context,
                // the back click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
