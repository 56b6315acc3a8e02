/*
 * Describes a verified sale code, and sidFid decides which fields apply: baseMoney and money for a
 * coupon, inputOil for a free-oil code.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * sidFid 0 is a discount coupon: money is taken off once the price reaches baseMoney, both as
 * text. Any other sidFid is a free-oil code worth inputOil litres.
 */
public class VerifySaleBean extends BaseResp {

    private int sidFid;
    /**
     * Kept as text, so it has to be parsed before it can be compared with a price.
     */
    private String baseMoney;
    private String money;
    private int inputOil;

    public int getSidFid() {
        return sidFid;
    }

    public String getBaseMoney() {
        return baseMoney;
    }

    public String getMoney() {
        return money;
    }

    public int getInputOil() {
        return inputOil;
    }
}
