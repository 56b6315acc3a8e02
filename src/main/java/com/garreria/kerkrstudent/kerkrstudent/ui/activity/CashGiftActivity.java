/*
 * Shows a fixed, locally built list of three gifts that can be exchanged for credit, and lets the
 * user send a free-text wish. Tapping a gift opens a ConvertGiftSheet with the current balance.
 * Confirming it calls onConvert, which stores pendingCost and sends the exchange as a feedback
 * request. onSubmitResult then deducts that cost through addCredit, and onAddCredit clears
 * pendingCost, hides the sheet and fetches the balance again. If an error arrives while
 * pendingCost is nonzero, it is reset and the balance is reloaded.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.AccountApi;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CreditPresenter;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyboardUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GiftBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.GiftAdapter;

import java.util.ArrayList;
import java.util.List;

public class CashGiftActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AccountApi.AccountCallback  {
    private UserSession userSession;
    private AccountApi.AccountRequest presenter;
    private LinearLayoutManager layoutManager;
    private GiftAdapter adapter;
    private List<GiftBean> gifts;
    private ItemClickListener itemClickListener;
    /**
     * Balance shown in the exchange sheet; it starts from the intent extra and is overwritten by
     * each onCredit response.
     */
    private int credit;
    /**
     * Credit cost of the exchange in flight: nonzero from onConvert until onAddCredit or showError
     * resets it to zero, e.g. a 300-credit gift taken twice gives 600.
     */
    private int pendingCost;
    /**
     * A new sheet is created on every tap, and this field holds the latest one; onAddCredit hides
     * it, which relies on a sheet having been opened before the exchange.
     */
    private com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.ConvertGiftSheet creditSheet;
    /**
     * Built lazily on the first menu tap and then reused, together with wishInput and
     * submitButton.
     */
    private AlertDialog wishDialog;
    private Button submitButton;
    private EditText wishInput;

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @Override
    protected int getMenuID() {
        return R.menu.menu_gift;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_gift);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.obtain_gift));
        userSession = UserSession.getInstance();
        presenter = new CreditPresenter(this);
        // Defaults to 0 when the extra is absent; the getCredit call on the next line replaces it
        // when the response arrives.
        credit = getIntent().getIntExtra("remain_credit", 0);
        presenter.getCredit(userSession.getUserId());
        gifts = new ArrayList<>();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.recycler_color1,
                R.color.recycler_color2,
                R.color.recycler_color3,
                R.color.recycler_color4);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter is built over this same list, so the clicked position indexes it
                // directly.
                GiftBean gift = gifts.get(position);
                // The local gifts carry no stock, so the sheet shows "999+".
                creditSheet = new com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.ConvertGiftSheet(CashGiftActivity.this, CashGiftActivity.this::onConvert)
                        .bind(position, gift.getGiftName(), gift.getCostPoint(), gift.getGiftInfo(), credit, Integer.MAX_VALUE, gift.getGiftType());
                creditSheet.show();
            }
        };
        adapter = new GiftAdapter(this, gifts, itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new ScrollLoadListener());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Called last, once the adapter is attached, so loadGifts can notify it of the three
        // items.
        onRefresh();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter so later responses are not delivered to the destroyed activity's
        // callbacks.
        presenter.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this menu item is handled here; it opens the wish dialog, and every other item goes
        // to the superclass.
        if(item.getItemId() == R.id.menu_action_credit){
            showWishDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showWishDialog(){
        if(wishDialog == null){
            // The view is inflated without a parent because the AlertDialog supplies its own
            // container.
            View view = LayoutInflater.from(this).inflate(R.layout.view_wish_list, null, false);
            wishInput = view.findViewById(R.id.et_wish_content);
            submitButton = view.findViewById(R.id.btn_submit);
            wishDialog = new AlertDialog.Builder(this).setView(view).create();
            // Runs on every dismissal, including tapping outside the dialog, so the keyboard never
            // stays open after it closes.
            wishDialog.setOnDismissListener(dialogInterface -> KeyboardUtils.hideKeyboard(wishInput, this));
            submitButton.setOnClickListener(v -> {
                if(wishInput != null){
                    // Empty input shows a hint and leaves the dialog open without calling the
                    // presenter.
                    if(TextUtils.isEmpty(wishInput.getText())){
                        ToastUtil.showShort(getString(R.string.hint_input_wish));
                        return;
                    }
                    presenter.sendWish(userSession.getUserId(), wishInput.getText().toString());
                    // Cleared after sending so the reused dialog opens blank next time; dismiss
                    // hides the keyboard, and show brings the same instance back later.
                    wishInput.setText("");
                    wishDialog.dismiss();
                }
            });
        }
        wishDialog.show();
    }

    /**
     * Records the last visible position during scrolling, and calls loadMore when scrolling stops
     * with that position on the final item, e.g. 3 gifts with last visible position 2 gives 2+1 ==
     * 3.
     */
    class ScrollLoadListener extends RecyclerView.OnScrollListener {

        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition+1 == adapter.getItemCount()){
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // findLastVisibleItemPosition returns -1 when nothing is visible, so an empty list
            // also meets the check above (-1+1 == 0).
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    }

    @Override
    public void onRefresh() {
        loadGifts();
    }

    private void loadMore(){

    }

    private void loadGifts(){
        // Clearing first keeps repeated pull-to-refresh from duplicating entries; the list is
        // rebuilt synchronously with no network call.
        gifts.clear();
        GiftBean oilGift = new GiftBean("H10001", "10L课课油",
                300, "课课油量，用于请教课课老师答疑难题，仅限本人使用。(5个工作日内到账)",
                R.drawable.gift_oil, 0);
        GiftBean qbGift = new GiftBean("H10002", "1Q币",
                100, "100学分兑换1个Q币，请输入正确的QQ号码，一旦兑换不可撤销，不可更换QQ号码。(5个工作日内到账)",
                R.drawable.gift_qb, 1);
        GiftBean cardGift = new GiftBean("H10003", "反斗城200元礼品卡",
                1000, "兑换成功后，工作人员将在5个工作日内与您联系。仅限在中国玩具反斗城店铺消费。",
                R.drawable.gift_card, 0);
        // The add order fixes each gift's position, which becomes the giftId in onConvert.
        gifts.add(oilGift);
        gifts.add(qbGift);
        gifts.add(cardGift);
        // Loading finishes at once, so the spinner started by the pull gesture is stopped here.
        hideLoading();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Posting defers setRefreshing to the view's message queue, so it also works when called
        // before the layout has run.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        ToastUtil.showShort(errorMsg);
        // After a failed exchange, the balance is fetched again (once) so the local credit matches
        // the server.
        if (pendingCost != 0) {
            pendingCost = 0;
            presenter.getCredit(userSession.getUserId());
        }
    }

    @Override
    public void hideLoading() {
        // The null check covers calls made after the binding's unbind has set this field to null.
        if(mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    @Override
    public void onCredit(CreditBean creditBean) {
        // Integer.parseInt throws NumberFormatException if pointCount is null or not a whole
        // number.
        credit = Integer.parseInt(creditBean.getPointCount());
    }

    @Override
    public void onAddCredit(AddCreditBean addCreditBean) {
        // Cleared first so that a later error does not trigger a second balance reload for an
        // exchange that already succeeded.
        pendingCost = 0;
        ToastUtil.showShort("申请已发送，课课将尽快为您兑换");
        hideProgressDialog();
        creditSheet.hide();
        // The balance is reloaded so the next sheet shows the amount after the deduction.
        presenter.getCredit(userSession.getUserId());
    }

    @Override
    public void onDeleteResult(BaseResp resp) {

    }

    @Override
    public void onBindResult(BaseResp resp) {

    }

    @Override
    public void onSubmitResult(BaseResp resp) {
        // The cost is negated so addCredit deducts it, e.g. pendingCost 600 sends -600; the only
        // submitFeedback call in this class comes from onConvert, so this follows an exchange.
        presenter.addCredit(userSession.getUserId(), -pendingCost);
    }

    @Override
    public void onSavePassword(SavePasswordBean savePasswordBean) {

    }

    @Override
    public void onObtainCode(ObtainCodeBean obtainCodeBean) {

    }

    @Override
    public void onObtainCodeRetry(ObtainCodeBean obtainCodeBean) {

    }

    @Override
    public void onSendWish(SendWishBean sendWishBean) {
        ToastUtil.showShort(getString(R.string.hint_received_your_wish));
    }

    @Override
    public void onUserInfo(UserInfoBean userInfoBean) {

    }

    @Override
    public void onUserInfoUpdated(UserInfoBean userInfoBean) {

    }

    @Override
    public void onUploadAvatarPrepared(UploadAvatarBean avatarBean) {

    }

    @Override
    public void onUploadAvatar(UploadAvatarResult avatarResult) {

    }

    @Override
    public void onVerifyCode(VerifyCodeBean verifyCodeBean) {

    }

    @Override
    public void onModifyResult(BaseResp resp) {

    }

    @Override
    public void onFeedback(FeedbackBean feedbackBean) {

    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean deleteFeedbackBean) {

    }

    /**
     * Lets GiftAdapter report the tapped row's position back to the activity.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }

    /**
     * 兑换：确认兑换后发送兑换申请（礼品、数量、账号），成功后在 onSubmitResult 扣除 count 份学分
     */
    private void onConvert(int giftId, String userPhone, int count) {
        // giftId is a list index; the cost is the gift's points times the count, e.g. 100 × 3 =
        // 300.
        pendingCost = gifts.get(giftId).getCostPoint() * count;
        // The exchange goes to the server as a feedback message containing the gift name, count
        // and account.
        presenter.submitFeedback(userSession.getUserId(),
                "兑换" + gifts.get(giftId).getGiftName() + count + "份，账号" + userPhone);
    }

    /**
     * The sheet takes this callback, and the private onConvert above matches it as a method
     * reference.
     */
    public interface ConvertListener {
        void onConvert(int giftId, String userPhone, int count);
    }

}
