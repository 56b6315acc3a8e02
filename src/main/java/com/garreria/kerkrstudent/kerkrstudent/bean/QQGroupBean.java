package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the chat key request. Nothing beyond code and message is read.
 */
public class QQGroupBean extends BaseResp {
}
