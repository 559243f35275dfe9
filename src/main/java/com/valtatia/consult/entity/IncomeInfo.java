/*
 * Holds the account summary: the month's income and four per-type amounts. Every amount is a
 * String, so the server's formatting reaches the screen unchanged and no arithmetic is done here.
 */
package com.valtatia.consult.entity;

/**
 * 我的账户（getMyAccount 的 data）：金额按文本显示
 */
public class IncomeInfo {

    /**
     * Not summed from the four amounts below; it is stored exactly as received.
     */
    private String monthIncome;
    private String textAmount;
    private String phoneAmount;
    private String videoAmount;
    /**
     * Same text form as the other amounts, null until set.
     */
    private String f2fAmount;

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getTextAmount() {
        return textAmount;
    }

    public void setTextAmount(String textAmount) {
        this.textAmount = textAmount;
    }

    public String getPhoneAmount() {
        return phoneAmount;
    }

    public void setPhoneAmount(String phoneAmount) {
        this.phoneAmount = phoneAmount;
    }

    public String getVideoAmount() {
        return videoAmount;
    }

    public void setVideoAmount(String videoAmount) {
        this.videoAmount = videoAmount;
    }

    public String getF2fAmount() {
        return f2fAmount;
    }

    public void setF2fAmount(String f2fAmount) {
        this.f2fAmount = f2fAmount;
    }
}
