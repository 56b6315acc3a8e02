package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the wallet record request. Nothing beyond code and message is read.
 */
public class WalletRecordBean extends BaseResp {
}
