package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to a finished re-upload. Nothing beyond code and message is read.
 */
public class ReUploadWorkSucBean extends BaseResp {
}
