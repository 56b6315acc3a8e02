package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the wallet request. CpkEventActivity reads nothing beyond code and message.
 */
public class WalletBean extends BaseResp {
}
