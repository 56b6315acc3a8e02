/*
 * Specifies app-level services: version checks, one-off messages and advertise files. Results come
 * back through a ResultCallback, except for downloadFile, which reports a File through a
 * FileCallback.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.FileCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.AdvertiseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VersionBean;

import java.io.File;

public interface SystemContract {
    // API接口
    interface SystemApi {
        void getVersion(int deviceType, int type, ResultCallback<VersionBean> callback);
        void getOnceMessage(String userId, int type, ResultCallback<OnceMessageBean> callback);

        void downloadFile(String url, String fileName, int downloadId, FileCallback<File> callback);
    }

    // View层接口
    interface SystemView extends BaseContract.BaseView {
        void showVersion(VersionBean response);
        void showOnceMessage(OnceMessageBean response);
        /**
         * No SystemApi method returns an AdvertiseBean; the only Api call that takes a url is
         * downloadFile, which yields a File.
         */
        void showAdvertise(AdvertiseBean response);
    }

    // Presenter层接口
    interface SystemPresenter extends BaseContract.BasePresenter {
        /**
         * Takes the same arguments as getVersion; requestOnceMessage likewise matches
         * getOnceMessage.
         */
        void checkVersion(int deviceType, int type);
        void requestOnceMessage(String userId, int type);
        void loadAdvertise(String url, String path, int fileType);
    }
}
