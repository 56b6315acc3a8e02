/*
 * Reuses CourseCenterActivity's list and click handling but pages through requestCourses. loadMore
 * fetches 20 entries from offset pageIndex*20, so pageIndex 2 starts at 40. onRefresh resets
 * pageIndex to 0 and reloads.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import com.solvimex.kerkrstudent2.R;

/**
 * 我的课程：用户已报名的课程，列表、分页与点击同 CourseCenterActivity，数据来自 requestCourses
 */
public class MyCourseActivity extends CourseCenterActivity {

    @Override
    protected void loadMore() {
        presenter.requestCourses(userSession.getUserId(), pageIndex * 20, 20);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadMore();
    }

    @Override
    protected int getMenuID() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(R.string.title_my_course);
    }
}
