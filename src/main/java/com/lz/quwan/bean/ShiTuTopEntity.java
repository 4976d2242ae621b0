/*
 * Six text values with getters and setters and no computation.
 */
package com.lz.quwan.bean;

public class ShiTuTopEntity {
    private String  comMoney;//  佣金
    private String  hbMoney;//  可领红包
    private String  shareMoney;//  分享收益
    /**
     * allMoney is stored on its own; no code here adds the other amounts to produce it, so it may
     * differ from their sum.
     */
    private String  allMoney;
    /**
     * Text like the others; parse before any numeric use.
     */
    private String  tdCount ;
    private String  tsCount;//徒孙人数

    public String getComMoney() {
        return comMoney;
    }

    public void setComMoney(String comMoney) {
        this.comMoney = comMoney;
    }

    public String getHbMoney() {
        return hbMoney;
    }

    public void setHbMoney(String hbMoney) {
        this.hbMoney = hbMoney;
    }

    public String getShareMoney() {
        return shareMoney;
    }

    public void setShareMoney(String shareMoney) {
        this.shareMoney = shareMoney;
    }

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public String getTdCount() {
        return tdCount;
    }

    public void setTdCount(String tdCount) {
        this.tdCount = tdCount;
    }

    public String getTsCount() {
        return tsCount;
    }

    public void setTsCount(String tsCount) {
        this.tsCount = tsCount;
    }
}
