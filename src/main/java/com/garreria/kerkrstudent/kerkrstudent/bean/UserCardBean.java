/*
 * Holds two lists from one response. Packets each describe a lottery item with its name, type,
 * discount, image, info, logistics company and tracking number. Tickets each have a floor amount,
 * a discount amount and an availability flag. Both lists are stored as passed and returned as the
 * same references, so they are null until set. Packet and Ticket each carry their own ticketId and
 * endTime strings, and nothing here links a packet to a ticket by that id.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

public class UserCardBean extends BaseResp {

    private List<Packet> packet;
    private List<Ticket> tickets;

    public List<Packet> getPacket() {
        return packet;
    }

    public void setPacket(List<Packet> packet) {
        this.packet = packet;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    public static class Packet {

        private String lotteryName;
        /**
         * Raw int status; the class defines no constants for it and accepts any value.
         */
        private int status;
        private int lotteryType;
        /**
         * A double, so fractional discounts are kept as binary approximations; the class applies
         * no range check.
         */
        private double lotteryDiscount;
        private String ticketId;
        /**
         * lotteryNumber and trackingNumber are strings, so leading zeros and non-digit characters
         * are kept exactly as given.
         */
        private String lotteryNumber;
        private String lotteryImage;
        private String lotteryInfo;
        private String trackingNumber;
        private String logisticsCompany;
        /**
         * Held as text; no date parsing or comparison happens in this class.
         */
        private String endTime;

        public String getLotteryName() {
            return lotteryName;
        }

        public void setLotteryName(String lotteryName) {
            this.lotteryName = lotteryName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public void setLotteryType(int lotteryType) {
            this.lotteryType = lotteryType;
        }

        public double getLotteryDiscount() {
            return lotteryDiscount;
        }

        public void setLotteryDiscount(double lotteryDiscount) {
            this.lotteryDiscount = lotteryDiscount;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public String getLotteryNumber() {
            return lotteryNumber;
        }

        public void setLotteryNumber(String lotteryNumber) {
            this.lotteryNumber = lotteryNumber;
        }

        public String getLotteryImage() {
            return lotteryImage;
        }

        public void setLotteryImage(String lotteryImage) {
            this.lotteryImage = lotteryImage;
        }

        public String getLotteryInfo() {
            return lotteryInfo;
        }

        public void setLotteryInfo(String lotteryInfo) {
            this.lotteryInfo = lotteryInfo;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }

        public void setTrackingNumber(String trackingNumber) {
            this.trackingNumber = trackingNumber;
        }

        public String getLogisticsCompany() {
            return logisticsCompany;
        }

        public void setLogisticsCompany(String logisticsCompany) {
            this.logisticsCompany = logisticsCompany;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    public static class Ticket {

        private String endTime;
        /**
         * floorMoney and discountMoney are independent doubles taken as given, with no relation
         * between them enforced here.
         */
        private double floorMoney;
        private String ticketId;
        private double discountMoney;
        /**
         * An int rather than a boolean, so any int value is accepted; the class gives no meaning
         * to particular values.
         */
        private int isAvailable;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public double getFloorMoney() {
            return floorMoney;
        }

        public void setFloorMoney(double floorMoney) {
            this.floorMoney = floorMoney;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }
    }
}
