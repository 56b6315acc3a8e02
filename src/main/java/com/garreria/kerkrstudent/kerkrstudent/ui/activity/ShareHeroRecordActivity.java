/*
 * Lists the user's share rewards. initData builds the ShareHeroPresenterImpl and a
 * ShareHeroRecordAdapter over the records list, and initEvents requests the records with arguments
 * 1 and 20. onRecords replaces the list contents in place and refreshes the adapter. Only
 * onRecords and showError act, and no further page is requested.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ShareHeroApi;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.ShareHeroPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.ShareHeroRecordAdapter;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录: the user's share rewards (the first page).
 */
public class ShareHeroRecordActivity extends BaseActivity implements ShareHeroApi.ShareHeroCallback {

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

    private ShareHeroApi.ShareHeroRequest presenter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled rather than reassigned.
     */
    private List<ShareHeroRecordBean.ShareHeroRecord> records;
    private ShareHeroRecordAdapter adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_share_hero_record);
    }

    @Override
    protected void initData() {
        setTitle("邀请记录");
        presenter = new ShareHeroPresenterImpl(this);
        records = new ArrayList<>();
        adapter = new ShareHeroRecordAdapter(records);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        // Requested once at setup; nothing reloads it later, so the list reflects the records as
        // they were when the screen opened.
        presenter.getRecords(UserSession.getInstance().getUserId(), 1, 20);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter created in initData, before super.onDestroy.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onRecords(ShareHeroRecordBean bean) {
        records.clear();
        // A null record list leaves the view empty instead of making addAll throw.
        if (bean.getRecords() != null) {
            records.addAll(bean.getRecords());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInfo(ShareHeroInfoBean info) {
    }

    @Override
    public void onOperationResult(BaseResp result) {
    }

    @Override
    public void onBaseResult(BaseResp result) {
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
}
