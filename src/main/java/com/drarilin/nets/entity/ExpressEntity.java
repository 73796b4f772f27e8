/*
 * Serializable entry with an int id, a name and a double basePrice. Being a double, the price
 * carries binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

public class ExpressEntity implements Serializable{
    private int id;
    private String name;
    private double basePrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }
}
