/*
 * Describes paged course loading: each Api call delivers a CourseListBean through a
 * ResultCallback, and each presenter method takes the same arguments without the callback.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseListBean;

import java.util.List;

public interface CourseContract {
    // API接口
    interface CourseApi {
        /**
         * Same as getCourses plus a courseType argument; both return a CourseListBean.
         */
        void getCoursesPaged(String userId, int courseType, int startIndex, int pageCount, ResultCallback<CourseListBean> callback);
        void getCourses(String userId, int startIndex, int pageCount, ResultCallback<CourseListBean> callback);
    }

    // View层接口
    interface CourseView extends BaseContract.BaseView {
        /**
         * Takes the bean's Course list rather than the whole CourseListBean, so it receives only
         * the list and none of the bean's other fields.
         */
        void showCourses(List<CourseListBean.Course> itemData);
    }

    // Presenter层接口
    interface CoursePresenter extends BaseContract.BasePresenter {
        void requestCoursesPaged(String userId, int courseType, int startIndex, int pageCount);
        void requestCourses(String userId, int startIndex, int pageCount);
    }
}
