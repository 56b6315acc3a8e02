package com.garreria.kerkrstudent.kerkrstudent.api.common.a;

import a.a.d.g;

import c.ae;

import com.garreria.kerkrstudent.kerkrstudent.util.FileUtils;

import java.io.File;
import java.net.UnknownHostException;

import retrofit2.Response;

public class FileMapper implements g<Response<ae>,File> {

    private String path ;

    public FileMapper(String path){
        this.path = path ;
    }

    @Override
    public File a(Response<ae> response) throws Exception {

        if(!response.isSuccessful()|| response.body() == null){
            throw new UnknownHostException() ;
        }


        // 先保存再返回
        File f = new File(path) ;
        boolean b = FileUtils.saveStreamIfAbsent(response.body().byteStream(),f);
        if(!b){
            throw new RuntimeException() ;
        }
        return f ;
    }
}
