package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the shared-oil count request. Nothing beyond code and message is read.
 */
public class ShareHeroInfoBean extends BaseResp {
}
