package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to a report request. Nothing beyond code and message is read.
 */
public class ReportResultBean extends BaseResp {
}
