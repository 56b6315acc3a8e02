/*
 * Checked exception that pairs a server result code with its message. The no-argument constructor
 * leaves the code at 0 and the message null.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.b;

public class ApiException extends Exception {
    private int code ;
    public ApiException(){

    }
    public ApiException(int code, String message){
        super(message);
        this.code = code ;
    }
    public int getCode(){
        return code;
    }
}
