package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to addCredit. Callers only react to its arrival; code and message come from BaseResp.
 */
public class AddCreditBean extends BaseResp {
}
