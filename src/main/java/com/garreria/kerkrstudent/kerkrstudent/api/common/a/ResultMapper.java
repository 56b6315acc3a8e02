/*
 * Turns a response into the BaseResp subtype named by the callback's generic type argument and
 * fails the stream unless the parsed code is 1000. The target class is found by reflection on the
 * callback's runtime class on every apply, because a plain Observer carries no Class object.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.a;

import io.reactivex.functions.Function;
import io.reactivex.Observer;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ApiException;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.UnknownHostException;

import retrofit2.Response;

public class ResultMapper<T extends BaseResp> implements Function<Response<ResponseBody>,T> {

    private Gson gson ;

    private Observer<T> callback ;

    public ResultMapper(Observer<T> callback){
        this.callback = callback ;
        this.gson = new Gson() ;
    }

    /**
     * 获取泛型类型class
     */
    private Class<T> resolveType(Observer<T> object){
        // Takes the first generic interface of the callback's class, or its generic superclass if
        // it has none, and returns that type's first argument. For example, a callback class
        // declared with FooResp as its type argument yields FooResp. Any exception here returns
        // null, including a ClassCastException when the argument is a type variable.
        try {
            Type[] genTypes = object.getClass().getGenericInterfaces() ;
            Type type = (genTypes != null && genTypes.length != 0) ? genTypes[0] :
                    object.getClass().getGenericSuperclass() ;
            if(ParameterizedType.class.isAssignableFrom(type.getClass())){
                return (Class<T>)((ParameterizedType)type).getActualTypeArguments()[0] ;
            }
        }catch (Exception e){}
        return null ;
    }

    @Override
    public T apply(Response<ResponseBody> response) throws Exception {

        if(!response.isSuccessful())
            throw  new UnknownHostException() ;

        ResponseBody body = response.body() ;
        if(body== null){
            throw  new UnknownHostException() ;
        }
        // A null class fails the stream with an empty-message Exception before the body is
        // consumed.
        Class<T> clazz = resolveType(callback) ;
        if(clazz ==null ){
            throw  new Exception("") ;
        }
        String content = body.string() ;
        T t = gson.fromJson(content,clazz) ;
        // 1000 is the only success code. Any other code, for example 1002, becomes an ApiException
        // carrying the server's code and message, which reaches the subscriber's onError.
        if(t.getCode() != 1000){
            throw  new ApiException(t.getCode(),t.getMessage()) ;
        }

        return t;
    }
}
