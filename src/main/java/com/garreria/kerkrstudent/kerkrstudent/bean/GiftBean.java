/*
 * Immutable once built: the constructor sets every field once, and only getters expose them.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * A gift on CashGiftActivity's local list. It is built in code, not parsed from a reply; pic is a
 * drawable resource id.
 */
public class GiftBean {

    private String giftName;
    private int costPoint;
    private String giftInfo;
    private int pic;
    private int giftType;

    /**
     * Three ints follow the strings in the order costPoint, pic, giftType; swapping two of them
     * still compiles, e.g. a drawable id taken as a point cost.
     */
    public GiftBean(String giftId, String giftName, int costPoint, String giftInfo, int pic, int giftType) {
        this.giftName = giftName;
        this.costPoint = costPoint;
        this.giftInfo = giftInfo;
        this.pic = pic;
        this.giftType = giftType;
    }

    public int getPic() {
        return pic;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getCostPoint() {
        return costPoint;
    }

    public String getGiftInfo() {
        return giftInfo;
    }

    public int getGiftType() {
        return giftType;
    }
}
