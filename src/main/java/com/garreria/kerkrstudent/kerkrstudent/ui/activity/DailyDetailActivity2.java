/*
 * Shows one day's photos for a subject. initData reads subject and create_time, builds the list
 * with a photo binder and a report binder, and asks the presenter for the detail; showDailyDetail
 * then rebuilds the items as photo, report, photo, report. Photo cards post DailyDetailEvent on
 * RxBus, and the subscription here turns each one into an ask-question request. The detail is
 * requested again on every restart, and on destroy the voice is stopped and the binder, presenter
 * and subscription are released.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.garreria.kerkrstudent.kerkrstudent.bean.event.DailyDetailEvent;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.rx.RxHelper;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.DailyPhotoBinder;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.DailyReportBinder;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item.PhotoItem;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item.ReportItem;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * One day's homework of a subject: each photo card followed by its report card.
 * Extras: subject, create_time.
 */
public class DailyDetailActivity2 extends BaseActivity implements ExerciseContract.ExerciseView {

    private ExerciseContract.ExercisePresenter presenter;
    private DailyPhotoBinder photoBinder;
    private MultiTypeAdapter adapter;
    /**
     * Shared with the adapter, so clearing and refilling it followed by notifyDataSetChanged
     * redraws the list.
     */
    private Items items = new Items();
    private String subject;
    private String createTime;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_daily_detail);
    }

    @Override
    protected void initData() {
        subject = getIntent().getStringExtra("subject");
        // The day as text, passed unchanged with every detail request.
        createTime = getIntent().getStringExtra("create_time");
        presenter = new DailyPresenter(this);

        photoBinder = new DailyPhotoBinder(this, subject, true);
        adapter = new MultiTypeAdapter(items);
        adapter.register(PhotoItem.class, photoBinder);
        adapter.register(ReportItem.class, new DailyReportBinder(this));
        RecyclerView recyclerView = findViewById(R.id.rv_daily);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Requested in initData, before the event subscription is set up in initEvents.
        requestDetail();
    }

    @Override
    protected void initEvents() {
        // 问问老师：照片卡片发出事件，这里向老师提问
        RxHelper.subscribe(this, DailyDetailEvent.class, new RxHelper.SubscribeCallback<DailyDetailEvent>() {
            @Override
            public void onNext(DailyDetailEvent event) {
                // The event's type is sent as text, so type 1 goes as "1"; teacherId is the only
                // teacher field sent.
                presenter.requestAskQuestion(UserSession.getInstance().getUserId(), String.valueOf(event.getType()), event.getTeacherId());
            }

            @Override
            public void onError() {
            }
        });
    }

    private void requestDetail() {
        // Always the arguments 0 and 20, so this class never requests a further page.
        presenter.requestDailyDetail(UserSession.getInstance().getUserId(), subject, createTime, 0, 20);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从重拍页面返回时刷新当天的照片
        requestDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1992 shows a toast; nothing is reloaded here, because
        // onRestart does that.
        if (requestCode == 1992 && resultCode == RESULT_OK) {
            ToastUtil.showShort(getString(R.string.review_report_sent));
        }
    }

    @Override
    protected void onDestroy() {
        // The voice is stopped before the binder is released.
        photoBinder.stopVoice();
        photoBinder.release();
        presenter.release();
        // Gives this activity to DisposableManager, the same object the RxHelper subscription was
        // made with.
        DisposableManager.getInstance().dispose(this);
        super.onDestroy();
    }

    @Override
    public void showDailyDetail(DailyDetailBean it) {
        // Cleared first so that a reload after onRestart replaces the items instead of appending
        // to them.
        items.clear();
        for (DailyDetailBean.PhotoResult photo : it.getPhotoResults()) {
            // Every photo gets the day's groupId, while isToday comes from each photo.
            items.add(new PhotoItem(photo, it.getGroupId(), photo.isToday()));
            // Each report card is keyed by its photo's id and placed right after that photo.
            items.add(new ReportItem(photo.getPhotoId()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAskQuestion(AskQuestionBean it) {
        // The server's message is shown as it is.
        ToastUtil.showShort(it.getMessage());
    }

    @Override
    public void showReport(ReportResultBean it) {
    }

    @Override
    public void showScore(ScoreResultBean it) {
    }

    @Override
    public void showResult(BaseResp it) {
    }

    @Override
    public void showReCheck(ReCheckBean it) {
    }

    @Override
    public void showShare(ShareBean it) {
    }

    @Override
    public void showLoading() {
        showProgressDialog(getString(R.string.review_loading));
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(int errorCode, String message) {
        // Errors only show a toast; the page stays open with the items it already has.
        ToastUtil.showShort(message);
    }
}
