/*
 * Shows the user's credit balance. initData creates a CreditPresenter with this activity as its
 * callback and at once requests the credit for the session's user. The presenter answers through
 * onCredit, which writes the count into the text view, or through showError, which shows a toast.
 * The request is made once per creation, not on resume, so the figure is not refreshed when the
 * user comes back to the screen.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.widget.TextView;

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
 * 我的学分：学分余额
 */
public class MyCreditActivity extends BaseActivity implements AccountApi.AccountCallback {

    private TextView creditView;
    /**
     * Created in initData and released in onDestroy; the credit request is its only use here.
     */
    private AccountApi.AccountRequest presenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_credit);
    }

    @Override
    protected void initData() {
        setTitle(R.string.label_my_credit);
        creditView = findViewById(R.id.tv_credit);
        presenter = new CreditPresenter(this);
        // creditView is assigned before the request, so onCredit has a view to write into even if
        // the answer comes back at once.
        presenter.getCredit(UserSession.getInstance().getUserId());
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onCredit(CreditBean result) {
        // getPointCount's value goes straight to setText with no formatting added.
        creditView.setText(result.getPointCount());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int errorCode, String message) {
        // On failure the text view keeps whatever it showed before.
        ToastUtil.showShort(message);
    }

    /**
     * The callbacks from here on serve other account screens and are empty here.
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
    public void onVerifyCode(VerifyCodeBean result) {

    }

    @Override
    public void onObtainCode(ObtainCodeBean result) {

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
    public void onSendWish(SendWishBean result) {

    }

    @Override
    public void onUploadAvatarPrepared(UploadAvatarBean result) {

    }

    @Override
    public void onUploadAvatar(UploadAvatarResult result) {

    }

    @Override
    public void onUserInfo(UserInfoBean result) {

    }
}
