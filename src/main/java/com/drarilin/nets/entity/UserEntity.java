/*
 * Serializable record of an int id, name and phone, with plain getters and setters; id reads 0
 * until set.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

public class UserEntity implements Serializable{
    private int id;
    private String name;
    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
