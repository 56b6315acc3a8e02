/*
 * Shows the session user's feedback questions and replies as a paged, pull-to-refresh list, and
 * lets the user submit new feedback or swipe a row open to delete it. Network work goes through
 * the presenter, and results return through the AccountCallback methods. Of the result callbacks,
 * only onFeedback, onDeleteFeedback and onSubmitResult act on what they get. Paging state (page,
 * loading, endReached) is shared by onRefresh, loadMore and onFeedback, and pendingDeletes pairs
 * each delete response with the row that asked for it. swipedPosition holds the row left open, so
 * it can be closed when another row opens or the list reloads.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.AccountApi;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenter;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyboardUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.TextUtil;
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
import com.garreria.kerkrstudent.kerkrstudent.widget.SwipLayout.SwipeLayout;
import com.garreria.kerkrstudent.kerkrstudent.widget.SwipLayout.SwipeListenerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class FeedbackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AccountApi.AccountCallback {

    @BindView(R.id.appBarLayout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_feedback_content)
    EditText et_feedback_content;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_feedback);
    }

    /**
     * Rows shown by the adapter; while this is empty the adapter shows a single placeholder row
     * instead.
     */
    private List<FeedbackBean.QA> feedbacks = new ArrayList<>();
    private AccountApi.AccountRequest presenter;
    /**
     * True from loadMore's request until onFeedback or showError clears it, so scrolling cannot
     * start a second page request while one is in flight.
     */
    private boolean loading = false;
    /**
     * Pages loaded since the last refresh; only whether it is 0 matters, to loadFeedbacks (offset
     * 0) and onFeedback (clear before adding).
     */
    private int page = 0;
    private LinearLayoutManager layoutManager;
    private FeedbackAdapter adapter;
    private UserSession userSession;

    @Override
    protected void initData() {
        setTitle(R.string.label_teacher);
        userSession = UserSession.getInstance();
        // The presenter reports back to this activity through the AccountCallback methods below.
        presenter = new CreditPresenter(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1, R.color.recycler_color2,
                R.color.recycler_color3, R.color.recycler_color4);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FeedbackAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }


    @Override
    protected void initEvents() {
        // Expects initData to have set the presenter, layout manager and adapter, which these
        // listeners and onRefresh use.
        tv_send.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new LoadMoreListener());
        et_feedback_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendFeedback();
                    InputMethodManager imm = (InputMethodManager) FeedbackActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Only a focused view has a window token to hide the keyboard from; with none,
                    // the keyboard is left as it is.
                    View focused = FeedbackActivity.this.getCurrentFocus();
                    if (focused != null) {
                        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    }
                }
                // Returns true for every action, send or not, so the editor's default handling
                // never runs.
                return true;
            }
        });
        // Must be created before onRefresh, which clears it.
        pendingDeletes = new LinkedList<>();
        // Loads the first page as soon as the screen is set up.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // tv_send is the only view this listener is set on.
            case R.id.tv_send:
                sendFeedback();
                break;
        }
    }

    @Override
    public void showLoading() {
        // The null check covers the field being null, as it is once the binding's unbind has run.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showError(int errorCode, String msg) {
        // A failed page load lets the next stop at the bottom ask again.
        loading = false;
        ToastUtil.showShort(msg);
    }

    @Override
    public void onFeedback(FeedbackBean result) {
        loading = false;
        // Code 1000 is handled as success; 1003 shows the message and closes the screen; any other
        // code only shows the message and keeps the list.
        if (result.getCode() == 1000) {
            if (result.QAs != null) {
                // A refresh (page 0) replaces the list instead of appending to it.
                if (page == 0) {
                    feedbacks.clear();
                }
                feedbacks.addAll(result.QAs);
                adapter.notifyDataSetChanged();
                // 更新页数
                page++;
                // A page shorter than the 10 asked for is the last: e.g. 10 rows keep paging open,
                // 4 rows close it.
                endReached = result.QAs.size() < 10;
            } else {
                endReached = true;
            }
        } else if (result.getCode() == 1003) {
            ToastUtil.showShort(result.getMessage());
            finish();
        } else {
            ToastUtil.showShort(result.getMessage());
        }
    }

    /**
     * Set once a short or null page arrives; loadMore then stops asking.
     */
    private boolean endReached;

    @Override
    public void hideLoading() {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAddCredit(AddCreditBean result) {
        // do nothing
    }

    @Override
    public void onCredit(CreditBean result) {
        // do nothing
    }

    @Override
    public void onObtainCode(ObtainCodeBean result) {

    }

    @Override
    public void onVerifyCode(VerifyCodeBean result) {

    }

    @Override
    public void onSavePassword(SavePasswordBean result) {

    }

    @Override
    public void onUserInfo(UserInfoBean result) {

    }

    @Override
    public void onObtainCodeRetry(ObtainCodeBean result) {

    }

    @Override
    public void onBindResult(BaseResp result) {

    }

    @Override
    public void onSendWish(SendWishBean result) {
        // do nothing
    }

    @Override
    public void onUserInfoUpdated(UserInfoBean result) {
        // do nothing
    }

    @Override
    public void onModifyResult(BaseResp result) {
        // do nothing
    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean result) {
        // Each delete response takes the oldest queued row, in FIFO order. The response body
        // is not inspected.
        if (!pendingDeletes.isEmpty()) {
            // The row is looked up now, as earlier deletes may have moved it up. A row no longer
            // in the list (reloaded since the tap) is dropped.
            int position = feedbacks.indexOf(pendingDeletes.poll());
            if (position >= 0) {
                feedbacks.remove(position);
                // The last row gives way to the placeholder row, which takes its place.
                if (feedbacks.isEmpty()) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRemoved(position);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears the activity down.
        presenter.release();
        super.onDestroy();
    }

    /**
     * Rows whose delete was sent and not yet answered, oldest first: filled by the delete button,
     * drained by onDeleteFeedback, cleared by onRefresh.
     */
    private Queue<FeedbackBean.QA> pendingDeletes;

    @Override
    public void onDeleteResult(BaseResp result) {

    }

    @Override
    public void onUploadAvatarPrepared(UploadAvatarBean result) {
        // do nothing
    }

    @Override
    public void onUploadAvatar(UploadAvatarResult result) {
        // do nothing
    }

    @Override
    public void onSubmitResult(BaseResp result) {
        // The dialog opened in sendFeedback closes whatever the code; only code 1000 also closes
        // the screen.
        hideProgressDialog();
        if (result.getCode() == 1000) {
            ToastUtil.showShort(getString(R.string.feedback_success));
            finish();
        } else {
            ToastUtil.showShort(getString(R.string.feedback_failed));
        }
    }

    @Override
    public void onRefresh() {
        // Back to the first page, so the next response replaces the list rather than extending it.
        page = 0;
        // The list is about to be replaced, so rows queued from the old list no longer apply.
        pendingDeletes.clear();
        loadFeedbacks();
    }

    private void deleteFeedback(int id) {
        presenter.deleteFeedback(userSession.getUserId(), id);
    }

    private void loadFeedbacks() {
        // The row left swiped open is closed before new data arrives; with an empty list only the
        // placeholder is shown, so there is nothing to close.
        if (swipedPosition != -1 && !feedbacks.isEmpty()) {
            SwipeLayout layoutView = null;
            try {
                // findViewByPosition gives null when the row is not laid out or swipedPosition is
                // -1; the chained call then throws, and the catch leaves the row unclosed.
                layoutView = layoutManager.findViewByPosition(swipedPosition)
                        .findViewById(R.id.swipe);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (layoutView != null)
                layoutView.close();
        }
        // Requests the 10 items after the rows shown, so deleted rows leave no gap; page 0 starts
        // at offset 0.
        presenter.getFeedbacks(userSession.getUserId(), page == 0 ? 0 : feedbacks.size(), 10);
    }

    /**
     * Adapter position of the row last swiped open, -1 until a row opens.
     */
    private int swipedPosition = -1;

    private void loadMore() {
        // One page at a time: another stop at the bottom waits for the page already asked for.
        if (!endReached && !loading) {
            loading = true;
            loadFeedbacks();
        }
    }

    /**
     * Asks for the next page when scrolling stops with the last row in view.
     */
    class LoadMoreListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // E.g. with 20 items, a last visible position of 19 gives 19 + 1 == 20 and calls
            // loadMore.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisiblePosition + 1 == adapter.getItemCount()) {
                loadMore();
            }
        }

        private int lastVisiblePosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Saved on each scroll step for the check made once scrolling stops.
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }

    /**
     * Shows one row per feedback, or a single placeholder row while the list is empty.
     */
    class FeedbackAdapter extends RecyclerView.Adapter {

        class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class QaViewHolder extends RecyclerView.ViewHolder {
            TextView question;
            TextView time;
            TextView reply;
            SwipeLayout swipeLayout;
            TextView deleteButton;

            public QaViewHolder(View view) {
                super(view);
                question = view.findViewById(R.id.question);
                time = view.findViewById(R.id.time);
                reply = view.findViewById(R.id.tv_message_content);
                deleteButton = view.findViewById(R.id.btn_delete);
                swipeLayout = view.findViewById(R.id.swipe);
            }
        }

        @Override
        public int getItemCount() {
            // E.g. 0 feedbacks gives 1 (the placeholder), 3 feedbacks give 3.
            return feedbacks.isEmpty() ? 1 : feedbacks.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the placeholder and type 1 a feedback row; at any one time every position
            // has the same type.
            return feedbacks.isEmpty() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_feedback, parent, false);
                return new QaViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_empty, parent, false);
                return new EmptyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     int position) {
            if (holder instanceof QaViewHolder) {
                final QaViewHolder qaHolder = (QaViewHolder) holder;
                qaHolder.question.setText(feedbacks.get(position).content);
                qaHolder.time.setText(feedbacks.get(position).createTime);
                qaHolder.reply.setText(feedbacks.get(position).replyInfo);
                // A recycled row drops the listener an earlier bind added.
                qaHolder.swipeLayout.removeAllSwipeListener();
                qaHolder.swipeLayout.addSwipeListener(new SwipeListenerAdapter() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                        super.onStartOpen(layout);
                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        super.onOpen(layout);
                        // keep only one item swiped open at a time
                        if (!feedbacks.isEmpty()
                                && swipedPosition != holder.getAdapterPosition()) {
                            SwipeLayout layoutView = null;
                            try {
                                layoutView = layoutManager.findViewByPosition(
                                        swipedPosition).findViewById(R.id.swipe);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (layoutView != null)
                                layoutView.close();
                            // The newly opened row becomes the one that loadFeedbacks and the next
                            // open will close.
                            swipedPosition = holder
                                    .getAdapterPosition();
                        }
                    }

                    @Override
                    public void onClose(SwipeLayout layout) {
                        super.onClose(layout);
                    }
                });
                qaHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is queued before the request so that onDeleteFeedback can
                        // match the response to this row.
                        pendingDeletes.add(feedbacks.get(holder.getAdapterPosition()));
                        // The id sent to the server is the row's numb field, not its list
                        // position.
                        deleteFeedback(feedbacks.get(holder.getAdapterPosition()).numb);
                    }
                });
            }
        }
    }

    /**
     * Sends the typed text as new feedback; a user who is not logged in is sent to LoginActivity
     * instead, and the text stays in the field.
     */
    private void sendFeedback() {
        if (!userSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String txt = et_feedback_content.getText().toString().trim();
        // A null result from removeEmoji is handled as text that was only emoji: the field is
        // cleared and nothing is sent.
        String feedbackTxt = TextUtil.removeEmoji(txt);
        KeyboardUtils.hideKeyboard(et_feedback_content, FeedbackActivity.this);
        if (feedbackTxt == null) {
            ToastUtil.showShort("不可以只说表情哦:(");
            et_feedback_content.setText("");
            return;
        }
        // Text that is empty after trimming is dropped without a message.
        if (TextUtils.isEmpty(feedbackTxt))
            return;

        // The dialog stays up until onSubmitResult hides it.
        showProgressDialog("提交中");
        presenter.submitFeedback(userSession.getUserId(), feedbackTxt);
    }
}
