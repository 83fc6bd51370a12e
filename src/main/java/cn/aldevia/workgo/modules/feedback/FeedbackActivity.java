/*
 * Collects and sends user feedback. onCreate binds the type spinner, the two text fields and the
 * submit button, then requests the type names and fills the spinner when they arrive. submit
 * checks that a type is chosen and the trimmed content is not empty, then shows a loading state
 * and posts the type name, content and contact. On success it toasts and closes the screen; on
 * failure it only drops the loading state.
 */
package cn.aldevia.workgo.modules.feedback;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import cn.aldevia.workgo.R;
import cn.aldevia.workgo.base.activity.AbsBaseActivity;
import cn.aldevia.workgo.base.presenter.BaseActivityPresenter;
import cn.aldevia.workgo.common.utils.IntentUtil;
import cn.aldevia.workgo.common.utils.ToastUtil;
import cn.aldevia.workgo.http.ApiResult;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsAutoRequestCallback;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;
import cn.aldevia.workgo.http.interfaces.ApiAction;
import cn.aldevia.workgo.http.interfaces.ApiKeys;

/**
 * Feedback: a type from /fr/feedback/listType, the text and a way to reach the user, sent with
 * /fr/feedback/add.
 */
public class FeedbackActivity extends AbsBaseActivity {
    private Spinner spType;
    private EditText etContent;
    private EditText etContact;

    public static void open(Context context) {
        IntentUtil.startActivity(context, FeedbackActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Nullable
    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spType = findViewById(R.id.sp_type);
        etContent = findViewById(R.id.et_content);
        etContact = findViewById(R.id.et_contact);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Until this request succeeds the spinner has no adapter, so getSelectedItem is null and
        // submit refuses to send. A failed load leaves it that way and shows nothing here.
        Request.build(ApiAction.POST_FEED_BACK_LIST_TYPE).sendRequest(new AbsSingleTypeCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // An empty list gives an empty spinner, which submit also treats as no selection.
                spType.setAdapter(new ArrayAdapter<>(FeedbackActivity.this, android.R.layout.simple_spinner_dropdown_item, data));
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        // Content is trimmed first, so whitespace-only text counts as empty. Contact may be blank
        // and is then sent as an empty string.
        if (spType.getSelectedItem() == null || TextUtils.isEmpty(content)) {
            showTextAlertDialog("请选择类型并填写反馈内容");
            return;
        }
        // Shown only after validation passes, and dismissed in both callbacks below, so neither
        // outcome leaves it showing.
        showLoading();
        Request.build(ApiAction.POST_FEED_BACK)
                .addBodyParams(ApiKeys.FEEDBACKTYPENAME, spType.getSelectedItem().toString())
                .addBodyParams(ApiKeys.INFO, content)
                .addBodyParams(ApiKeys.CONTRACTWAY, etContact.getText().toString().trim())
                .sendRequest(new AbsAutoRequestCallback(this) {
                    @Override
                    protected void onSuccess(ApiResult result) {
                        dismissLoading();
                        ToastUtil.getInstance().shortToast("提交成功，感谢您的反馈");
                        finish();
                    }

                    @Override
                    protected void onFail(Exception cause, String msg) {
                        // Failure leaves the form filled so it can be submitted again. This method
                        // shows no message of its own.
                        dismissLoading();
                    }
                });
    }
}
