/*
 * Draws a two-state toggle whose state changes only through open() and close(), each of which
 * redraws. It measures to 48x28dp unless the parent constrains it, and paints the track and knob
 * from the current size.
 */
package cn.aldevia.workgo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A toggle drawn as a rounded track with a round knob. A click does not toggle it: the click
 * listener decides and calls open() or close().
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open() {
        opened = true;
        invalidate();
    }

    public void close() {
        opened = false;
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The radius is half the height, so the track ends are semicircles and the knob fills the
        // height less 2px. When opened, the knob centre sits r from the right edge: for w=96 and
        // h=56 it is at x=68, otherwise at x=28.
        float r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? Color.parseColor("#4CD964") : Color.parseColor("#D8D8D8"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(opened ? w - r : r, r, r - 2, paint);
    }
}
