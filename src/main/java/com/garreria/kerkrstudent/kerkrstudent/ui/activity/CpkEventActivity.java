/*
 * Drives a course-event page where the user gets a course either by spending points or by paying
 * through WeChat, and then shares the app link. initData reads the course id and sets up the
 * presenters and the agreement link, and onResume asks for the course each time the screen
 * returns. The presenter answers through showCourse, which stores the course and sets the pay
 * button's label and enabled state. The pay click first checks the agreement box, the phone number
 * and the loaded course, and then takes one of two routes. WeChat results come back through
 * WXPayReceiver, which refreshes the course and offers the share sheet.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.WalletContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.PayPresenter;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.WalletPresenter;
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
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.PaySuccessEvent;
import com.garreria.kerkrstudent.kerkrstudent.helper.DialogHelper;
import com.garreria.kerkrstudent.kerkrstudent.callback.ItemClickListener;
import com.garreria.kerkrstudent.kerkrstudent.rx.RxHelper;
import com.garreria.kerkrstudent.kerkrstudent.session.ShareOptions;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.AppUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.PhoneUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.widget.tagflowlayout.tags.ColorfulStrokeTagView;
import com.garreria.kerkrstudent.kerkrstudent.widget.tagflowlayout.view.FlowLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements both presenter view interfaces, so one activity receives callbacks from the wallet
 * presenter (points route) and the pay presenter (course loading and WeChat route); the callbacks
 * this screen does not use are left empty.
 */
public class CpkEventActivity extends BaseActivity implements WalletContract.WalletView, PayContract.PayView {

    @BindView(R.id.iv_course_banner) ImageView iv_course_banner;
    @BindView(R.id.tv_course_title) TextView tv_course_title;
    @BindView(R.id.flowLayout) FlowLayout flowLayout;
    @BindView(R.id.ll_tags) LinearLayout ll_tags;
    @BindView(R.id.tv_send_oil) TextView tv_send_oil;
    @BindView(R.id.tv_course_detail) TextView tv_course_detail;
    @BindView(R.id.et_input_phone) EditText et_input_phone;
    @BindView(R.id.et_input_mark) EditText et_input_mark;
    @BindView(R.id.tv_pay) TextView tv_pay;
    @BindView(android.support.design.R.id.checkbox) AppCompatCheckBox checkbox;
    @BindView(R.id.tv_rule) TextView tv_rule;
    @BindView(R.id.expand_text_view) ExpandableTextView expand_text_view;

    /**
     * Supplies the user id for every presenter request made here.
     */
    private UserSession userSession;

    /**
     * Formats prices with at most two decimals and no trailing zeros: 10.0 becomes "10" and 12.5
     * becomes "12.5".
     */
    private DecimalFormat priceFormat;
    private PayContract.PayPresenter eventPresenter;
    /**
     * Used only for the points route, through submitWithdraw; eventPresenter loads the course and
     * submits WeChat orders.
     */
    private WalletContract.WalletPresenter orderPresenter;
    /**
     * Created lazily, either by the first WeChat pay click or by a WeChat share; onDestroy
     * unregisters it only when it exists.
     */
    private IWXAPI wxApi;
    private Tencent tencent;
    /**
     * Null until the first showCourse; the pay click refuses to proceed while it is null.
     */
    private CourseBean.Course course;
    /**
     * Copied from the loaded course in showCourse and sent with the WeChat order.
     */
    private int eventOid;
    /**
     * Kept as a field so the sheet's own item listener can hide it after a target is picked.
     */
    private com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheetList bottomSheet;
    /**
     * Registered only when the WeChat route is first taken, so onDestroy null-checks it before
     * unregistering.
     */
    private WXPayReceiver wxPayReceiver;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cpk);
    }

    @Override
    protected void initData() {
        // A missing "cid" extra yields 0, which is still sent to requestCourse.
        courseId = getIntent().getIntExtra("cid", 0);
        priceFormat = new DecimalFormat("#.##");
        userSession = UserSession.getInstance();
        eventPresenter = new PayPresenter(this);
        orderPresenter = new WalletPresenter(this);

        SpannableString spannableString = new SpannableString("同意信息授权使用协议");
        // The text is 10 characters long, so offsets 6..10 cover only "使用协议".
        spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                6, "同意信息授权使用协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same 6..length range as the red span, so only the colored words open the
        // agreement page in WebViewActivity.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CpkEventActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://www.studyapp.example/student/pay_course.html");
                intent.putExtra("title", "信息授权使用协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Forces an underline on the link and leaves the paint's color alone, so the red
                // foreground span still sets the link color.
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan, 6, "同意信息授权使用协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rule.setText(spannableString);
        // Without LinkMovementMethod the TextView never dispatches touches to the ClickableSpan,
        // so the link would not respond.
        tv_rule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private int courseId;

    @Override
    protected void initEvents() {
        // The checks run in a fixed order (agreement, empty phone, phone format, loaded course),
        // and each failure shows its own toast and stops the click.
        tv_pay.setOnClickListener(v -> {
            if (!checkbox.isChecked()) {
                ToastUtil.showShort("请同意信息授权使用协议");
                return;
            }
            String phone = et_input_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort("请输入您的手机号");
                return;
            }
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtil.showShort("手机号输入有误，请重新输入");
                return;
            }
            if (course == null) {
                ToastUtil.showShort("活动加载失败，请返回重试");
                return;
            }
            // The optional remark is passed as text on both routes.
            Editable markEditable = et_input_mark.getText();
            // A payWay of 2 takes the points route; the required points, bonus oil, course id and
            // OID all come from the loaded course.
            if (course.getPayWay() == 2) {//学分兑换课程
                orderPresenter.submitWithdraw(userSession.getUserId(), "20", course.getRequiredPoint(), phone,
                        course.getPresentOil(), course.getCID(), "app-android-garreria2", course.getOID(), markEditable.toString(), "");
            } else {
                // Runs once: it creates and registers the WeChat API and registers WXPayReceiver
                // for the pay-result broadcast action. Later clicks reuse both, so the receiver is
                // never registered twice.
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(BaseAppLike.getAppContext(), "YOUR_WECHAT_APP_ID");
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    wxPayReceiver = new WXPayReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.solvimex.homework2.wxpay");
                    registerReceiver(wxPayReceiver, intentFilter);
                }
                // The order is submitted only when WeChat is installed; otherwise a toast explains
                // why nothing happened.
                if (wxApi.isWXAppInstalled()) {
                    eventPresenter.submitWxPay("app-android-garreria2", courseId, eventOid,
                            course.getPresentPrice(), "01", phone, "", userSession.getUserId(), markEditable.toString(), "");
                } else {
                    ToastUtil.showShort(getString(R.string.label_not_install_wx));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released unconditionally, because initData always creates them.
        super.onDestroy();
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
        eventPresenter.release();
        orderPresenter.release();
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }

    @Override
    protected void onResume() {
        // The course is requested on every resume, not only on creation. Returning from WeChat or
        // another screen therefore refreshes the button state.
        super.onResume();
        eventPresenter.requestCourse(userSession.getUserId(), courseId);
    }

    @Override
    public void showLoading() {
        showProgressDialog("加载中");
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtil.showShort(msg);
        // An error code of 1004 also sets result code 2222 and closes the screen; any other code
        // only shows the message.
        if (code == 1004) {
            setResult(2222);
            finish();
        }
    }

    @Override
    public void showCourse(CourseBean courseBean) {
        course = courseBean.getDetail();
        setTitle(course.getCourseTitle());
        eventOid = course.getOID();
        // The banner shows a loading placeholder until the image arrives and then cross-fades in.
        Glide.with(this).load(course.getCourseLink())
                .apply(new RequestOptions().placeholder(R.drawable.ic_course_detail_loading).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .transition(DrawableTransitionOptions.withCrossFade()).into(iv_course_banner);
        tv_course_title.setText("课程内容：".concat(course.getCourseTitle()));//内容标题
        tv_send_oil.setText("赠送油量：".concat(String.valueOf(course.getPresentOil()).concat("L")));//赠送油量
        expand_text_view.setText(course.getCourseDetail());
        // Null or empty tags hide the whole tag row. Otherwise the old tag views are removed
        // first, because showCourse runs again on each resume and would stack duplicates.
        String[] tags = course.getTags();
        if (tags == null || tags.length <= 0) {
            ll_tags.setVisibility(View.GONE);
        } else {
            flowLayout.removeAllViews();
            for (String tag : tags) {
                ColorfulStrokeTagView tagView = new ColorfulStrokeTagView(this);
                tagView.setText(tag);
                tagView.setPadding(4, 4, 4, 4);
                flowLayout.addView(tagView);
            }
            ll_tags.setVisibility(View.VISIBLE);
        }
        // Any status other than 1 shows an expiry toast and a disabled price label. With status 1,
        // a course already joined disables the button, whatever its payment mode.
        if (course.getCourseStatus() == 1) {
            if (course.getHasJoin() == 1) {//已参加过
                tv_pay.setText("已购买本课程");
                tv_pay.setEnabled(false);
            } else {
                // Points mode shows either a disabled "not enough points" label (canPay 0) or, for
                // example, "50学分兑换课程" when requiredPoint is 50; any other payWay shows the
                // formatted price.
                if (course.getPayWay() == 2) {
                    if (course.getCanPay() == 0) {
                        tv_pay.setText("学分不足");
                        tv_pay.setEnabled(false);
                    } else {//可以学分兑换
                        tv_pay.setText(course.getRequiredPoint() + "学分兑换课程");
                        tv_pay.setEnabled(true);
                    }
                } else {//价格购买
                    tv_pay.setText(getString(R.string.event_cost_money_d, priceFormat.format(course.getPresentPrice())));
                    tv_pay.setEnabled(true);
                }
                // Inventory is checked after the label is set. With inventory 0, the points or
                // price label just written is replaced by a disabled "sold out" label; a positive
                // inventory keeps it.
                if (course.getInventory() > 0) {//未领完
                    return;
                } else {
                    tv_pay.setText("课程已领完");
                    tv_pay.setEnabled(false);
                }
            }
        } else {
            ToastUtil.showShort("活动已过期");
            tv_pay.setText(getString(R.string.event_cost_money_d, priceFormat.format(course.getPresentPrice())));
            tv_pay.setEnabled(false);
        }
    }

    @Override
    public void showOperationResult(BaseResp result) {
    }

    @Override
    public void showWxPay(WXPayBean wxPayBean) {

    }

    @Override
    public void showNewUser(NewUserBean newUserBean) {

    }

    @Override
    public void showPayLevel(PayLevelBean payLevelBean) {

    }

    @Override
    public void showAliPay(AliPayBean aliPayBean) {

    }

    @Override
    public void showPayResult(BaseResp resp) {

    }

    @Override
    public void showRedeemResult(BaseResp resp) {
        // Shows the same paid dialog as the WeChat success branch. Its item click opens the share
        // sheet, and its action reloads the course.
        DialogHelper.showImageDialog(CpkEventActivity.this, R.drawable.ic_cpk_payed, false, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                showShareSheet();
            }

            @Override
            public void onAction() {
                eventPresenter.requestCourse(userSession.getUserId(), courseId);
            }
        });
    }

    @Override
    public void showVerifySale(VerifySaleBean bean) {

    }

    @Override
    public void showFidPay(FidPayBean fidPayBean) {

    }

    @Override
    public void showWallet(WalletBean walletBean) {

    }

    @Override
    public void showMyOil(MyOilBean myOilBean) {

    }

    @Override
    public void showWalletRecords(WalletRecordBean walletRecordBean) {

    }

    @Override
    public void showTickets(List<UserCardBean.Ticket> tickets) {

    }

    @Override
    public void showPayRecords(PayRecordBean payRecordBean) {

    }

    @Override
    public void showPackets(List<UserCardBean.Packet> packets) {

    }

    /**
     * An inner class so it can reach the activity's views, presenters and strings. It reads the
     * result code from the "weixin_pay_code" extra, and a missing extra becomes -1.
     */
    public class WXPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int intExtra = intent.getIntExtra("weixin_pay_code", -1);
            if (intExtra != 0) {
                // Only 0 counts as success. -3 shows the failure text, -2 the cancel text, and any
                // other value, including the -1 default, the generic error text.
                switch (intExtra) {
                    case -3://发送失败
                        ToastUtil.showShort(getString(R.string.label_pay_fail));
                        break;
                    case -2:
                        ToastUtil.showShort(getString(R.string.label_pay_cancel));
                        break;
                    default:
                        ToastUtil.showShort(getString(R.string.label_pay_error));
                        break;
                }
            } else {
                // On success the button is re-enabled and the course reloaded. A PaySuccessEvent
                // is posted through RxHelper for other subscribers, and the paid dialog is shown.
                tv_pay.setEnabled(true);
                ToastUtil.showShort(getString(R.string.label_pay_success));
                eventPresenter.requestCourse(userSession.getUserId(), courseId);
                RxHelper.post(new PaySuccessEvent());
                DialogHelper.showImageDialog(CpkEventActivity.this, R.drawable.ic_cpk_payed, false, new ItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        showShareSheet();
                    }

                    @Override
                    public void onAction() {
                        eventPresenter.requestCourse(userSession.getUserId(), courseId);
                    }
                });
            }
        }
    }

    @Override
    public void showWxPayRetry(WXPayBean wxPayBean) {
        // Builds a WeChat PayReq entirely from the server's order fields and sends it through
        // wxApi. wxApi is created by the pay click before submitWxPay is called.
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.packageValue = wxPayBean.getPackageValue();
        req.sign = wxPayBean.getSign();
        wxApi.sendReq(req);
    }

    private void showShareSheet() {
        // Asks for the course again before building the sheet, so the button state is current
        // while the user is sharing.
        eventPresenter.requestCourse(userSession.getUserId(), courseId);
        bottomSheet = com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.BottomSheetFactory.createShareSheet(this, ShareOptions.shareTargets,
                new com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Maps the sheet positions in order: 0 shares to WeChat Moments, 1 to a
                        // WeChat chat, 2 to QZone and 3 to QQ. Other positions do nothing, and the
                        // sheet is hidden in every case.
                        switch (position) {
                            case 0:
                                shareToWeChat(true);
                                break;
                            case 1:
                                shareToWeChat(false);
                                break;
                            case 2:
                                shareToQZone();
                                break;
                            case 3:
                                shareToQQ();
                                break;
                            default:
                                break;
                        }
                        if (bottomSheet != null) {
                            bottomSheet.hide();
                        }
                    }
                });
        if (bottomSheet != null) {
            bottomSheet.show();
        }
    }

    /**
     * Turns QQ share callbacks into toasts.
     */
    private class QQShareListener implements IUiListener {

        @Override
        public void onCancel() {
            ToastUtil.showShort("取消分享");
        }

        @Override
        public void onComplete(Object response) {
            // A null response or an empty JSON object is reported as a share failure; anything
            // else shows success with the response text appended.
            if (null == response || ((JSONObject) response).length() == 0) {
                ToastUtil.showShort("分享失败");
                return;
            }
            ToastUtil.showShort("分享成功" + response.toString());
        }

        @Override
        public void onError(UiError e) {
        }
    }

    private void shareToWeChat(boolean toCircle) {
        if (wxApi == null) {
            // Built here without registerApp when no pay click has created it yet; the instance is
            // then reused by later shares and payments.
            wxApi = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID");
        }
        if (wxApi.isWXAppInstalled()) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.garreria.kerkrstudent.kerkrstudent";
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = getString(R.string.label_share_title);
            msg.description = getString(R.string.label_share_content);
            // The share logo is decoded from resources on every share and set as the thumbnail.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            msg.setThumbImage(icon);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp suffix gives each request its own transaction id.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // true posts to Moments (timeline); false sends to a single chat (session).
            req.scene = toCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } else {
            ToastUtil.showShort(getString(R.string.label_not_install_wx));
        }
    }

    private void shareToQQ() {
        if (tencent == null) {
            // Created lazily and reused by both QQ share methods.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplication());
        }
        if (AppUtils.isQqInstalled(this)) {
            Bundle params = new Bundle();
            // The same link, title and summary are used for WeChat and QQ shares.
            params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.garreria.kerkrstudent.kerkrstudent");
            params.putString("title", getString(R.string.label_share_title));
            params.putString("summary", getString(R.string.label_share_content));
            params.putString("appName", getString(R.string.app_name));
            params.putString("share_qq_ext_str", getString(R.string.app_name) + "YOUR_QQ_APP_ID");
            tencent.shareToQQ(this, params, new QQShareListener());
        } else {
            ToastUtil.showShort("请安装QQ");
        }
    }

    // Same QQ share with the "cflag" extra set
    private void shareToQZone() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplication());
        }
        if (AppUtils.isQqInstalled(this)) {
            Bundle params = new Bundle();
            params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.garreria.kerkrstudent.kerkrstudent");
            params.putString("title", getString(R.string.label_share_title));
            params.putString("summary", getString(R.string.label_share_content));
            params.putString("appName", getString(R.string.app_name));
            params.putString("share_qq_ext_str", getString(R.string.app_name) + "YOUR_QQ_APP_ID");
            params.putInt("cflag", 1);
            tencent.shareToQQ(this, params, new QQShareListener());
        } else {
            ToastUtil.showShort("请安装QQ");
        }
    }
}
