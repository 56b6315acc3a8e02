package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the share id request. Nothing beyond code and message is read.
 */
public class ShareBean extends BaseResp {
}
