/*
 * Builds a horizontal row in code: a weighted text field, a 24dp clear icon and an 80x32dp
 * picture-code image. It then reads the hint, input type and showVerificationCode flag from the
 * XML attributes. Each text change toggles the clear icon and reports emptiness to the optional
 * listener. Tapping the icon empties the field, which runs that same text-change path, and then
 * calls onClearKeywords. Callers reach the field and the image through the getters.
 */
package cn.aldevia.workgo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.aldevia.workgo.R;

/**
 * An EditText with a one-tap clear icon (shown while there is text) and, for picture-code fields
 * (app:showVerificationCode), the picture-code image at its end.
 */
public class OnekeyEditTextView extends LinearLayout {

    /**
     * Both callbacks are optional; onTextChanged fires after each edit and tells whether the field
     * is now empty.
     */
    public interface OnOnekeyClearListener {
        void onTextChanged(boolean isEmpty);

        void onClearKeywords();
    }

    private EditText etContent;
    private ImageView ivClear;
    private ImageView ivVerificationCode;
    private OnOnekeyClearListener listener;

    public OnekeyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Pixels per dp, used to size the icons: at density 2.0 the clear icon is 48x48 px and the
        // code image is 160x64 px.
        float density = getResources().getDisplayMetrics().density;

        etContent = new EditText(context);
        etContent.setSingleLine(true);
        // Width 0 with weight 1 lets the field take all the width the icons leave.
        addView(etContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivClear = new ImageView(context);
        ivClear.setImageResource(R.mipmap.login_close);
        ivClear.setVisibility(GONE);
        addView(ivClear, new LayoutParams((int) (24 * density), (int) (24 * density)));
        ivVerificationCode = new ImageView(context);
        ivVerificationCode.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(ivVerificationCode, new LayoutParams((int) (80 * density), (int) (32 * density)));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OnekeyEditTextView);
        etContent.setHint(a.getString(R.styleable.OnekeyEditTextView_android_hint));
        // Falls back to plain text when the layout sets no inputType.
        etContent.setInputType(a.getInt(R.styleable.OnekeyEditTextView_android_inputType, InputType.TYPE_CLASS_TEXT));
        ivVerificationCode.setVisibility(a.getBoolean(R.styleable.OnekeyEditTextView_showVerificationCode, false) ? VISIBLE : GONE);
        a.recycle();

        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs the watcher below first, so the listener hears onTextChanged(true)
                // before onClearKeywords.
                etContent.setText("");
                if (listener != null) {
                    listener.onClearKeywords();
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = s.length() == 0;
                ivClear.setVisibility(isEmpty ? GONE : VISIBLE);
                if (listener != null) {
                    listener.onTextChanged(isEmpty);
                }
            }
        });
    }

    public EditText getEtContent() {
        return etContent;
    }

    public ImageView getIvVerificationCode() {
        return ivVerificationCode;
    }

    public void setListener(OnOnekeyClearListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to the inner field, alongside the built-in watcher that drives the clear icon.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        etContent.addTextChangedListener(watcher);
    }

    public void setText(String text) {
        etContent.setText(text);
    }
}
