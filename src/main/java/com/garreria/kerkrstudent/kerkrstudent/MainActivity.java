/*
 * Hosts the home screen: initData puts a HomeworkFragment into main_container.
 */
package com.garreria.kerkrstudent.kerkrstudent;

import com.garreria.kerkrstudent.kerkrstudent.ui.activity.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.fragment.HomeworkFragment;
import com.solvimex.kerkrstudent2.R;

/**
 * 启动页：承载首页作业Fragment
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData() {
        // After recreation the fragment manager has already restored the fragment, so adding only
        // when the container is empty avoids a second, stacked copy.
        if (getSupportFragmentManager().findFragmentById(R.id.main_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, HomeworkFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void initEvents() {
    }
}
