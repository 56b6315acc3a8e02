/*
 * Maps a download response to a saved File. A non-success status or a missing body is thrown as
 * UnknownHostException. Otherwise the body stream is handed to FileUtils.saveStreamIfAbsent, and a
 * false result becomes a RuntimeException. The File returned points to the path given to the
 * constructor.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.a;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import com.garreria.kerkrstudent.kerkrstudent.util.FileUtils;

import java.io.File;
import java.net.UnknownHostException;

import retrofit2.Response;

public class FileMapper implements Function<Response<ResponseBody>,File> {

    private String path ;

    public FileMapper(String path){
        this.path = path ;
    }

    @Override
    public File apply(Response<ResponseBody> response) throws Exception {

        if(!response.isSuccessful()|| response.body() == null){
            throw new UnknownHostException() ;
        }


        // 先保存再返回
        File f = new File(path) ;
        boolean saved = FileUtils.saveStreamIfAbsent(response.body().byteStream(),f);
        if(!saved){
            throw new RuntimeException() ;
        }
        return f ;
    }
}
