/*
 * Base for paged lists. initData builds a linear RecyclerView with a MultiTypeAdapter over the
 * shared items and lets the subclass register its binders. initEvents wires pull-to-refresh and
 * the bottom-of-list loader, then starts the first onRefresh. Subclasses set pageIndex and
 * noMoreData; the scroll listener only reads noMoreData and the refreshing flag, so it does not
 * start a second load.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 列表页基类：下拉刷新 + MultiType列表，滑到底部且还有数据时加载下一页。
 * 控件由 BaseListActivity_ViewBinding 绑定；首次加载在 initEvents 里触发（子类的 presenter 已在 initData 里建好）。
 */
public abstract class BaseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private so that the generated binding can set these views before initData runs.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    AppBarLayout appBarLayout;

    protected Items items = new Items();
    protected MultiTypeAdapter adapter;
    /**
     * Never changed here; it is left to subclasses.
     */
    protected int pageIndex;
    protected boolean noMoreData;

    private LinearLayoutManager layoutManager;

    protected abstract void registerBinders();

    protected abstract void loadMore();

    @Override
    protected void initData() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter works on items itself, so subclasses change items and then notify the
        // adapter.
        adapter = new MultiTypeAdapter(items);
        // Binders have to be registered before the adapter is attached.
        registerBinders();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停止滚动时最后一项可见，且没在加载、还有下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData && !mSwipeRefreshLayout.isRefreshing()
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // For example, with 20 items the load starts when position 19 is the last
                    // visible one.
                    loadMore();
                }
            }
        });
        // The first page loads through the same path as a pull-down refresh.
        onRefresh();
    }
}
