/*
 * Holds one lazily built, shared HttpManager whose ApiService comes from RetrofitFactory, and
 * turns its raw GET, POST and download Observables into subscribed calls. getData and postData
 * pass each response through ResultMapper, which parses it into the callback's own generic type
 * and rejects any result code other than 1000. Both then use SchedulerTransformer so the work runs
 * on the IO scheduler and the callback hears back on the Android main thread. download writes the
 * body to the "fileName" path with FileMapper. getResponse returns the raw Observable with no
 * mapping and no thread switch, so the caller picks schedulers.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.ResponseBody;

import com.garreria.kerkrstudent.kerkrstudent.api.common.a.FileMapper;
import com.garreria.kerkrstudent.kerkrstudent.api.common.a.ResultMapper;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.RetrofitFactory;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.SchedulerTransformer;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;

import java.io.File;
import java.util.Map;

import retrofit2.Response;

public class HttpManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built manager.
     */
    private static volatile HttpManager instance ;
    private ApiService apiService ;
    private HttpManager(){
        apiService = RetrofitFactory.create(ApiService.class) ;
    }

    public static HttpManager getInstance(){
        if(instance == null ){
            synchronized (HttpManager.class){
                if(instance == null){
                    instance = new HttpManager() ;
                }
            }
        }
        return instance ;
    }

    public Observable<Response<ResponseBody>> getResponse(String url, Map<String,Object> map){
        return apiService.get(url,map) ;
    }



    /**
     *
     * @param args 需要fileName(包含了绝对路径以及文件名称)
     */
    public void download(String url, Map<String,String> args, Observer<File> callback){
        // The path is read once, here. A missing "fileName" key gives FileMapper a null path, and
        // that fails later, inside map, as an error delivered to the callback.
        apiService.download(url)
                .map(new FileMapper(args.get("fileName")))
                .compose(SchedulerTransformer.<File>create())
                .subscribe(callback);
    }

    public <T extends BaseResp> void getData(String url, Map<String,Object> map,ResultCallback<T> callback){
        // The same callback goes both to ResultMapper, which reads its type argument to know what
        // to parse into, and to subscribe, which delivers the result or the error.
        apiService.get(url,map)
                .map(new ResultMapper<>(callback))
                .compose(SchedulerTransformer.<T>create())
                .subscribe(callback);
    }
    public <T extends BaseResp> void postData(String url, Map<String,Object> map,ResultCallback<T> callback){
        apiService.post(url,map)
                .map(new ResultMapper<>(callback))
                .compose(SchedulerTransformer.<T>create())
                .subscribe(callback);
    }


}
