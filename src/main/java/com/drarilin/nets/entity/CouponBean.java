/*
 * Serializable holder of a coupon's String id, with getter and setter.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

public class CouponBean implements Serializable{
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
