/*
 * Serializable record of an int id, an int payType, a payTime kept as a String and a double
 * orderPrice, with plain getters and setters.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

public class SkmxBean implements Serializable{
    private int id;
    /**
     * An int code; this class gives its values no meaning and checks none.
     */
    private int payType;
    private String payTime;
    private double orderPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }
}
