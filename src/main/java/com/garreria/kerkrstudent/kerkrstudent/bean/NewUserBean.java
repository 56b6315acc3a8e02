/*
 * Read-only offer reply. The two prices are doubles, so a value like 9.9 keeps its fraction, while
 * OID and renew are ints that read 0 when absent.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Read through StrictResultMapper, so code 1001 arrives here as well: 1000 offers the first
 * recharge at presentPrice for pay level OID, and 1001 with renew 1 points to the renewal.
 */
public class NewUserBean extends BaseResp {

    private int OID;
    private double presentPrice;
    private int renew;
    private double presentOil;

    public int getOID() {
        return OID;
    }

    public double getPresentPrice() {
        return presentPrice;
    }

    public double getPresentOil() {
        return presentOil;
    }

    public int getRenew() {
        return renew;
    }
}
