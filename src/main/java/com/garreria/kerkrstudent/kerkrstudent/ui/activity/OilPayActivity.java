/*
 * Runs the oil top-up payment screen: a grid of price levels with an optional ad row and a footer
 * for pay method and discount code, driven by PayPresenter, whose PayContract.PayView callbacks
 * arrive in the show* methods. Picking a level (onPositionChanged) or a ticket from the coupon
 * bottom sheet recomputes payAmount from the level price, discountMoney and floorMoney. The pay
 * button then sends that amount through the presenter, or requests an FID exchange when the
 * verified code is of that kind. Alipay results come back through the shared handler and WeChat
 * results by broadcast; both set paid, which onResume turns into a delayed jump to MyOilActivity.
 * initData must run before initEvents and the callbacks, since it builds the lists, binders,
 * adapter and dialog they use.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.PayPresenter;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.callback.ValueCallback2;
import com.garreria.kerkrstudent.kerkrstudent.rx.RxHelper;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.CpkAdBinder;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.OilHeaderBinder;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.PayLevelBinder;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.PayWayBinder;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item.FooterItem;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item.HeaderItem;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheetFactory;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheetList;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.OnItemClickListener;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.TicketSelectAdapter;
import com.garreria.kerkrstudent.kerkrstudent.widget.decoration.GridSpacingDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class OilPayActivity extends BaseActivity implements PayContract.PayView, ValueCallback2{

    /**
     * Message codes handled by the handler below; they only need to be distinct from each other.
     */
    private static final int MSG_DISMISS_LOADING_DIALOG = 0;
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_PAY_RESULT = 1000;
    private static final int MSG_HIDE_COUNT_TEXT = 10203;
    /**
     * A result arriving with this request code makes onActivityResult ask the presenter to verify
     * the sale again.
     */
    private static final int REQUEST_CODE_VERIFY = 2222;
    private UserSession userSession;

    @BindView(R.id.tv_pay) TextView tv_pay;
    @BindView(R.id.tv_pay_count) TextView tv_pay_count;
    @BindView(R.id.tv_pay_agreement) TextView tv_pay_agreement;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.iv_cpk) ImageView iv_cpk;

    private MultiTypeAdapter adapter;
    private Items items;

    private IWXAPI wxApi;
    private PayContract.PayPresenter presenter;

    private AlertDialog loadingDialog;

    /**
     * Holds the same PayLevel rows that sit in items; the positions reported by PayLevelBinder and
     * stored in selectedIndex index into this list.
     */
    private List<PayLevelBean.PayLevel> payLevels;
    private PayLevelBinder payLevelBinder;
    private PayWayBinder footerBinder;
    private GridLayoutManager gridLayoutManager;
    private GridSpacingDecoration spacingDecoration;

    /**
     * Set by showLoading; hideLoadingDelayed measures against it so the loading dialog stays up
     * for a minimum time.
     */
    private long loadingStartTime;

    /**
     * 微信支付结果回调接收器
     */
    private WXPayReceiver wxPayReceiver;

    /**
     * -1 means no level is chosen yet; the pay button and the coupon event both refuse to go on
     * while this is negative.
     */
    private int selectedIndex = -1;

    /**
     * 是否已完成支付
     */
    private boolean paid = false;

    /**
     * Built on the first showPayCount call and reused after that.
     */
    private ValueAnimator countAnimator;
    /**
     * Oil amount from an FID verification; shown in the pay text and passed to requestFidPay.
     */
    private int inputOil;
    /**
     * Current discount code or ticket id, sent with every payment request; initData makes sure it
     * is never null.
     */
    private String sid = "";
    /**
     * Read from the launching intent and consumed once in onWindowFocusChanged.
     */
    private boolean autoCheckSid;

    /**
     * Minimum level price needed before discountMoney is subtracted.
     */
    private double floorMoney;
    /**
     * Empty or null means no discount, the literal "FID" switches to the exchange path, anything
     * else is parsed as a number to subtract.
     */
    private String discountMoney;
    /**
     * Price string formatted as "0.00"; it is parsed back into a double when the order is
     * submitted.
     */
    private String payAmount;

    /** 优惠码选择栏 */
    private List<UserCardBean.Ticket> tickets;
    private TicketSelectAdapter ticketAdapter;
    private BottomSheetList bottomSheet;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the next ticket page; pages are 20 tickets each.
     */
    private int page;
    /**
     * Set when a ticket page comes back null or holds fewer than 20 entries.
     */
    private boolean noMoreData;

    /**
     * Built while the activity is constructed, so it runs on the UI thread; the Alipay worker
     * thread posts its result here so toasts and the paid flag are handled on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_DISMISS_LOADING_DIALOG:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
            /*
            * handle the pay result
            */
                case MSG_PAY_RESULT:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    // Status "9000" counts as success and "8000" gets the pending toast; any other
                    // status, null included, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShort(getString(R.string.label_pay_success));
                        paid = true;
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showShort(getString(R.string.label_pay_sureing));
                        } else {
                            ToastUtil.showShort(getString(R.string.label_pay_fail));
                        }
                    }
                    break;
                // Clears paid first so that returning to this screen again does not open
                // MyOilActivity a second time.
                case MSG_CHECK_PAY_RESULT:
                    paid = false;
                    startActivity(new Intent(OilPayActivity.this, MyOilActivity.class));
                    break;

                // Posted after the count text has slid in, so the text disappears a few seconds
                // later.
                case MSG_HIDE_COUNT_TEXT:
                    if (tv_pay_count != null) {
                        tv_pay_count.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    public void showWxPayRetry(WXPayBean wxPay) {

    }

    @Override
    public void showWxPay(WXPayBean wxPay) {
        // Builds the WeChat request from the prepay fields the presenter returned; wxApi is
        // created in the pay click handler before that request is made, so it exists here.
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = wxPay.getPartnerid();
        req.prepayId = wxPay.getPrepayid();
        req.nonceStr = wxPay.getNoncestr();
        req.timeStamp = wxPay.getTimestamp();
        req.packageValue = wxPay.getPackageValue();
        req.sign = wxPay.getSign();

        wxApi.sendReq(req);

    }

    @Override
    public void showPayRecords(PayRecordBean payRecords) {

    }

    @Override
    public void showPayResult(BaseResp result) {

    }

    /**
     * Keeps the dialog visible for at least minDuration ms. Example: shown at t=0 and hideLoading
     * called at 200 ms gives elapsed 200 < 500, so a dismiss message is posted for 300 ms later.
     * With minDuration 0 or enough elapsed time the dialog is hidden at once.
     */
    private void hideLoadingDelayed(final int minDuration) {
        if (loadingDialog == null) return;
        long elapsed = System.currentTimeMillis() - loadingStartTime;
        if (minDuration == 0 || elapsed >= minDuration) {
            loadingDialog.hide();
        } else {
            handler.sendEmptyMessageDelayed(MSG_DISMISS_LOADING_DIALOG, minDuration - elapsed);
        }
    }


    /**
     * Reads the "weixin_pay_code" extra; a missing extra gives -1 and falls to the generic error
     * toast. Only code 0 sets paid, which onResume later acts on.
     */
    public class WXPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("weixin_pay_code", -1);
            switch (resultCode) {
                case 0:
                    ToastUtil.showShort(getString(R.string.label_pay_success));
                    paid = true;
                    break;

                case -2:
                    ToastUtil.showShort(getString(R.string.label_pay_cancel));
                    break;
                case -3:
                    ToastUtil.showShort(getString(R.string.label_pay_fail));
                    break;
                default:
                    ToastUtil.showShort(getString(R.string.label_pay_error));
                    break;
            }

        }
    }

    @Override
    public void showLoading() {
        // The timer restarts even if the dialog is already showing, so the minimum duration counts
        // from the latest call.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingStartTime = System.currentTimeMillis();
    }

    @Override
    public void hideLoading() {
        hideLoadingDelayed(500);
    }

    @Override
    public void showError(int code, String message) {
        ToastUtil.showShort(message);
    }

    /**
     * Recomputes payAmount and the button text for the chosen level. Example: price 30,
     * discountMoney "5", floorMoney 20 gives 25.00. Price 10 with floor 20 ignores the discount
     * and gives 10.00. A discount larger than the price clamps to 0.01. In FID mode the text shows
     * inputOil, and payAmount stays the undiscounted price, which the FID path does not use.
     */
    @Override
    public void onPositionChanged(int position) {
        double price = payLevels.get(position).getPresentPrice();
        selectedIndex = position;
        DecimalFormat df = new DecimalFormat("0.00");
        payAmount = df.format(price);
        String content;
        if (TextUtils.isEmpty(discountMoney)) {
            content = getString(R.string.go_to_pay_default, payAmount , (int)payLevels.get(position).getPresentOil());
        } else if ("FID".equals(discountMoney)) {
            content = getString(R.string.go_to_pay_fid, inputOil);
        } else if (price < floorMoney) {
            content = getString(R.string.go_to_pay_default, payAmount , (int)payLevels.get(position).getPresentOil());
        } else {
            // Throws NumberFormatException if discountMoney is not numeric; it is only set from a
            // verified money value or a ticket amount.
            double totalDiscount = Double.parseDouble(discountMoney);
            double finalPrice = price - totalDiscount;
            if (finalPrice < 0.01) {
                finalPrice = 0.01d;
            }
            payAmount = df.format(finalPrice);
            content = getString(R.string.go_to_pay_default, payAmount , (int)payLevels.get(position).getPresentOil());
        }
        tv_pay.setText(content);
        showPayCount(payLevels.get(position).getTwoDayCnt());
    }

    /**
     * Counts above 999 show as "999+". Any pending hide is removed first so that repeated
     * selections keep the text up. When the text is hidden, it slides in from the view's height to
     * 0 and a hide is queued 2500 ms after the slide ends. When it is already visible, only a new
     * hide 2600 ms later is queued.
     */
    private void showPayCount(int num) {
        tv_pay_count.setText(getString(R.string.place_pay_count, num > 999 ? "999+" : String.valueOf(num)));
        handler.removeMessages(MSG_HIDE_COUNT_TEXT);
        if (countAnimator == null) {
            // The start offset is the view height measured on the first call; later runs reuse
            // that value.
            countAnimator = ValueAnimator.ofFloat(tv_pay_count.getHeight(), 0);
            countAnimator.setDuration(500);
            countAnimator.setInterpolator(new LinearInterpolator());
            countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    tv_pay_count.setVisibility(View.VISIBLE);

                    if (tv_pay_count != null) {
                        float value = (float) animation.getAnimatedValue();
                        tv_pay_count.setTranslationY(value);
                    }
                }
            });
            countAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    handler.sendEmptyMessageDelayed(MSG_HIDE_COUNT_TEXT, 2500);
                }
            });
        }
        if (tv_pay_count.getVisibility() == View.INVISIBLE) {
            countAnimator.start();
        } else {
            handler.sendEmptyMessageDelayed(MSG_HIDE_COUNT_TEXT, 2600);
        }
    }

    @Override
    public void showAliPay(final AliPayBean aliPayBean) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and hands
        // the raw result string to the handler as MSG_PAY_RESULT.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //调用支付接口
                PayTask alipay = new PayTask(OilPayActivity.this);
                String result = alipay.pay(aliPayBean.getOrderInfo(), true);
                Log.d(TAG, "aliPayBean: " + aliPayBean.getOrderInfo());
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showCourse(CourseBean courseBean) {

    }

    @Override
    public void showMyOil(MyOilBean myOil) {

    }

    @Override
    public void showNewUser(NewUserBean newUser) {

    }

    /**
     * Lets the binders read the currently selected level position through the ValueCallback2
     * interface.
     */
    @Override
    public int getCount() {
        return payLevelBinder.getSelectedPosition();
    }

    /**
     * A null list is treated as the end of the data. On page 0 the list is cleared before
     * appending, so a reopened sheet starts fresh. Example: a first call with 20 tickets leaves
     * page at 1 and noMoreData false; 7 tickets would set noMoreData true.
     */
    @Override
    public void showTickets(List<UserCardBean.Ticket> tickets) {
        if (tickets == null) {
            noMoreData = true;
            return;
        }
        Log.d("dd", "page=" + page);
        if (page == 0) {
            this.tickets.clear();
            ticketAdapter.notifyDataSetChanged();
        }
        int start = this.tickets.size();
        this.tickets.addAll(tickets);
        ticketAdapter.setLoaded(true);
        ticketAdapter.notifyItemRangeInserted(start, tickets.size());
        noMoreData = tickets.size() < 20;
        page++;
    }

    /**
     * Rebuilds the rows in order: header, optional ad, levels, footer. The offset tells
     * PayLevelBinder how many full-width rows come before the first level, and the parity keeps
     * the grid spacing aligned. The constant string comparison is always false, so only getHasAd
     * decides whether the ad row is added.
     */
    @Override
    public void showPayLevel(PayLevelBean payLevel) {
        items.clear();
        items.add(new HeaderItem());
        if (!"app-android-studyapp2".equals("app-android-partner-t") && payLevel.getHasAd() == 1) {
            PayLevelBean.Adver adver = payLevel.getAdver();
            items.add(adver);
            payLevelBinder.setOffset(2);
            spacingDecoration.setParity(0);
        } else {
            payLevelBinder.setOffset(1);
            spacingDecoration.setParity(1);
        }

        List<PayLevelBean.PayLevel> levels = payLevel.getRows();
        if (levels == null) return;
        payLevels.clear();
        payLevels.addAll(levels);

        items.addAll(levels);
        items.add(new FooterItem());
        adapter.notifyDataSetChanged();

        // The pay button ends up enabled only when at least one level arrived.
        tv_pay.setEnabled(true);
        if (payLevels.isEmpty()) {
            tv_pay.setEnabled(false);
        } else {
            tv_pay.setEnabled(true);
        }

    }

    /**
     * A sidFid of 0 means a cash coupon: its money becomes the discount and baseMoney the floor;
     * parseDouble throws if baseMoney is not numeric. Any other value switches to FID mode with
     * the returned oil amount. The pay text is not recomputed here; that happens on the next
     * onPositionChanged.
     */
    @Override
    public void showVerifySale(VerifySaleBean verifySale) {
        if (verifySale.getSidFid() == 0) {
            String base = verifySale.getBaseMoney();
            discountMoney = verifySale.getMoney();
            floorMoney = Double.parseDouble(base);
            footerBinder.showVerified(verifySale.getMoney(), base);
            ToastUtil.showShort("本优惠券最低使用金额" + base + "元");
        } else {
            inputOil = verifySale.getInputOil();
            discountMoney = "FID";
            footerBinder.showVerified("FID", null);
        }
    }

    /**
     * A finished exchange closes the screen with RESULT_OK.
     */
    @Override
    public void showFidPay(FidPayBean fidPay) {
        ToastUtil.showShort(getString(R.string.label_exchange_success));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Each edit of the code field in the footer asks the presenter to check that code and stores
     * it as sid for later payments.
     */
    @Override
    public void onTextChanged(String input) {
        presenter.requestNewUser(userSession.getUserId(), input);
        sid = input;
    }

    @Override
    protected int getMenuID() {
        return R.menu.menu_oil_pay;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_oil_pay);
    }

    @Override
    protected void initData() {
        setTitle("加油站");

        payLevels = new ArrayList<>();

        presenter = new PayPresenter(this);
        userSession = UserSession.getInstance();

        // PayLevel rows take one of the two columns; the header, ad and footer span both.
        gridLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof PayLevelBean.PayLevel ? 1 : 2;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MultiTypeAdapter();
        items = new Items();

        adapter.register(HeaderItem.class, new OilHeaderBinder());
        adapter.register(PayLevelBean.Adver.class, new CpkAdBinder(this));
        // Both binders call back into this activity through ValueCallback2. PayLevelBinder also
        // gets the layout manager.
        payLevelBinder = new PayLevelBinder(this, gridLayoutManager, this);
        adapter.register(PayLevelBean.PayLevel.class, payLevelBinder);
        footerBinder = new PayWayBinder(this, this);
        adapter.register(FooterItem.class, footerBinder);

        adapter.setItems(items);

        mRecyclerView.setAdapter(adapter);

        spacingDecoration = new GridSpacingDecoration(10);
        mRecyclerView.addItemDecoration(spacingDecoration);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //初始化加载中的窗口
        loadingDialog = new AlertDialog.Builder(this, R.style.Custom_Dialog_Loading)
                .setView(R.layout.view_loading)
                .setCancelable(false)
                .create();

        // Red, underlined, clickable text runs from index 15 to the end, so the string resource
        // must be at least 15 characters long.
        String agreement = getString(R.string.text_pay_agreement);
        SpannableString ss = new SpannableString(agreement);
        ss.setSpan(new ForegroundColorSpan(Color.RED), 15, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(OilPayActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://ios.studyapp.example/app2/pay.html");
                intent.putExtra("title", "用户支付协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 15, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_pay_agreement.setText(ss);
        tv_pay_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tickets = new ArrayList<>();
        // The sheet only opens after onNext has checked selectedIndex >= 0, so the get below has a
        // valid index. The price is recomputed as in onPositionChanged but straight from the
        // ticket values. Example: price 30, ticket discount 5, floor 20 gives 25.00; price 10
        // keeps 10.00.
        ticketAdapter = new TicketSelectAdapter(tickets, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserCardBean.Ticket ticket = tickets.get(position);
                PayLevelBean.PayLevel payLevel = payLevels.get(selectedIndex);
                sid = ticket.getTicketId();
                discountMoney = String.valueOf(ticket.getDiscountMoney());
                floorMoney = ticket.getFloorMoney();
                footerBinder.resetVerify(String.valueOf(ticket.getDiscountMoney()), String.valueOf(ticket.getFloorMoney()));
                DecimalFormat df;
                double price = payLevel.getPresentPrice();
                df = new DecimalFormat("0.00");
                payAmount = df.format(price);
                if (price >= ticket.getFloorMoney()) {
                    double finalPrice = price - ticket.getDiscountMoney();
                    if (finalPrice < 0.01) {
                        finalPrice = 0.01d;
                    }
                    payAmount = df.format(finalPrice);
                    tv_pay.setText(getString(R.string.go_to_pay_default, payAmount, (int)payLevel.getPresentOil()));
                } else {
                    tv_pay.setText(getString(R.string.go_to_pay_default, payAmount, (int)payLevel.getPresentOil()));
                }
                bottomSheet.hide();
            }
        });
        // A missing extra becomes "" so that later isEmpty checks and requests never see null.
        sid = getIntent().getStringExtra("sid");
        if (sid == null) {
            sid = "";
        }
        autoCheckSid = getIntent().getBooleanExtra("auto_check_sid", false);
    }

    @Override
    protected void initEvents() {
        // Asks for the sale verification up front so a coupon already held is applied before the
        // user pays.
        presenter.requestVerifySale(userSession.getUserId());
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a level must be chosen, then FID mode bypasses the
                // pay-way switch entirely.
                if (selectedIndex < 0) {
                    ToastUtil.showShort("请选择您要支付的金额");
                    return;
                }
                if ("FID".equals(discountMoney)) {
                    presenter.requestFidPay(userSession.getUserId(), "14", inputOil, sid);
                    return;
                }
                payLevelBinder.getSelectedPosition();
                // Way 1 submits through submitAliPayRetry and way 0 goes down the WeChat branch;
                // any other value throws.
                int way = footerBinder.getPayWay();
                switch (way) {
                    case 1:
                        try {
                            double money = Double.parseDouble(payAmount);
                            presenter.submitAliPayRetry(userSession.getUserId(),
                                    payLevels.get(selectedIndex).getOID(),
                                    "01", money, sid);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ToastUtil.showShort("错误的支付金额，请返回重试");
                        }
                        break;
                    case 0:
                        // 首次使用微信支付时注册应用并监听支付结果
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(BaseAppLike.getAppContext(),
                                    "YOUR_WX_APP_ID");

                            wxApi.registerApp("YOUR_WX_APP_ID");

                            wxPayReceiver = new WXPayReceiver();

                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.solvimex.homework2.wxpay");
                            registerReceiver(wxPayReceiver, intentFilter);

                        }
                        // Stops before any order is created when WeChat is not installed.
                        if (!wxApi.isWXAppInstalled()) {
                            ToastUtil.showShort(getString(R.string.label_not_install_wx));
                            return;
                        }

                        try {
                            double money = Double.parseDouble(payAmount);
                            presenter.submitAliPay(userSession.getUserId(),
                                    payLevels.get(selectedIndex).getOID(),
                                    "01", money, sid);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ToastUtil.showShort("错误的支付金额，请返回重试");
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("wrong way to pay.");
                }
            }
        });

        // The subscription is keyed by TAG and disposed in onDestroy under the same key. Each
        // event restarts ticket loading at page 0 for the selected level's OID with a limit of 20,
        // then builds the sheet lazily and shows it.
        RxHelper.subscribe(TAG, PayLevelBean.PayLevel.class, new RxHelper.SubscribeCallback<PayLevelBean.PayLevel>() {
            @Override
            public void onError() {

            }

            @Override
            public void onNext(PayLevelBean.PayLevel payLevel) {
                Log.d("RxBusHelper", "onEvent");
                page = 0;
                if (selectedIndex < 0) {
                    ToastUtil.showShort("请选择您要支付的金额");
                    return;
                } else {
                    presenter.requestUserCards(userSession.getUserId(), payLevels.get(selectedIndex).getOID(), page * 20, 20);
                }

                if (bottomSheet == null) {
                    bottomSheet = BottomSheetFactory.createCouponSheet(OilPayActivity.this);
                    bottomSheet.setAdapter(ticketAdapter);
                    bottomSheet.setLayoutManager(linearLayoutManager);
                }
                bottomSheet.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_VERIFY:
                presenter.requestVerifySale(userSession.getUserId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown cancels the animator, releases the presenter, disposes subscriptions, dismisses
        // the dialog, unregisters the WeChat hooks if they were set up, and clears queued messages
        // so no delayed work touches the destroyed views.
        if (countAnimator != null && countAnimator.isRunning()) {
            countAnimator.cancel();
        }
        presenter.release();
        DisposableManager.getInstance().dispose(TAG);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }

        if (wxApi != null) {
            wxApi.unregisterApp();
        }
        if (handler != null) {
            handler.removeMessages(MSG_HIDE_COUNT_TEXT);
            handler.removeMessages(MSG_CHECK_PAY_RESULT);
            handler.removeMessages(MSG_DISMISS_LOADING_DIALOG);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_my_oil) {
            startActivity(new Intent(OilPayActivity.this, MyOilActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the payment app returns with paid set, waits 400 ms and then posts
        // MSG_CHECK_PAY_RESULT to open MyOilActivity.
        if (paid) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_PAY_RESULT, 400);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus gain with a non-empty sid from the intent: it fills the
        // footer input and validates the code as if the user had typed it. Clearing autoCheckSid
        // first stops later focus changes from repeating this.
        if (hasFocus && autoCheckSid && !TextUtils.isEmpty(sid)) {
            autoCheckSid = false;
            footerBinder.setInputText(sid);
            onTextChanged(sid);
        }
    }
}
