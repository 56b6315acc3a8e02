package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the sign-in ranking request. Nothing beyond code and message is read.
 */
public class TopSignBean extends BaseResp {
}
