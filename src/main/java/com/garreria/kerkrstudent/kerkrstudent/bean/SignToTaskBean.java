package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to signToTask. Nothing beyond code and message is read.
 */
public class SignToTaskBean extends BaseResp {
}
