package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to a re-upload request. Nothing beyond code and message is read.
 */
public class ReUploadWorkBean extends BaseResp {
}
