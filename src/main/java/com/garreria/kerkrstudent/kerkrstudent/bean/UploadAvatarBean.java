package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the avatar upload preparation. Nothing beyond code and message is read.
 */
public class UploadAvatarBean extends BaseResp {
}
