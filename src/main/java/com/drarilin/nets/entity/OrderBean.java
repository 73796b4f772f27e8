/*
 * Serializable holder of a single String no, with getter and setter.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

public class OrderBean implements Serializable{
    private String no;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
