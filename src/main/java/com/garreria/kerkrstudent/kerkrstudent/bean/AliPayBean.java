/*
 * Adds a single read-only orderInfo string to BaseResp's head; with no setter, only parsing fills
 * it.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * orderInfo is the signed order string handed unchanged to the Alipay PayTask.
 */
public class AliPayBean extends BaseResp {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
