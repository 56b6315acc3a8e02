/*
 * Holds five response values on top of BaseResp: two time strings, a boolean flag and two double
 * amounts. Each has a plain getter and setter that does no checking or conversion.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class GoldShipBean extends BaseResp {

    private String expireTime;
    private boolean flag;
    /**
     * Stored as a double, so fractional values pass through the setter and getter unchanged.
     */
    private double cashWithdrawalCount;
    private double inputIncome;
    private String infoTime;

    public double getCashWithdrawalCount() {
        return cashWithdrawalCount;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getInfoTime() {
        return infoTime;
    }

    public double getInputIncome() {
        return inputIncome;
    }

    /**
     * The getter uses the is- prefix, as the bean convention expects for a boolean, so a
     * bean-style mapper sees this property as flag.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setCashWithdrawalCount(double cashWithdrawalCount) {
        this.cashWithdrawalCount = cashWithdrawalCount;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }

    public void setInputIncome(double inputIncome) {
        this.inputIncome = inputIncome;
    }
}
