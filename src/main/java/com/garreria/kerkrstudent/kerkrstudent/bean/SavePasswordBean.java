package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to savePassword. Nothing beyond code and message is read.
 */
public class SavePasswordBean extends BaseResp {
}
