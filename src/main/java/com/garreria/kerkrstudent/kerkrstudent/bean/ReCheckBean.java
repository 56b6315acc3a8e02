package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to a re-check request. Nothing beyond code and message is read.
 */
public class ReCheckBean extends BaseResp {
}
