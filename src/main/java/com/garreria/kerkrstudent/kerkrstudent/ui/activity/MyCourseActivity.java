package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.CourseContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CoursePresenter;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseListBean;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.CourseListBinder;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.IntegerBinder;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;

import java.util.List;

/**
 * 我的课程：用户已报名的课程，每页20条，分页方式同 CourseCenterActivity
 */
public class MyCourseActivity extends BaseListActivity
        implements CourseContract.CourseView, CourseListBinder.CourseClickListener {

    private CourseContract.CoursePresenter presenter;
    private UserSession userManager;

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void showCourses(List<CourseListBean.Course> courses) {
        if (pageIndex == 0) items.clear();
        items.addAll(courses);
        if (items.isEmpty())
            items.add(1);
        noMoreData = courses.size() < 20;
        adapter.notifyDataSetChanged();
        pageIndex++;
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCourseClick(CourseListBean.Course course) {
        Intent intent = new Intent(this, CpkEventActivity.class);
        intent.putExtra("cid", course.getCID());
        startActivity(intent);
    }

    @Override
    protected void registerBinders() {
        adapter.register(CourseListBean.Course.class, new CourseListBinder(this));
        adapter.register(Integer.class, new IntegerBinder());
    }

    @Override
    protected void loadMore() {
        presenter.requestCourses(userManager.getUserId(), pageIndex * 20, 20);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        presenter.requestCourses(userManager.getUserId(), pageIndex * 20, 20);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_course_center);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(R.string.title_my_course);
        presenter = new CoursePresenter(this);
        userManager = UserSession.getInstance();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
