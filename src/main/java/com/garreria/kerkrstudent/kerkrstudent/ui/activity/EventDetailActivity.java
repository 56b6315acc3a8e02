/*
 * Shows an activity's web page. The serializable "result" extra supplies the title, and the
 * separate "actLink" string extra supplies the URL the WebView loads.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;

/**
 * 活动详情：标题取自传入的活动(result)，页面加载其 actLink
 */
public class EventDetailActivity extends BaseActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_event_detail);
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the extra is absent, and then the next line
        // throws.
        EventListBean.resultList event = (EventListBean.resultList) getIntent().getSerializableExtra("result");
        setTitle(event.getActTitle());
        WebView webView = findViewById(R.id.wv_event);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("actLink"));
    }

    @Override
    protected void initEvents() {
    }
}
