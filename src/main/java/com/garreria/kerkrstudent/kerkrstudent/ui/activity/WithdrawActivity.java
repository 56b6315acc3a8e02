/*
 * Screen for withdrawing money to an account given by an id and a name. It reads the available
 * amount from the launching intent and caps the typed amount at that value. On confirm it
 * validates the form and passes the user id, the amount, both account fields, the encrypted
 * password and the available amount to the presenter. The presenter's results come back through
 * the callback: an error shows a toast, and success returns RESULT_OK to the caller and closes the
 * screen. The presenter is detached when the activity is destroyed.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.WithdrawContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.WithdrawPresenter;
import com.garreria.kerkrstudent.kerkrstudent.util.EncryptUtil;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_zfb_id)
    EditText etZfbId;
    @BindView(R.id.et_zfb_name)
    EditText etZfbName;
    @BindView(R.id.et_input_password)
    EditText etInputPassword;
    @BindView(R.id.button_confirm)
    Button buttonConfirm;

    private String zfbName;

    private String zfbId;

    private String money;

    private String password;

    private double maxMoney;

    private UserSession userSession;

    private WithdrawContract.Presenter request;

    /**
     * onError only shows the message from the response and leaves the form filled, so the user can
     * correct it and confirm again.
     */
    private WithdrawContract.Callback callback = new WithdrawContract.Callback() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onError(int errCode, String errMsg) {
            super.onError(errCode, errMsg);
            ToastUtil.showShort(errMsg);
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onSuccess(BaseResp response) {
            ToastUtil.showShort("提现成功");
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void initData() {
        // When the extra is missing this is 0. The watcher then cuts any positive amount to "0.0",
        // which always fails the 10 minimum.
        maxMoney = getIntent().getDoubleExtra("money", 0);
        etMoney.setHint("提现金额(当前可提现" + maxMoney + "元)");

        setTitle("申请提现");

        userSession = UserSession.getInstance();
        // The presenter is built around the callback above, so every withdraw result reaches that
        // callback.
        request = new WithdrawPresenter(callback);
    }

    @Override
    protected void initEvents() {

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Caps input at the available amount, e.g. 150 with 120.0 available becomes
                // "120.0". setText runs this watcher again, but the new value equals maxMoney, so
                // it stops. Input with no digit yet, such as a lone ".", is no number and is left.
                if (input.matches(".*\\d.*") && Double.valueOf(input) > maxMoney) {
                    etMoney.setText(String.valueOf(maxMoney));
                }
            }
        });

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput stores money, zfbId, zfbName and password as it checks them, so
                // the call below sends exactly the values that just passed.
                if (validateInput()) {
                    request.withdraw(
                            userSession.getUserId(),
                            money,
                            zfbId,
                            zfbName,
                            EncryptUtil.encrypt(password),
                            String.valueOf(maxMoney)
                    );

                }
            }
        });
    }

    /**
     * Runs its checks in order and stops at the first failure, showing that failure's toast. The
     * order is: an amount of at least 10, both account fields non-empty, then a password of six or
     * more characters. It returns true only when every check passes.
     */
    private boolean validateInput() {
        money = etMoney.getText().toString();
        String message;
        // Text with no digit, such as "" or ".", gets the same minimum-amount message as a value
        // below 10.
        if (!money.matches(".*\\d.*")) {
            message = "单次提现最低10元";
        } else {
            if (Double.valueOf(money) < 10) {
                message = "单次提现最低10元";
            } else {
                zfbId = etZfbId.getText().toString();
                zfbName = etZfbName.getText().toString();
                if (TextUtils.isEmpty(zfbId) || TextUtils.isEmpty(zfbName)) {
                    message = "请填写完成支付宝账户信息";

                } else {
                    password = etInputPassword.getText().toString();
                    // An empty password is also shorter than 6, so both conditions lead to the
                    // same message.
                    if (TextUtils.isEmpty(password) || password.length() < 6) {
                        message = "密码长度不够";
                    } else {
                        return true;
                    }
                }
            }
        }
        ToastUtil.showShort(message);
        return false;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initData has assigned the presenter.
        if (request != null) {
            request.detach();
        }
        super.onDestroy();
    }
}
