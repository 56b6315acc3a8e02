package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the WeChat user info request. Nothing beyond code and message is read.
 */
public class WXUserInfoBean extends BaseResp {
}
