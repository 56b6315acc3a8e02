package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.FileCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.AdvertiseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VersionBean;

import java.io.File;

/**
 * Groups the API, view and presenter roles for version checks, one-time messages and
 * advertisements.
 */
public interface SystemContract {
    // API接口
    interface SystemApi {
        void getVersion(int type, int code, ResultCallback<VersionBean> callback);
        void getOnceMessage(String userId, int count, ResultCallback<OnceMessageBean> callback);

        void downloadFile(String url, String fileName, int position, FileCallback<File> callback);
    }

    // View层接口
    interface SystemView extends BaseContract.BaseView {
        /**
         * API results come back through ResultCallback and reach the screen through these show
         * methods.
         */
        void showVersion(VersionBean response);
        void showOnceMessage(OnceMessageBean response);
        void showAdvertise(AdvertiseBean response);
    }

    // Presenter层接口
    interface SystemPresenter extends BaseContract.BasePresenter {
        void checkVersion(int type, int code);
        void requestOnceMessage(String userId, int count);
        void loadAdvertise(String userId, String phoneName, int type);
    }
}
