package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the free-oil (FID) exchange. Views react to its arrival only.
 */
public class FidPayBean extends BaseResp {
}
