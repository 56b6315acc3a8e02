package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to a verification code request. Nothing beyond code and message is read.
 */
public class ObtainCodeBean extends BaseResp {
}
