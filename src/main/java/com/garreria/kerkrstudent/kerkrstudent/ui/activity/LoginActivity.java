/*
 * Signs a user in with an SMS code through a CreditPresenter, which answers through the
 * AccountApi.AccountCallback methods here. The flow is a chain: the obtain-code button asks for a
 * code for the typed phone, and the login button submits the phone and the code. onVerifyCode then
 * requests the user info, and onUserInfo stores it in UserSession and finishes with RESULT_OK. The
 * phone field is state shared between the click handlers and onVerifyCode.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.widget.EditText;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.AccountApi;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenter;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;

/**
 * 登录：手机号收验证码，验证后取用户资料存入UserSession，返回来时的页面
 */
public class LoginActivity extends BaseActivity implements AccountApi.AccountCallback {

    private EditText phoneInput;
    private EditText codeInput;
    private AccountApi.AccountRequest presenter;
    /**
     * Trimmed number captured on each button click; onVerifyCode reads it, so it holds what was
     * typed at the last click.
     */
    private String phone;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        setTitle(R.string.label_login);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        // Created in initData, before initEvents attaches the handlers that use it; onDestroy
        // releases it.
        presenter = new CreditPresenter(this);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.tv_obtain_code).setOnClickListener(v -> {
            // No empty or format check is done here before the request is sent.
            phone = phoneInput.getText().toString().trim();
            presenter.obtainCode(phone);
        });
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            phone = phoneInput.getText().toString().trim();
            // Re-reads the phone, so a number edited after the code was requested is the one
            // verified and later used for the user-info request.
            presenter.verifyCode(phone, codeInput.getText().toString().trim());
        });
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onObtainCode(ObtainCodeBean result) {
        ToastUtil.showShort(getString(R.string.hint_code_sent));
    }

    @Override
    public void onVerifyCode(VerifyCodeBean result) {
        // Second step of the login: verification succeeded, so the profile is fetched for the same
        // phone; the VerifyCodeBean itself is not read.
        presenter.getUserInfo(phone, "", "", 0);
    }

    @Override
    public void onUserInfo(UserInfoBean result) {
        // The session is saved before finishing, so the caller receives RESULT_OK only once
        // UserSession holds the new user.
        UserSession.getInstance().saveUserInfo(result);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int errorCode, String message) {
        // Failures reported by the presenter at any step only show the message; the screen stays
        // open so the user can try again.
        ToastUtil.showShort(message);
    }

    /**
     * The callbacks from here on are required by AccountCallback but do nothing on this screen.
     */
    @Override
    public void onModifyResult(BaseResp result) {

    }

    @Override
    public void onDeleteResult(BaseResp result) {

    }

    @Override
    public void onUserInfoUpdated(UserInfoBean result) {

    }

    @Override
    public void onBindResult(BaseResp result) {

    }

    @Override
    public void onObtainCodeRetry(ObtainCodeBean result) {

    }

    @Override
    public void onSavePassword(SavePasswordBean result) {

    }

    @Override
    public void onSubmitResult(BaseResp result) {

    }

    @Override
    public void onFeedback(FeedbackBean result) {

    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean result) {

    }

    @Override
    public void onAddCredit(AddCreditBean result) {

    }

    @Override
    public void onCredit(CreditBean result) {

    }

    @Override
    public void onSendWish(SendWishBean result) {

    }

    @Override
    public void onUploadAvatarPrepared(UploadAvatarBean result) {

    }

    @Override
    public void onUploadAvatar(UploadAvatarResult result) {

    }
}
