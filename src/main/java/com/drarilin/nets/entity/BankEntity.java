/*
 * Serializable bank record holding an int id, userName, bankNum and bankName, with getters and
 * setters, so it can travel in an Intent or Bundle.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

public class BankEntity implements Serializable{
    private int id;
    private String userName;
    /**
     * A String, so leading zeros and digit runs longer than a long can hold are kept as given.
     */
    private String bankNum;
    private String bankName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
