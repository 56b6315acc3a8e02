package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to a call status report. Nothing beyond code and message is read.
 */
public class CallStatusBean extends BaseResp {
}
