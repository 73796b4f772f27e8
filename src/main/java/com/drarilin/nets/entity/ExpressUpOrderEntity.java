/*
 * Serializable order record with plain getters and setters. It holds the order's ids, number and
 * creation time, sender and receiver contact details, a distance, a warePrice and the nested
 * goods. Nothing is validated on set.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

public class ExpressUpOrderEntity implements Serializable{
    /**
     * The order's own id, separate from userId below. Both are ints, so each reads 0 until set.
     */
    private int id;
    private int userId;
    private String orderNum;
    /**
     * Kept as the text it arrives as; nothing here parses it.
     */
    private String createTime;
    /**
     * A bare int code whose values this class neither defines nor checks. It defaults to 0.
     */
    private int status;
    private String sendName;
    private String sendPhone;
    private String sendAddress;
    private String receiveName;
    private String receivePhone;
    private String receiveAddress;
    /**
     * A double with no unit fixed here. Like warePrice, it keeps binary rounding, for example 0.1
     * + 0.2 becomes 0.30000000000000004.
     */
    private double distance;
    private double warePrice;
    /**
     * Serialized together with the order. If its class is not Serializable, writing an order that
     * has goods set throws NotSerializableException; with goods left null it writes fine.
     */
    private GoodsEntity goodsEntity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getWarePrice() {
        return warePrice;
    }

    public void setWarePrice(double warePrice) {
        this.warePrice = warePrice;
    }

    public GoodsEntity getGoodsEntity() {
        return goodsEntity;
    }

    public void setGoodsEntity(GoodsEntity goodsEntity) {
        this.goodsEntity = goodsEntity;
    }
}
