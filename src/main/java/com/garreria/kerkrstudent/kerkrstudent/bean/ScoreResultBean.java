package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to a score confirmation. Nothing beyond code and message is read.
 */
public class ScoreResultBean extends BaseResp {
}
