package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * One page of the gift list. gifts is null until set.
 */
public class GoodsBean extends BaseResp {

    private List<Goods> gifts;

    public List<Goods> getGifts() {
        return gifts;
    }

    public void setGifts(List<Goods> gifts) {
        this.gifts = gifts;
    }

    /**
     * giftNumber is the id the exchange request sends. giftCount is the stock left.
     */
    public static class Goods {
        private int giftNumber;
        private String giftName;
        private int costPoint;
        private String giftInfo;
        private int giftCount;
        private int giftType;

        public int getGiftNumber() {
            return giftNumber;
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

        public int getGiftCount() {
            return giftCount;
        }

        public int getGiftType() {
            return giftType;
        }

        public void setGiftNumber(int giftNumber) {
            this.giftNumber = giftNumber;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setCostPoint(int costPoint) {
            this.costPoint = costPoint;
        }

        public void setGiftInfo(String giftInfo) {
            this.giftInfo = giftInfo;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }
    }
}
