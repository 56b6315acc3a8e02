package com.garreria.kerkrstudent.kerkrstudent.api.common.a;

import a.a.d.g;

import c.ae;

import com.google.gson.Gson;

import java.net.UnknownHostException;

import retrofit2.Response;

public class JsonMapper<R> implements g<Response<ae>,R> {

    private Gson gson ;
    private Class<?> type ;

    public JsonMapper(Class<R> type){
        this.type = type ;
        this.gson = new Gson() ;
    }

    @Override
    public R a(Response<ae> response) throws Exception {
        if(!response.isSuccessful())
            throw  new UnknownHostException() ;

        ae body = response.body() ;
        if(body == null ){
            throw  new UnknownHostException() ;
        }

        return gson.fromJson(body.string(),type) ;
    }
}
