package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseListBean;

import java.util.List;

/**
 * Contract for loading a user's course list, with or without an offset.
 */
public interface CourseContract {
    // API接口
    interface CourseApi {
        /**
         * Same as getCourses plus an offset argument; both return a CourseListBean.
         */
        void getCoursesPaged(String userId, int currentPage, int pageSize, int offset, ResultCallback<CourseListBean> callback);
        void getCourses(String userId, int currentPage, int pageSize, ResultCallback<CourseListBean> callback);
    }

    // View层接口
    interface CourseView extends BaseContract.BaseView {
        /**
         * The view gets the list of CourseListBean.Course items, not the wrapper bean.
         */
        void showCourses(List<CourseListBean.Course> itemData);
    }

    // Presenter层接口
    interface CoursePresenter extends BaseContract.BasePresenter {
        void requestCoursesPaged(String userId, int currentPage, int pageSize, int offset);
        void requestCourses(String userId, int currentPage, int pageSize);
    }
}
