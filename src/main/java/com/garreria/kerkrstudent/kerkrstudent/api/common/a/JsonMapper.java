/*
 * Parses a successful response body with Gson into the class given at construction. It checks no
 * result code. A non-success status or a null body is thrown as UnknownHostException.
 * body.string() reads the whole body into memory and can be read only once.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.a;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import com.google.gson.Gson;

import java.net.UnknownHostException;

import retrofit2.Response;

public class JsonMapper<R> implements Function<Response<ResponseBody>,R> {

    private Gson gson ;
    private Class<R> type ;

    public JsonMapper(Class<R> type){
        this.type = type ;
        this.gson = new Gson() ;
    }

    @Override
    public R apply(Response<ResponseBody> response) throws Exception {
        if(!response.isSuccessful())
            throw  new UnknownHostException() ;

        ResponseBody body = response.body() ;
        if(body == null ){
            throw  new UnknownHostException() ;
        }

        return gson.fromJson(body.string(),type) ;
    }
}
