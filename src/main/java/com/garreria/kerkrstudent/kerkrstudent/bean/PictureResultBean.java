package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the picture result request. Nothing beyond code and message is read.
 */
public class PictureResultBean extends BaseResp {
}
