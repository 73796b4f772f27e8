/*
 * Serializable record of an int id, remarks text, a createTime kept as a String and a double
 * settlePrice, each with a getter and setter.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

public class JsmxBean implements Serializable{
    private int id;
    private String remarks;
    private String createTime;
    /**
     * A double, so sums of prices can pick up binary rounding and should be rounded before
     * display.
     */
    private double settlePrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(double settlePrice) {
        this.settlePrice = settlePrice;
    }
}
