/*
 * Parsed gift-list page. gifts holds read-only Goods entries that share GiftBean's fields plus a
 * stock count, and is null when the reply omits the list.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * One page of the gift list.
 */
public class GoodsBean extends BaseResp {

    private List<Goods> gifts;

    public List<Goods> getGifts() {
        return gifts;
    }

    /**
     * giftCount is the stock left.
     */
    public static class Goods {
        private String giftName;
        private int costPoint;
        private String giftInfo;
        /**
         * An int, so 0 means none left; nothing here rejects a negative value from the reply.
         */
        private int giftCount;
        private int giftType;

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
    }
}
