package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the sign-in info request. Nothing beyond code and message is read.
 */
public class SignInfoBean extends BaseResp {
}
