package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the version check. Nothing beyond code and message is read.
 */
public class VersionBean extends BaseResp {
}
