package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to a finished avatar upload. Nothing beyond code and message is read.
 */
public class UploadAvatarResult extends BaseResp {
}
