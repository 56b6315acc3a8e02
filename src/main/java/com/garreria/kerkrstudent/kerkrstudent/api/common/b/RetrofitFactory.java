/*
 * Builds one OkHttpClient and one Retrofit per process, shared by every service made through
 * create. The client has a 20 MiB disk cache under the app cache directory, taken from
 * BaseAppLike.getAppContext(). It adds an application interceptor that asks for responses at most
 * 5 seconds old and a network interceptor that rewrites every fetched response's Cache-Control so
 * it can be stored. A logging interceptor times each call. Retrofit uses Gson conversion and
 * RxJava2 call adapters and is bound to the first base URL it is built with. create always
 * supplies baseUrl(), which a system property can override.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.b;

import android.util.Log;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {


    /**
     * Both fields are volatile for the double-checked locking in getClient and getRetrofit.
     */
    private static volatile OkHttpClient okHttpClient;

    private static volatile Retrofit retrofit;

    // 给请求加上5秒的缓存控制
    private static final Interceptor requestCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // Sets max-age=5 on every outgoing request, so the cache may answer a request only
            // with an entry that is at most 5 seconds old.
            CacheControl cacheControl =  new CacheControl.Builder().maxAge(5, TimeUnit.SECONDS).build() ;
            return chain.proceed(request.newBuilder().cacheControl(cacheControl).build());
        }
    } ;
    // 改写响应的缓存头
    private static final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            int maxAge = 0;
            if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
                // 无网络时只从缓存中读取时间设置24小时
                maxAge = 60 * 60 * 24;
            }
            return response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control")
                    .header("Cache-Control","public, max-age="+maxAge).build() ;
        }
    } ;

    // log拦截器
    private static final Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Logs the URL, connection and headers before proceeding, then the response headers
            // and elapsed time. For example, t2 - t1 = 12,345,678 ns prints as 12.3ms. Because
            // this is an application interceptor, chain.connection() is null here. It runs after
            // requestCacheInterceptor, so the logged request already carries the 5-second cache
            // control.
            Request request = chain.request() ;

            // 是否需要对body 打印？
            long t1 = System.nanoTime();
            Log.i("", String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers())) ;
            Response response = chain.proceed(request) ;
            long t2 = System.nanoTime() ;
            Log.i("", String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));
            return response ;
        }
    } ;

    public static OkHttpClient getClient(){

        if(okHttpClient == null ){
            // Locks on OkHttpClient.class, a different lock from the Retrofit.class lock in
            // getRetrofit. getRetrofit calls this method while holding its own lock.
            synchronized (OkHttpClient.class){
                if(okHttpClient ==null){

                    File cacheFile = new File(BaseAppLike.getAppContext().getCacheDir(), "responses");
                    // 20*1024*1024 = 20,971,520 bytes of disk cache.
                    Cache cache = new Cache(cacheFile, 20*1024*1024L);
                    // Application interceptors run in the order added, first the cache-control
                    // request rewrite and then logging. The network interceptor runs between the
                    // cache and the socket.
                    okHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .addInterceptor(requestCacheInterceptor)
                            .addNetworkInterceptor(cacheInterceptor)
                            .addInterceptor(loggingInterceptor)
                            .build();

                }
            }
        }
        return okHttpClient ;
    }

    public static <T> T create(Class<T> service){
        // Each call makes a new service proxy on the one shared Retrofit.
        return getRetrofit(baseUrl()).create(service) ;
    }

    // 服务器地址：系统属性 api.base.url 可改指，默认正式地址
    public static String baseUrl(){
        return System.getProperty("api.base.url", "https://api.studyapp.example/") ;
    }

    // 七牛表单上传地址：系统属性 qiniu.upload.url 可改指，默认七牛的上传地址
    public static String uploadUrl(){
        return System.getProperty("qiniu.upload.url", "https://upload.qiniup.com/") ;
    }

    private static Retrofit getRetrofit(String url){
        // The url is used only on the first build. Later calls get the first instance whatever url
        // they pass.
        if(retrofit == null ){
            synchronized(Retrofit.class){
                if(retrofit == null){
                    retrofit = new Retrofit.Builder()
                            .client(getClient())
                            .baseUrl(url)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build() ;
                }
            }
        }
        return retrofit ;
    }
}
