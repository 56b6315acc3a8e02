/*
 * Lists the user's coupons using the TicketSelectAdapter from the payment bottom sheet. initData
 * builds the PayPresenter and the adapter over a tickets list that this activity owns. initEvents
 * asks the presenter for the user's cards, and the presenter answers through the PayView methods.
 * Only showTickets and showError act on the answer. Item clicks do nothing, so the list is
 * display-only.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.OnItemClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.TicketSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡券: the user's coupons (the first 20), in the coupon sheet's list.
 */
public class MyCardActivity extends BaseActivity implements PayContract.PayView {

    /**
     * Filled by MyCardActivity_ViewBinding; it must be bound before initData sets its layout
     * manager and adapter.
     */
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

    private PayContract.PayPresenter presenter;
    /**
     * Handed to the adapter by reference, so showTickets changes it in place instead of replacing
     * it.
     */
    private List<UserCardBean.Ticket> tickets;
    private TicketSelectAdapter ticketAdapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_card);
    }

    @Override
    protected void initData() {
        setTitle("我的卡券");
        presenter = new PayPresenter(this);
        tickets = new ArrayList<>();
        // The click listener is empty, so tapping a coupon neither selects it nor returns it.
        ticketAdapter = new TicketSelectAdapter(tickets, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(ticketAdapter);
    }

    @Override
    protected void initEvents() {
        // Requested once, when events are set up; the list is not reloaded when the screen
        // resumes.
        presenter.requestUserCards(UserSession.getInstance().getUserId(), 0, 0, 20);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter created in initData, before super.onDestroy.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void showTickets(List<UserCardBean.Ticket> data) {
        // Clearing first means a null data argument leaves an empty list rather than stale
        // coupons.
        tickets.clear();
        if (data != null) {
            tickets.addAll(data);
        }
        // The adapter is marked loaded on every response, empty or not, before it is refreshed.
        ticketAdapter.setLoaded(true);
        ticketAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int code, String message) {
        ToastUtil.showShort(message);
    }

    /**
     * The remaining PayView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void showCourse(CourseBean response) {
    }

    @Override
    public void showMyOil(MyOilBean it) {
    }

    @Override
    public void showPayRecords(PayRecordBean it) {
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
