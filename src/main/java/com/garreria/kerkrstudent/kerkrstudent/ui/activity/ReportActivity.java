/*
 * Reports a reviewed photo: the photoId extra and the typed reason go to
 * DailyPresenter.requestReport, and a showReport answer closes the screen with RESULT_OK. The
 * presenter drives the progress dialog through showLoading and hideLoading. It reports failures
 * through showError, which only shows a toast, so the user can edit the reason and submit again.
 * The other ExerciseView callbacks are empty.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ExerciseContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.DailyPresenter;
import com.garreria.kerkrstudent.kerkrstudent.bean.AskQuestionBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReCheckBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReportResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ScoreResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareBean;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;

/**
 * 举报一张批改照片（extra photoId）：填写原因后提交，成功后带 RESULT_OK 返回列表。
 */
public class ReportActivity extends BaseActivity implements ExerciseContract.ExerciseView {

    private ExerciseContract.ExercisePresenter presenter;
    private EditText reasonInput;
    /**
     * Read once in initData from the extra; it is null if the caller did not pass it, and it is
     * sent as it is.
     */
    private String photoId;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initData() {
        photoId = getIntent().getStringExtra("photoId");
        presenter = new DailyPresenter(this);
        reasonInput = findViewById(R.id.et_report_reason);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.btn_report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonInput.getText().toString().trim();
                // A blank reason is rejected locally; for example "   " trims to empty, so no
                // request is sent.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showShort(getString(R.string.review_report_empty));
                    return;
                }
                // The button stays enabled, so every tap with a non-empty reason sends its own
                // request.
                presenter.requestReport(UserSession.getInstance().getUserId(), photoId, reason);
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void showReport(ReportResultBean it) {
        // The ReportResultBean contents are not checked; reaching this callback counts as success.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showScore(ScoreResultBean it) {
    }

    @Override
    public void showDailyDetail(DailyDetailBean it) {
    }

    @Override
    public void showResult(BaseResp it) {
    }

    @Override
    public void showReCheck(ReCheckBean it) {
    }

    @Override
    public void showAskQuestion(AskQuestionBean it) {
    }

    @Override
    public void showShare(ShareBean it) {
    }

    @Override
    public void showLoading() {
        // hideLoading closes the dialog this opens.
        showProgressDialog(getString(R.string.review_sending));
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(int errorCode, String message) {
        // The screen stays open with the reason still typed in, so the user can retry.
        ToastUtil.showShort(message);
    }
}
