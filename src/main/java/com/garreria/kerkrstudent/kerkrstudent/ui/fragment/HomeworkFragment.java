/*
 * Hosts the homework home screen: a four-page pager of per-subject fragments, a scrolling notice
 * bar, and a quick-pay button whose look and action depend on the user's purchase state. Presenter
 * callbacks (the PayView and HomeworkView methods) push server results into these views. The
 * subject fragments, presenters and user session are set up in createView and initData, and the
 * lifecycle methods, listeners and callbacks all read that shared state. A preference flag,
 * IS_MESSAGE_REFRESH, links onResume, showNotice and onDestroy so that notices are marked read and
 * pay levels requested only on the first resume of each fragment lifetime. WeChat payment results
 * come back through a broadcast to the inner receiver.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.HomeworkContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.HomeworkPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.PayPresenter;
import com.garreria.kerkrstudent.kerkrstudent.helper.DialogHelper;
import com.garreria.kerkrstudent.kerkrstudent.callback.ItemClickListener;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.rx.RxHelper;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.PreferencesUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.HomeworkStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureUploadSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.CheckStatusEvent;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CourseCenterActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CpkEventActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CashGiftActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.HelpActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.HotsEventActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyCreditActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyOilActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.OilPayActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.VideoPlayActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.WebViewActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.HomeworkAdapter;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheetFactory;
import com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheetPayView;
import com.garreria.kerkrstudent.kerkrstudent.widget.NoticeView.NoticeView;
import com.rd.PageIndicatorView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class HomeworkFragment extends BaseFragment implements PayContract.PayView,
        HomeworkContract.HomeworkView {
    public HomeworkFragment() {
    }

    /**
     * Builds the fragment with an empty arguments bundle; nothing is read back from it in this
     * class.
     */
    public static HomeworkFragment newInstance() {
        Bundle args = new Bundle();
        HomeworkFragment fragment = new HomeworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_fast_pay)
    ImageView iv_fast_pay;
    @BindView(R.id.vp_homework)
    ViewPager mHomeViewPager;
    @BindView(R.id.pageIndicator)
    PageIndicatorView mIndicatorView;
    private HomeworkAdapter adapter;
    private HomeworkContract.HomeworkPresenter statusPresenter;
    private IWXAPI wxApi;
    @BindView(R.id.noticeView)
    NoticeView noticeView;
    private UserSession userSession;
    private View rootView;
    private WXPayReceiver wxPayReceiver;
    private MaterialDialog progressDialog;
    private PayContract.PayPresenter payPresenter;
    /**
     * Each subject page is a separate child fragment; showHomeworkStatus and onStop reach them
     * through these fields and the fragments list.
     */
    private SubjectWorkFragment mathFragment, englishFragment, chineseFragment, articleFragment;
    private List<SubjectWorkFragment> fragments;
    /**
     * Set in onAttach and cleared in onDetach; showNotice returns early while it is null, so
     * callbacks that arrive after detach do not touch views.
     */
    private Activity activity;
    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;


    /**
     * On a fresh start the four subject fragments are created with ids 3, 2, 1 and 4. After a
     * restore the child manager already holds them, so they are taken back by index. That index
     * order must match the order initData adds them to the adapter (math, english, chinese,
     * article), or the casts would bind the wrong subject to each field.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            englishFragment = SubjectWorkFragment.newInstance(3);
            mathFragment = SubjectWorkFragment.newInstance(2);
            chineseFragment = SubjectWorkFragment.newInstance(1);
            articleFragment = SubjectWorkFragment.newInstance(4);
        } else {
            List<Fragment> list = getChildFragmentManager().getFragments();
            mathFragment = (SubjectWorkFragment) list.get(0);
            englishFragment = (SubjectWorkFragment) list.get(1);
            chineseFragment = (SubjectWorkFragment) list.get(2);
            articleFragment = (SubjectWorkFragment) list.get(3);
        }
        //加载布局
        rootView = inflater.inflate(R.layout.fragment_homework, container, false);
        return rootView;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int code, String errorMsg) {
        ToastUtil.showShort(errorMsg);
    }

    /**
     * Caches the remaining oil in preferences, then pushes status, per-subject remainder and oil
     * only to subjects whose status string is non-empty. A subject with an empty or null status
     * keeps whatever it showed before.
     */
    @Override
    public void showHomeworkStatus(HomeworkStatusBean bean) {
        PreferencesUtils.putString("my_remain_oil", bean.getRemainOil());
        if (!TextUtils.isEmpty(bean.getStatusEnglish())) {
            englishFragment.updateStatus(bean.getStatusEnglish(), bean.getRemainEnglish(), bean.getRemainOil());
        }
        if (!TextUtils.isEmpty(bean.getStatusMath())) {
            mathFragment.updateStatus(bean.getStatusMath(), bean.getRemainMath(), bean.getRemainOil());
        }
        if (!TextUtils.isEmpty(bean.getStatusChinese())) {
            chineseFragment.updateStatus(bean.getStatusChinese(), bean.getRemainChinese(), bean.getRemainOil());
        }
        if (!TextUtils.isEmpty(bean.getStatusArticle())) {
            articleFragment.updateStatus(bean.getStatusArticle(), bean.getRemainArticle(), bean.getRemainOil());
        }
    }

    @Override
    public void showPayLevel(PayLevelBean bean) {

    }

    @Override
    public void showPayResult(BaseResp baseResp) {
        ToastUtil.showShort("领取成功");
    }

    @Override
    public void showAliPay(AliPayBean aliPayBean) {

    }

    /**
     * Copies the server-signed prepay fields one to one into a WeChat PayReq and hands it to the
     * SDK. wxApi is only created inside the quick-pay onPay handler, so this relies on that
     * handler having run first. The result comes back later as a broadcast to WXPayReceiver.
     */
    @Override
    public void showWxPay(WXPayBean wxPayBean) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.packageValue = wxPayBean.getPackageValue();
        request.sign = wxPayBean.getSign();
        wxApi.sendReq(request);

    }

    @Override
    public void showWxPayRetry(WXPayBean wxPayRetry) {

    }

    @Override
    public void showPictureUploaded(PictureUploadSucBean uploadSucBean) {

    }

    @Override
    public void showPictureResult(PictureResultBean pictureResultBean) {

    }

    @Override
    public void showReUploadWork(ReUploadWorkBean uploadWorkBean) {

    }

    @Override
    public void showReUploadSuccess(ReUploadWorkSucBean reUploadWorkSucBean) {

    }

    @Override
    public void showMyOil(MyOilBean myOilBean) {

    }

    @Override
    public void showCourse(CourseBean courseBean) {
    }

    /**
     * Code 1000 shows the first-purchase button that opens the pay sheet. Code 1001 with renew
     * equal to 1 shows the continue-purchase button that opens OilPayActivity. Any other
     * combination, including 1001 with another renew value, hides the button.
     */
    @Override
    public void showNewUser(NewUserBean newUserBean) {
        if (newUserBean.getCode() == 1000) {
            if ("app-android-student2".equals("app-android-partner-t")) {
                iv_fast_pay.setVisibility(View.GONE);
            } else {
                iv_fast_pay.setVisibility(View.VISIBLE);
                iv_fast_pay.setImageResource(R.drawable.ic_pay_first);
                iv_fast_pay.setOnClickListener(v -> {
                    // Disabling the button stops a second tap from opening another sheet;
                    // onDismiss re-enables it.
                    iv_fast_pay.setEnabled(false);
                    BottomSheetFactory.createPayView(getContext(), newUserBean, new BottomSheetPayView.PayListener() {
                        @Override
                        public void onPay(View view) {
                            // The progress dialog is built once and reused for later payments; it
                            // cannot be cancelled by the user, so it closes only through the
                            // not-installed branch or the receiver.
                            if (progressDialog == null) {
                                progressDialog = new MaterialDialog.Builder(getContext())
                                        .title("支付中")
                                        .content(R.string.please_wait)
                                        .progress(true, 0)
                                        .cancelable(false)
                                        .canceledOnTouchOutside(false)
                                        .build();
                            }
                            progressDialog.show();
                            // The SDK handle and the broadcast receiver are created together on
                            // the first payment only. Keying both on wxApi being null means the
                            // receiver is registered once per fragment, however many times the
                            // user pays.
                            if (wxApi == null) {
                                wxApi = WXAPIFactory.createWXAPI(BaseAppLike.getAppContext(), "YOUR_WX_APP_ID");
                                wxApi.registerApp("YOUR_WX_APP_ID");
                                /**
                                 * 接收支付结果广播，隐藏充值按钮，toast提示支付结果
                                 */
                                wxPayReceiver = new WXPayReceiver();
                                IntentFilter filter = new IntentFilter();
                                filter.addAction("com.solvimex.homework2.wxpay");
                                getContext().registerReceiver(wxPayReceiver, filter);
                            }
                            // Without WeChat installed the request is never submitted, and the
                            // dialog is dismissed here because no broadcast will arrive to close
                            // it.
                            if (!wxApi.isWXAppInstalled()) {
                                ToastUtil.showShort(getString(R.string.label_not_install_wx));
                                progressDialog.dismiss();
                                return;
                            }
                            payPresenter.submitAliPay(userSession.getUserId(), newUserBean.getOID(),
                                    "01", newUserBean.getPresentPrice(), "");

                        }

                        @Override
                        public void onDismiss() {
                            iv_fast_pay.setEnabled(true);
                        }
                    }).show();
                });
            }

        } else if (newUserBean.getCode() == 1001 && newUserBean.getRenew() == 1) {
            iv_fast_pay.setVisibility(View.VISIBLE);
            iv_fast_pay.setImageResource(R.drawable.ic_pay_contiue);
            iv_fast_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), OilPayActivity.class));
                }
            });
        } else {
            iv_fast_pay.setVisibility(View.GONE);
        }

    }

    /**
     * Receives the WeChat pay result broadcast registered in onPay, closes the progress dialog and
     * shows a toast for the outcome.
     */
    public class WXPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A missing extra yields -1, which falls to the default generic-error message. For
            // example, code 0 hides the quick-pay button and shows the success text, -2 shows
            // cancelled, and -3 shows failed.
            int code = intent.getIntExtra("weixin_pay_code", -1);
            int stringId = 0;
            switch (code) {
                case 0:
                    iv_fast_pay.setVisibility(View.GONE);
                    stringId = R.string.label_pay_success;
                    break;
                case -2:
                    stringId = R.string.label_pay_cancel;
                    break;
                case -3:
                    stringId = R.string.label_pay_fail;
                    break;
                default:
                    stringId = R.string.label_pay_error;
                    break;
            }
            ToastUtil.showShort(getString(stringId));
        }
    }

    @Override
    public void showPayRecords(PayRecordBean payRecordBean) {

    }

    @Override
    public void showFidPay(FidPayBean fidPayBean) {

    }

    @Override
    public void showVerifySale(VerifySaleBean verifySaleBean) {

    }

    /**
     * Creates both presenters and the session, then wires the subject list into the pager.
     * onResume, onDestroy, the listeners and the callbacks all dereference these presenters, so
     * they rely on this having run first.
     */
    @Override
    protected void initData(boolean isOnResume) {

        statusPresenter = new HomeworkPresenter(this);
        payPresenter = new PayPresenter(this);
        userSession = UserSession.getInstance();
        fragments = new ArrayList<>();
        fragments.add(mathFragment);
        fragments.add(englishFragment);
        fragments.add(chineseFragment);
        fragments.add(articleFragment);

        adapter = new HomeworkAdapter(getChildFragmentManager(), fragments);
        mHomeViewPager.setAdapter(adapter);
        // With four pages the limit is 4 - 1 = 3, so every subject page stays alive off screen and
        // keeps its state when swiped away.
        mHomeViewPager.setOffscreenPageLimit(fragments.size() - 1);//保留3个预加载的页面
        mIndicatorView.setViewPager(mHomeViewPager);

    }

    @Override
    protected void initListener() {
        // Both help listeners use the attached activity as context, so they assume a click cannot
        // come before onAttach.
        tv_help.setOnClickListener(view -> startActivity(new Intent(activity, HelpActivity.class)));
        iv_help.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    intent.putExtra("VIDEO_PATH", "http://media.example/video/mp4/homework_app_intro.mp4");
                    intent.putExtra("VIDEO_TITLE", "使用帮助");
                    intent.putExtra("VIDEO_TIME", "4:40");
                    startActivity(intent);
                }
        );
        // Subscribes under this fragment's tag; each CheckStatusEvent triggers a fresh notice
        // request. onDestroy disposes everything registered under the same tag.
        RxHelper.subscribe(tag, CheckStatusEvent.class, new RxHelper.SubscribeCallback<CheckStatusEvent>() {
            @Override
            public void onError() {

            }

            @Override
            public void onNext(CheckStatusEvent event) {
                statusPresenter.requestNotice(userSession.getUserId());
            }
        });
    }


    /**
     * Code 1000 fills the notice bar and installs selection and click handlers; code 1001 hides
     * the bar; other codes leave the bar as it was. In every case the refresh flag is cleared
     * afterwards, so later onResume calls skip marking notices read until onDestroy sets it back.
     */
    @Override
    public void showNotice(NoticeBean body) {
        if (activity == null) {
            return;
        }
        //有通知显示
        if (body.getCode() == 1000) {
            // The handlers below capture this list and index it by the bar's position, so
            // positions are assumed to follow the same order as the comments passed to setData.
            final List<NoticeBean.Notice> notices = body.getNotice();
            List<String> comments = new ArrayList<>();
            for (NoticeBean.Notice item : notices
            ) {
                comments.add(item.getComment());
            }
            noticeView.setData(comments);
            noticeView.setOnItemSelectedListener(new NoticeView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, TextView tv) {
                    // Picks the bar's logo by the notice's stair. Stair 2 uses a numbered article
                    // icon for the first three positions (0, 1, 2) and a generic one from position
                    // 3 on. An unknown stair leaves the previous logo in place.
                    switch (notices.get(position).getMotion().getStair()) {
                        case 1:
                            noticeView.setLogo(R.drawable.ic_msg_notice);
                            break;
                        case 2:
                            switch (position) {
                                case 0:
                                    noticeView.setLogo(R.drawable.ic_msg_article1);
                                    break;
                                case 1:
                                    noticeView.setLogo(R.drawable.ic_msg_article2);
                                    break;
                                case 2:
                                    noticeView.setLogo(R.drawable.ic_msg_article3);
                                    break;
                                default:
                                    noticeView.setLogo(R.drawable.ic_msg_article);
                                    break;
                            }

                            break;
                        case 3:
                            noticeView.setLogo(R.drawable.ic_msg_event);

                            break;
                        case 4:
                            noticeView.setLogo(R.drawable.ic_msg_welfare);
                            break;
                    }
                }
            });
            noticeView.setOnItemClickListener(new NoticeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView tv) {
                    final NoticeBean.Notice notice = notices.get(position);
                    Intent intent = null;
                    // Stair 1 plays confetti and opens a dialog whose action depends on the
                    // secondary code. Stair 2 opens a web page, stair 3 opens an in-app screen,
                    // and stair 4 opens the hot events list. An unmatched stair or secondary code
                    // leaves intent null, so nothing starts.
                    switch (notice.getMotion().getStair()) {
                        case 1:
                            // Emits rectangles and circles from a line just above the view that
                            // runs 50 px past both side edges. Particles fade out after 2000 ms,
                            // and the stream lasts 1500 ms.
                            viewKonfetti.build().addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA).setDirection(0.0d, 359.0d).setSpeed(1.0f, 5.0f).setFadeOutEnabled(true).setTimeToLive(2000L)
                                    .addShapes(Shape.RECT, Shape.CIRCLE)
                                    .addSizes(new Size(6, 5f))
                                    .setPosition(-50.0f, viewKonfetti.getWidth() + 50.0f, -50.0f, -50.0f)
                                    .stream(400, 1500L);
                            DialogHelper.showNoticeDialog(activity, notice, new ItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    Intent intent = null;
                                    // Secondary code 1006 only asks the presenter for tickets,
                                    // with no screen opened; 1000 returns without any action.
                                    // Codes that are not matched fall through with a null intent
                                    // and do nothing.
                                    switch (notice.getMotion().getSecondary()) {
                                        case 1006:
                                            payPresenter.requestTickets(userSession.getUserId());
                                            break;
                                        case 1001:
                                            intent = new Intent(getContext(), MyOilActivity.class);
                                            break;
                                        case 1002:
                                            intent = new Intent(getContext(), OilPayActivity.class);
                                            break;
                                        case 1003:
                                            intent = new Intent(getContext(), MyCreditActivity.class);
                                            break;
                                        case 1004:
                                            intent = new Intent(getContext(), CashGiftActivity.class);
                                            intent.putExtra("remain_credit", -1);
                                            break;
                                        case 1008:
                                            intent = new Intent(getContext(), CourseCenterActivity.class);
                                            break;
                                        case 1007:
                                            intent = new Intent(getContext(), CpkEventActivity.class);
                                            // Integer.valueOf throws NumberFormatException unless
                                            // cid is a numeric string, so these notices must carry
                                            // a numeric cid.
                                            intent.putExtra("cid", Integer.valueOf(notice.getCid()));
                                            break;
                                        case 1005:
                                            intent = new Intent(getContext(), WebViewActivity.class);
                                            intent.putExtra("title", "");
                                            intent.putExtra("url", notice.getUrl());
                                            intent.putExtra("enable_js", true);
                                            break;
                                        case 1000:
                                            return;
                                    }
                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAction() {

                                }
                            });
                            break;
                        case 2:
                            intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("title", notice.getComment());
                            intent.putExtra("enable_js", true);
                            // Secondary code 2002 marks an event page: it opens in advanced mode
                            // and gets the user id appended as a query string. For example, a url
                            // of "x/page" becomes "x/page?userId=42" for user 42. Any other code
                            // passes the url through unchanged.
                            boolean isHuodong = notice.getMotion().getSecondary() == 2002 ? true : false;
                            intent.putExtra("advanced_web", isHuodong);
                            String url = isHuodong ? notice.getUrl() + "?userId=" + UserSession.getInstance().getUserId()
                                    : notice.getUrl();
                            intent.putExtra("url", url);
                            break;
                        case 3:
                            // Maps secondary codes 3001 to 3006 to their in-app screens. Unlike
                            // the 1004 dialog path, CashGiftActivity is opened here without a
                            // remain_credit extra.
                            switch (notice.getMotion().getSecondary()) {
                                case 3001:
                                    intent = new Intent(getContext(), MyOilActivity.class);
                                    break;
                                case 3002:
                                    intent = new Intent(getContext(), OilPayActivity.class);
                                    break;
                                case 3003:
                                    intent = new Intent(getContext(), MyCreditActivity.class);
                                    break;
                                case 3004:
                                    intent = new Intent(getContext(), CashGiftActivity.class);
                                    break;
                                case 3005:
                                    intent = new Intent(getContext(), CpkEventActivity.class);
                                    intent.putExtra("cid", Integer.valueOf(notice.getCid()));
                                    break;
                                case 3006:
                                    intent = new Intent(getContext(), CourseCenterActivity.class);
                                    break;
                            }
                            break;
                        case 4:
                            intent = new Intent(activity, HotsEventActivity.class);
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });
            // The bar is shown only after data and both listeners are in place, so the first item
            // shown already has its handlers.
            noticeView.show(true);
        } else if (body.getCode() == 1001) {
            if (noticeView != null) {
                noticeView.hide();
            }
        }
        PreferencesUtils.putBoolean("IS_MESSAGE_REFRESH", false);
    }


    /**
     * 启动fragment时激活
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity for the listeners and showNotice; the cast assumes this fragment
        // is always attached to an Activity context.
        activity = (Activity) context;
    }

    /**
     * 关闭fragment时激活
     */
    @Override
    public void onDestroy() {
        // Releases both presenters and drops the tag's subscriptions. Resetting the refresh flag
        // to true means the next instance's first onResume marks notices read and requests pay
        // levels again.
        statusPresenter.release();
        payPresenter.release();
        DisposableManager.getInstance().dispose(tag);
        PreferencesUtils.putBoolean("IS_MESSAGE_REFRESH", true);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * 隐藏fragment时激活
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            noticeView.stop();
            Log.d(tag, "onHiddenChanged:  noticeView.stop();");
        } else {
            noticeView.start();
            Log.d(tag, "onHiddenChanged:  noticeView.start();");
        }
    }

    /**
     * 从后台–>前台 fragment会激活
     */
    @Override
    public void onResume() {
        super.onResume();
        if (noticeView != null && noticeView.hasData()) {
            noticeView.start();
        }
        statusPresenter.requestNotice(userSession.getUserId());
        if (PreferencesUtils.getBoolean("IS_MESSAGE_REFRESH", true)) {
            statusPresenter.markNoticeRead(userSession.getUserId());
            payPresenter.requestPayLevel(userSession.getUserId());
        }
    }

    /**
     * 前台–>后台 fragment会激活
     */
    @Override
    public void onPause() {
        // The ticker is stopped while the fragment is in the background; onResume restarts it.
        super.onPause();
        if (noticeView != null) {
            noticeView.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        for (SubjectWorkFragment item : fragments
        ) {
            item.setActive(false);
        }
    }


    @Override
    public void showTickets(List<UserCardBean.Ticket> data) {

    }

}
