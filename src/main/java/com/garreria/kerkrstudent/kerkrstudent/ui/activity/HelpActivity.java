/*
 * Static help screen: it only sets the layout and the title and registers no listeners.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import com.solvimex.kerkrstudent2.R;

/**
 * 使用帮助：一页说明文字
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void initData() {
        setTitle(R.string.label_help);
    }

    @Override
    protected void initEvents() {
    }
}
