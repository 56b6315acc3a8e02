package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the hands-up request. Nothing beyond code and message is read.
 */
public class AskQuestionBean extends BaseResp {
}
