/*
 * Sends the homework-photo requests of HomeworkContract.HomeworkApi: notices, upload status, the
 * photo count for a subject upload, and confirmation of each photo or its replacement. Every
 * method builds a new HashMap of named parameters and passes it, with a fixed path, to
 * HttpManager.getInstance().getData, which delivers the typed result to the callback. Methods that
 * take mtoken and timestamp forward both unchanged, so producing a matching pair is the caller's
 * job. No fields are kept between calls.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.HomeworkContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.HomeworkStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureUploadSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkSucBean;

import java.util.HashMap;

public class HomeworkApiImpl implements HomeworkContract.HomeworkApi {

    @Override
    public void getNotice(String userId, ResultCallback<NoticeBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager.getInstance().getData("/garreria/newsNotice.jspx", params, callback);
    }

    /**
     * photoCount is boxed as an Integer and timestamp as a Long in the Object map. Neither is
     * checked for zero or negative values here.
     */
    @Override
    public void getPictureResult(String userId, String subjectType, int photoCount, String mtoken, long timestamp, ResultCallback<PictureResultBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("photoCount", photoCount);
        params.put("mtoken", mtoken);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("/garreria/upload2Subject.jspx", params, callback);
    }

    /**
     * Sends the same token pair as getPictureResult; userId is the only other key.
     */
    @Override
    public void getHomeworkStatus(String userId, String mtoken, long timestamp, ResultCallback<HomeworkStatusBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mtoken", mtoken);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("/garreria/statusListNewSubject.jspx", params, callback);
    }

    /**
     * Fetches a ReUploadWorkBean for one photo of a group. postReUploadWork sends the same
     * subjectType, groupId and photoId keys, plus the replacement's data.
     */
    @Override
    public void getReUploadWork(String userId, String subjectType, String photoId, String groupId, ResultCallback<ReUploadWorkBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("photoId", photoId);
        params.put("groupId", groupId);
        HttpManager.getInstance().getData("/garreria/postBackSubject.jspx", params, callback);
    }

    /**
     * photoSort is a String, while width and height are ints boxed into the map. Nothing here
     * scales or checks them, so the server gets exactly what the caller passed, including 0.
     */
    @Override
    public void postPicture(String userId, String subjectType, String photoId, String photoSort, String groupId, String qiniuKey, int width, int height, ResultCallback<PictureUploadSucBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("photoId", photoId);
        params.put("photoSort", photoSort);
        params.put("groupId", groupId);   //照片集合id
        params.put("qiniuKey", qiniuKey);  //照片的七牛key
        params.put("width", width);
        params.put("height", height);
        HttpManager.getInstance().getData("/garreria/uploadOK2Subject.jspx", params, callback);
    }

    /**
     * photoId and oldPhotoId are adjacent Strings in the signature, so swapping them compiles
     * silently. Only the map keys fix which value the server reads as which.
     */
    @Override
    public void postReUploadWork(String userId, String subjectType, String groupId, String photoId, String oldPhotoId, String photoSort, String qiniuKey, int width, int height, ResultCallback<ReUploadWorkSucBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("groupId", groupId);   //照片集合id
        params.put("photoId", photoId);  //重传的photoId
        params.put("oldPhotoId", oldPhotoId);
        params.put("photoSort", photoSort);
        params.put("qiniuKey", qiniuKey);
        params.put("width", width);
        params.put("height", height);
        HttpManager.getInstance().getData("/garreria/postOkSubject.jspx", params, callback);
    }
}
