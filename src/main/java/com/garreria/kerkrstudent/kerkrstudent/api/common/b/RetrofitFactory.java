package com.garreria.kerkrstudent.kerkrstudent.api.common.b;

import android.util.Log;

import c.ab;
import c.ad;
import c.v;
import c.y;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {


    private static volatile y okHttpClient;

    private static volatile Retrofit retrofit;

    // 给请求加上5秒的缓存控制
    private static final v timeoutInterceptor = new v() {
        @Override
        public ad intercept(v.a_2 chain) throws IOException {
            ab request = chain.a();
            c.d_2 cacheControl =  new c.d_2.a_2().a(5, TimeUnit.SECONDS).c() ;
            return chain.a(request.f().a(cacheControl).b());
        }
    } ;
    // 改写响应的缓存头
    private static final v cacheInterceptor = new v() {
        @Override
        public ad intercept(v.a_2 chain) throws IOException {
            ad response = chain.a(chain.a());
            int maxAge = 0;
            if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
                // 无网络时只从缓存中读取时间设置24小时
                maxAge = 60 * 60 * 24;
            }
            return response.i().b("Pragma").b("Cache-Control")
                    .a("Cache-Control","public, max-age="+maxAge).a() ;
        }
    } ;

    // log拦截器
    private static final v loggingInterceptor = new v() {
        @Override
        public ad intercept(v.a_2 chain) throws IOException {
            ab request = chain.a() ;

            // 是否需要对body 打印？
            long t1 = System.nanoTime();
            Log.i("", String.format("Sending request %s on %s%n%s",
                    request.a(), chain.b(), request.c())) ;
            ad response = chain.a(request) ;
            long t2 = System.nanoTime() ;
            Log.i("", String.format("Received response for %s in %.1fms%n%s",
                    response.a().a(), (t2 - t1) / 1e6d, response.g()));
            return response ;
        }
    } ;

    private static y getClient(){

        if(okHttpClient == null ){
            synchronized (y.class){
                if(okHttpClient ==null){

                    File cacheFile = new File(BaseAppLike.getAppContext().getCacheDir(), "responses");
                    c.c_2 cache = new c.c_2(cacheFile, 20*1024*1024L);
                    okHttpClient = new y.a_2()
                            .a(cache)
                            .a(timeoutInterceptor)
                            .b(cacheInterceptor)
                            .a(loggingInterceptor)
                            .b();

                }
            }
        }
        return okHttpClient ;
    }

    public static <T> T create2(Class<T> service){
        return getRetrofit("https://api.studyapp.example/").create(service) ;
    }

    private static Retrofit getRetrofit(String url){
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
