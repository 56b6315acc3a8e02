package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ShareHeroApi;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.ShareHeroPresenterImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.DeepLinkHandler;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;

import java.util.HashMap;

/**
 * A web page: loads "url" under "title" ("enable_js" turns JavaScript on, "advanced_web" DOM
 * storage). A garreria:// link goes to DeepLinkHandler, which opens the screen it names; its
 * /freeOil action claims the free oil through the share-hero share call (its userId and OID, or
 * the "oid" extra when the link has none).
 */
public class WebViewActivity extends BaseActivity implements ShareHeroApi.ShareHeroCallback {

    @BindView(R.id.webView) WebView webView;

    private ShareHeroApi.ShareHeroRequest presenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // Without a "title" extra the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }
        presenter = new ShareHeroPresenterImpl(this);
        // Both switches default to off when the extras are missing.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra("enable_js", false));
        webView.getSettings().setDomStorageEnabled(getIntent().getBooleanExtra("advanced_web", false));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The handler's result decides whether the WebView skips loading the link; every
                // other URL returns false and loads in place.
                if (url != null && url.startsWith("garreria://")) {
                    return DeepLinkHandler.handleDeepLink(WebViewActivity.this, Uri.parse(url), WebViewActivity.this::onDeepLink);
                }
                return false;
            }
        });
    }

    @Override
    protected void initEvents() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void onDeepLink(String pathname, HashMap<String, String> map) {
        if ("/freeOil".equals(pathname)) {
            String userId = map.get("userId");
            String oid = map.get("OID");
            // Blank or missing link values fall back: for a map holding only OID "7", this shares
            // as the session's user id with oid "7"; with no OID either, the "oid" extra is used.
            presenter.share(TextUtils.isEmpty(userId) ? UserSession.getInstance().getUserId() : userId,
                    TextUtils.isEmpty(oid) ? getIntent().getStringExtra("oid") : oid);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onOperationResult(BaseResp result) {
        // Any successful share shows the claimed toast; the response body is not read.
        ToastUtil.showShort("领取成功");
    }

    /**
     * This screen only issues share calls, so the other results need no handling.
     */
    @Override
    public void onRecords(ShareHeroRecordBean records) {
    }

    @Override
    public void onInfo(ShareHeroInfoBean info) {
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
