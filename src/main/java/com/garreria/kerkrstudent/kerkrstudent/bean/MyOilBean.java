/*
 * Read-only reply carrying the oil balance as text, null if the key is absent.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * remainOil is the oil left on the user's card, as text, for MyOilActivity's tv_remain_oil.
 */
public class MyOilBean extends BaseResp {

    private String remainOil;

    public String getRemainOil() {
        return remainOil;
    }
}
