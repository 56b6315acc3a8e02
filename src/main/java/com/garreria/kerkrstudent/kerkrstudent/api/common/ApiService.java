/*
 * Retrofit calls whose address comes per call through @Url: get puts the map in the query, post
 * puts it in a form body, and download streams the body unbuffered. All return the raw Response
 * with its status and unparsed body.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 通用请求接口：地址由调用方给出
 */
public interface ApiService {

    @GET
    Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> post(@Url String url, @FieldMap Map<String, Object> map);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> download(@Url String url);
}
