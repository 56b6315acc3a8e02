package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to the exchange-history request. Nothing beyond code and message is read.
 */
public class GoodsRecordBean extends BaseResp {
}
