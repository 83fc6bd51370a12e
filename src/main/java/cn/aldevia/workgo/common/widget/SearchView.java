/*
 * A compound search box inflated from view_search, made of an EditText and a clear icon. The
 * constructor reads optional XML attributes for the hint, the field and own backgrounds, and
 * initial focus, then wires the listeners. Every text change strips newlines and tabs, toggles the
 * clear icon and reports the trimmed text to OnSearchListener. The keyboard's search or enter
 * action reports it again and hides the keyboard, but rejects empty input with a toast. The clear
 * icon empties the field and calls onClearKeywords. Detaching from the window calls onBackPressed,
 * and focus changes on the field are re-reported as coming from this view.
 */
package cn.aldevia.workgo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldevia.workgo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchView extends ConstraintLayout implements View.OnClickListener {

    private ImageView ivClear;
    private EditText etSearch;

    private OnSearchListener listener;
    /**
     * Receives focus changes of the inner EditText, with this SearchView passed as the view.
     */
    private OnFocusChangeListener focusChangeListener;

    public interface OnSearchListener {

        void onSearchListener(String keyword);

        void onClearKeywords();

        void onBackPressed();
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_search, this);
        etSearch = findViewById(R.id.et_search);
        ivClear = findViewById(R.id.iv_clear);

        if (attrs != null) {
            // The TypedArray is recycled in finally, even if reading an attribute throws.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchView, defStyleAttr, 0);
            try {

                final String hint = a.getString(R.styleable.SearchView_searchHint);
                if (!TextUtils.isEmpty(hint))
                    etSearch.setHint(hint);

                // 0 means the attribute is absent, so the default rounded drawable is used.
                final int drawableEditTextBg = a.getResourceId(R.styleable.SearchView_android_editTextBackground, 0);
                if (drawableEditTextBg != 0) {
                    etSearch.setBackgroundResource(drawableEditTextBg);
                } else {
                    etSearch.setBackgroundResource(R.drawable.shape_rect_radius_15dp_bg_bce7ff);
                }

                // Without the attribute, the color resource color_ffffff is the background.
                final int drawableBg = a.getResourceId(R.styleable.SearchView_searchBackground, R.color.color_ffffff);
                setBackgroundResource(drawableBg);

                // This is false unless set, so by default the container, not the field, takes
                // focus.
                final boolean focusable = a.getBoolean(R.styleable.SearchView_searchFocusable, false);
                setCustomFocusable(focusable);
            } finally {
                a.recycle();
            }
        }

        ivClear.setVisibility(View.GONE);

        ivClear.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, pasting "a\tb\n" yields "ab". The setText re-enters this watcher,
                // but the second pass finds nothing to strip, so it stops after one nested call.
                String text = etSearch.getText().toString();
                String filtered = stringFilter(text);
                if (!text.equals(filtered)) {
                    etSearch.setText(filtered);
                }

                // The caret goes to the end after every change, including the rewrite above.
                etSearch.setSelection(etSearch.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon follows the untrimmed length, so a field of only spaces shows the icon
                // while the listener receives an empty keyword.
                if (etSearch.getText().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }

                String keywords = etSearch.getText().toString().trim();
                if (listener != null) {
                    listener.onSearchListener(keywords);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_NULL) {
                    String keywords = etSearch.getText().toString().trim();
                    // Empty trimmed input shows a toast and returns false, leaving the action to
                    // default handling without calling the listener.
                    if (TextUtils.isEmpty(keywords)) {
                        Toast.makeText(getContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    if (listener != null) {
                        listener.onSearchListener(keywords);
                    }

                    // The keyboard is hidden only after a non-empty search has been reported.
                    toggleKeyboard(etSearch, false);

                    return true;
                }

                return false;
            }
        });

        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(SearchView.this, hasFocus);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear) {
            // setText("") runs through the text watcher, so the listener gets onSearchListener
            // with an empty keyword before onClearKeywords.
            etSearch.setText("");

            if (listener != null) {
                listener.onClearKeywords();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (listener != null) {
            listener.onBackPressed();
        }
    }

    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public void setFocusChangedListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    /**
     * true focuses the field. false makes this container focusable and moves focus onto it, away
     * from the field.
     */
    public void setCustomFocusable(boolean focusable) {
        if (focusable) {
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
        } else {
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    /**
     * Resource id 0 is ignored and leaves the current hint.
     */
    public void setHint(@StringRes int resId) {
        if (resId != 0) {
            etSearch.setHint(resId);
        }
    }

    public void setHint(String hint) {
        etSearch.setHint(hint);
    }

    public void setText(String text) {
        etSearch.setText(text);
    }

    /**
     * Removes every newline and tab, for example "x\ny" becomes "xy". The pattern is compiled on
     * each call.
     */
    private String stringFilter(String str) throws PatternSyntaxException {

        String regEx = "[\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);

        return m.replaceAll("");
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    /**
     * Hiding uses the field's window token. Showing asks the input method to show for that field
     * with no flags.
     */
    public void toggleKeyboard(EditText editText, boolean show) {
        InputMethodManager m = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            m.showSoftInput(editText, 0);
        } else {
            m.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
