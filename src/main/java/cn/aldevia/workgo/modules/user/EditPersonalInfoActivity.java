/*
 * Hosts a single-field editor for a personal detail, with the detail chosen by the type extra, and
 * hands saving to EditPersonalInfoActvityPresenter. The contract methods setContent, setHint and
 * getEditView let the presenter fill and reach the field. A tap on save goes straight to the
 * presenter's onClickSave.
 */
package cn.aldevia.workgo.modules.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.widget.OnekeyEditTextView;
import cn.aldevia.workgo.modules.user.contract.EditPersonalInfoActivityContract;
import cn.aldevia.workgo.modules.user.presenter.EditPersonalInfoActvityPresenter;

public class EditPersonalInfoActivity extends AbsBaseActivity<EditPersonalInfoActvityPresenter> implements
        EditPersonalInfoActivityContract.View {

    /**
     * Values for the type extra passed to open.
     */
    public static final int EDIT_USERNAME = 1;
    public static final int EDIT_SEX = 2;

    @BindView(R.id.edittext)
    OnekeyEditTextView editTextView;

    @BindView(R.id.start_bar_height)
    View mStartBarHeight;
    @BindView(R.id.top_toolbar)
    Toolbar mToolBar;
    /**
     * Records which detail is being edited; it is read from the intent in onCreate, and an intent
     * without the extra falls back to EDIT_USERNAME.
     */
    int type;

    public static void open(Context context, int type){
        Intent intent = new Intent(context,EditPersonalInfoActivity.class);
        intent.putExtra("type",type);
        IntentUtil.startActivity(context,intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type",EDIT_USERNAME);
        // Sizes the spacer to the status bar height; the cast needs the spacer's params to be
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStartBarHeight.getLayoutParams();
        params.height = getStatusBarHeight();
        mStartBarHeight.setLayoutParams(params);
        // Clears the toolbar title text, and the navigation icon closes the screen.
        mToolBar.setTitle("");
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal_info;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected EditPersonalInfoActvityPresenter createPresenter() {
        return new EditPersonalInfoActvityPresenter(this);
    }

    @OnClick({R.id.btn_save})
    public void click(View v){
    switch (v.getId()){
        case R.id.btn_save:
            presenter.onClickSave();
            break;
    }
}

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setContent(String content) {
        // Empty or null content leaves the field's current text as it is.
        if(!TextUtils.isEmpty(content))
            editTextView.setText(content);
    }

    @Override
    public void setHint(String hint) {
        // An empty hint is skipped, which keeps the hint the field already has.
        if(TextUtils.isEmpty(hint))
        return;
        editTextView.getEtContent().setHint(hint);
    }

    @Override
    public OnekeyEditTextView getEditView() {
        return editTextView;
    }

    /**
     * Returns the entered text as a plain String, read from the inner edit view.
     */
    public String getContent() {
        return editTextView.getEtContent().getText().toString();
    }
}
