/*
 * Issues the two course-list requests as GETs through HttpManager.getData, each building a fresh
 * parameter map from its arguments and passing the caller's callback straight through.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.CourseContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 功    能：课程相关接口实现
 */
public class CourseApiImpl implements CourseContract.CourseApi {

    /**
     * Differs from getCourses only by the courseType parameter and by its endpoint. Both page with
     * startIndex plus pageCount, which go out as the int values given, with no range check here.
     */
    @Override
    public void getCoursesPaged(String userId, int courseType, int startIndex, int pageCount, ResultCallback<CourseListBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("courseType", courseType);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        HttpManager.getInstance().getData("/garreria/courseListByTypeOil.jspx", params, callback);
    }

    @Override
    public void getCourses(String userId, int startIndex, int pageCount, ResultCallback<CourseListBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        HttpManager.getInstance().getData("/garreria/getUserRecordListOil.jspx", params, callback);
    }
}
