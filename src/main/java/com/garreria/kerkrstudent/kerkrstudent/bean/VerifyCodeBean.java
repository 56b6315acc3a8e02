package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to verifyCode. Nothing beyond code and message is read.
 */
public class VerifyCodeBean extends BaseResp {
}
