/*
 * Displays the "message" and "time" string extras in two text views. Those views are fields filled
 * by MessageDetailActivity_ViewBinding, so the binding must be done before initData reads them.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.solvimex.kerkrstudent2.R;

/**
 * Shows one push message (extras message and time), started when its notification is opened.
 */
public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void initData() {
        tv_message.setText(getIntent().getStringExtra("message"));
        tv_time.setText(getIntent().getStringExtra("time"));
    }

    @Override
    protected void initEvents() {
    }
}
