/*
 * Shows a paged list of courses using the list, adapter and paging state inherited from
 * BaseListActivity. onRefresh resets pageIndex and requests the first page; loadMore requests the
 * page at offset pageIndex × 20. showCourses replaces the items for page 0 and appends them for
 * later pages, then advances pageIndex. Tapping a course opens CpkEventActivity with its cid, and
 * the menu item opens MyCourseActivity.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.CourseContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.CoursePresenter;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseListBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.CourseListBinder;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.IntegerBinder;

import java.util.List;

public class CourseCenterActivity extends BaseListActivity
        implements CourseContract.CourseView, CourseListBinder.CourseClickListener {

    protected CourseContract.CoursePresenter presenter;
    protected UserSession userSession;

    /********************** View methods ****************************/

    @Override
    public void showLoading() {
        // Sets the spinner directly, without posting, so this must run after the views are bound.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void showCourses(List<CourseListBean.Course> courses) {
        // A pageIndex of 0 means this response answers a refresh, so the previous items are
        // dropped before adding.
        if(pageIndex == 0) items.clear();
        items.addAll(courses);
        // Placeholder item for an empty list
        if(items.isEmpty())
            items.add(1);
        // Check if the courses were the last page
        noMoreData = courses.size() < 20;

        // A full page of 20 leaves noMoreData false; 12 courses marks it as the last page.
        adapter.notifyDataSetChanged();
        // Advancing after each page moves the next offset forward, e.g. after the first page
        // pageIndex is 1 and loadMore asks from offset 20.
        pageIndex++;
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void registerBinders() {
        // Binders are chosen by item class, so the list can mix Course rows with the Integer
        // placeholder.
        adapter.register(CourseListBean.Course.class, new CourseListBinder(this));
        adapter.register(Integer.class, new IntegerBinder());
    }

    @Override
    protected void loadMore() {
        // The offset is pageIndex × 20 with a page size of 20, which matches the 20-item last-page
        // check in showCourses.
        presenter.requestCoursesPaged(userSession.getUserId(),
                0, pageIndex * 20, 20);
    }

    @Override
    public void onCourseClick(CourseListBean.Course course) {
        Intent intent = new Intent(this, CpkEventActivity.class);
        intent.putExtra("cid", course.getCID());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;    // Reset loading index
        // With pageIndex reset to 0 this asks for offset 0, and showCourses then replaces the
        // list.
        presenter.requestCoursesPaged(userSession.getUserId(),
                0, pageIndex * 20, 20);
    }

    /********************** Override methods ****************************/

    @Override
    protected int getMenuID() {
        return R.menu.menu_my_course;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_course_center);
    }

    @Override
    protected void initData() {
        // The superclass sets up the list first; the presenter and session this class uses are
        // created after it.
        super.initData();
        setTitle("提分课广场");
        presenter = new CoursePresenter(this);
        userSession = UserSession.getInstance();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is torn down, so pending course responses are
        // not delivered to this view.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this menu item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.menu_action_my_course) {
            startActivity(new Intent(this, MyCourseActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
