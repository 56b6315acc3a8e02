package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to a finished picture upload. Nothing beyond code and message is read.
 */
public class PictureUploadSucBean extends BaseResp {
}
