/*
 * Lists popular activities and forwards like/unlike votes to the server. initData connects the
 * RecyclerView to an EventListAdapter that shares the events list. initEvents subscribes to
 * UpDownEvent through RxHelper and requests the list from hotListActivity.jspx, replacing the rows
 * on success. Each UpDownEvent received becomes an upDown call to upDownActivity.jspx. onDestroy
 * disposes through DisposableManager, using the same activity key that was given to the
 * subscription.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.UpDownEvent;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.rx.RxHelper;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.EventListAdapter;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门活动：EventListAdapter 显示活动列表；点赞(UpDownEvent)同步到服务端
 */
public class HotsEventActivity extends BaseActivity {

    /**
     * Shared by reference with the adapter. It is filled in place and never reassigned, so
     * notifyDataSetChanged shows the new rows.
     */
    private List<EventListBean.resultList> events = new ArrayList<>();
    private EventListAdapter adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_hots_event);
    }

    @Override
    protected void initData() {
        setTitle(R.string.title_hots_event);
        RecyclerView recyclerView = findViewById(R.id.rv_events);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EventListAdapter(this, events);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        // Every UpDownEvent delivered here turns into a server call; errors on the stream are
        // ignored.
        RxHelper.subscribe(this, UpDownEvent.class, new RxHelper.SubscribeCallback<UpDownEvent>() {
            @Override
            public void onNext(UpDownEvent event) {
                upDown(event);
            }

            @Override
            public void onError() {
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getInstance().getUserId());
        // Only one request is made, startIndex 0 with pageCount 20; this screen fetches no further
        // pages.
        params.put("startIndex", 0);
        params.put("pageCount", 20);
        HttpManager.getInstance().getData("/garreria/hotListActivity.jspx", params, new ResultCallback<EventListBean>(this) {
            @Override
            public void onSuccess(EventListBean result) {
                // Clearing before adding makes a repeated response replace the rows rather than
                // append to them; getResultList must return a non-null list, because addAll
                // rejects null.
                events.clear();
                events.addAll(result.getResultList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showShort(message);
            }
        });
    }

    /**
     * Sends one vote made of the current user id, the event's actNumber and its status. Nothing is
     * refreshed on success, and a failure only shows the server's message.
     */
    private void upDown(UpDownEvent event) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("actNumber", event.getActNumber());
        params.put("status", event.getStatus());
        HttpManager.getInstance().getData("/garreria/upDownActivity.jspx", params, new ResultCallback<BaseResp>(this) {
            @Override
            public void onSuccess(BaseResp result) {
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showShort(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Called with this, the same key passed to RxHelper.subscribe, and before super.onDestroy.
        DisposableManager.getInstance().dispose(this);
        super.onDestroy();
    }
}
