/*
 * Shows the user's remaining oil from the PayPresenter and plays a confetti burst each time the
 * amount is loaded; the pay button opens OilPayActivity. The amount is requested in onResume, so
 * coming back from OilPayActivity fetches it again and replays the animation. showMyOil hands the
 * value to NumberAnimTextView and fires the Konfetti emitter. Among the PayView callbacks, only
 * showMyOil and showError react.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.PayPresenter;
import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.widget.NumberAnimTextView;

import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * 我的油量: the remaining oil from the backend, counted up with confetti; the pay button opens the
 * gas station.
 */
public class MyOilActivity extends BaseActivity implements PayContract.PayView {

    /**
     * Bound by ButterKnife; initEvents and showMyOil use these views, so binding must come before
     * both.
     */
    @BindView(R.id.tv_remain_oil) NumberAnimTextView tv_remain_oil;
    @BindView(R.id.tv_pay) TextView tv_pay;
    @BindView(R.id.tv_oil_hint) TextView tv_oil_hint;
    @BindView(R.id.viewKonfetti) KonfettiView viewKonfetti;

    private PayContract.PayPresenter presenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_oil);
    }

    @Override
    protected void initData() {
        setTitle("我的油量");
        // onResume uses this presenter, so it has to exist before the first resume.
        presenter = new PayPresenter(this);
    }

    @Override
    protected void initEvents() {
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited; onResume refreshes the balance when this screen comes back
                // to the front.
                startActivity(new Intent(MyOilActivity.this, OilPayActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so each return to this screen reloads the
        // balance and replays the confetti.
        presenter.requestMyOil(UserSession.getInstance().getUserId());
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before super.onDestroy.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void showMyOil(MyOilBean myOil) {
        // The server's value is passed as is; the counting animation is left to
        // NumberAnimTextView.
        tv_remain_oil.setNumberString(myOil.getRemainOil());
        // Particles fly in any direction from 0 to 359 degrees at speeds from 1 to 5. They fade
        // out after 2000 ms and are rectangles or circles built from Size(12, 5f). They spawn
        // along y = -50, from x = -50 to the view's width + 50; on a view 1080 wide that is -50 to
        // 1130. Before layout the width is 0, which narrows the range to -50 to 50. burst(100)
        // releases 100 particles at once.
        viewKonfetti.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                .burst(100);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int code, String message) {
        // On failure the previous number stays and no confetti plays.
        ToastUtil.showShort(message);
    }

    @Override
    public void showCourse(CourseBean response) {
    }

    @Override
    public void showPayRecords(PayRecordBean it) {
    }

    @Override
    public void showTickets(List<UserCardBean.Ticket> data) {
    }

    @Override
    public void showPayLevel(PayLevelBean response) {
    }

    @Override
    public void showAliPay(AliPayBean it) {
    }

    @Override
    public void showVerifySale(VerifySaleBean it) {
    }

    @Override
    public void showWxPay(WXPayBean it) {
    }

    @Override
    public void showWxPayRetry(WXPayBean it) {
    }

    @Override
    public void showPayResult(BaseResp it) {
    }

    @Override
    public void showNewUser(NewUserBean kekeResult) {
    }

    @Override
    public void showFidPay(FidPayBean it) {
    }
}
