/*
 * Holds one goods record as a serializable bean: an int id plus creation time, weight, size, count
 * and name, all stored as strings. The fields are reached only through getters and setters, which
 * store and return values unchanged, with no checks or conversion.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

public class GoodsEntity implements Serializable{
    private int id;
    private String createTime;
    /**
     * Weight, size and count are text, so any number parsing or unit handling falls to whoever
     * reads them.
     */
    private String wareWeight;
    private String wareSize;
    private String wareNum;
    private String wareName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWareWeight() {
        return wareWeight;
    }

    public void setWareWeight(String wareWeight) {
        this.wareWeight = wareWeight;
    }

    public String getWareSize() {
        return wareSize;
    }

    public void setWareSize(String wareSize) {
        this.wareSize = wareSize;
    }

    public String getWareNum() {
        return wareNum;
    }

    public void setWareNum(String wareNum) {
        this.wareNum = wareNum;
    }

    public String getWareName() {
        return wareName;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }
}
