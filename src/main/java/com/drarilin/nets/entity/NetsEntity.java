/*
 * Carries one record of account, profile and site data as a serializable bean. It has int fields
 * for id, age, sex, status, type and score, a double balance, and string fields for contact
 * details, documents, images, times, location and assignment. Each field is private and is reached
 * only through its own getter and setter, which store and return the value unchanged. Nothing is
 * validated or copied, and nothing gets a default beyond Java's zero and null.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets Java serialization write an instance whole, for example as a
 * Serializable extra; every field type here (String, int, double) is itself serializable, so no
 * field blocks that.
 */
public class NetsEntity implements Serializable{

    private int id;
    private String name;
    /**
     * age, sex, status and type are plain ints that stay 0 when never set; this class gives no
     * meaning to their values, so the code that writes and reads them must agree on the codes.
     */
    private int age;
    private int sex;
    private String phone;
    private String contactPhone;
    private String idcard;
    /**
     * Kept exactly as given, with no hashing or masking in this class: whatever string the setter
     * receives is what the getter returns.
     */
    private String password;
    private int status;
    private int type;
    /**
     * Times are strings, so their format and any ordering or parsing are left to the code that
     * fills and reads them.
     */
    private String createTime;
    private String updateTime;
    private String beloneWhseId;

    private String avatar;
    private String storeId;
    private String address;
    private String announcement;
    private String driverLicense;
    /**
     * sumOrder and validTime are strings too, so a count or a date held here must be parsed by the
     * reader, and an unset value comes back as null.
     */
    private String sumOrder;
    private String validTime;
    private String contactAddress;
    private String avatarFront;
    private String avatarBack;
    private String netId;
    /**
     * Longitude and latitude are strings, not doubles; turning them into a map position needs a
     * parse such as Double.parseDouble, which throws on null or non-numeric text.
     */
    private String  netLon;
    private String  netLat;

    private String netPhone;
    private String duty;
    private String dutyPhone;
    private String carEntity;
    private String belongArea;
    private String image;

    /**
     * The balance is a double, so decimal amounts carry binary rounding, for example 0.1 + 0.2
     * does not equal 0.3 exactly; it starts at 0.0, as myScore starts at 0, when no setter is
     * called.
     */
    private double myMoney;
    private int myScore;

    /**
     * Each setter below overwrites one field, so calling it twice keeps only the last value; each
     * String getter returns null for a field that was never set.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setBelongArea(String belongArea) {
        this.belongArea = belongArea;
    }

    public String getBelongArea() {
        return belongArea;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setBeloneWhseId(String beloneWhseId) {
        this.beloneWhseId = beloneWhseId;
    }

    public String getBeloneWhseId() {
        return beloneWhseId;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setSumOrder(String sumOrder) {
        this.sumOrder = sumOrder;
    }

    public String getSumOrder() {
        return sumOrder;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setAvatarFront(String avatarFront) {
        this.avatarFront = avatarFront;
    }

    public String getAvatarFront() {
        return avatarFront;
    }

    public void setAvatarBack(String avatarBack) {
        this.avatarBack = avatarBack;
    }

    public String getAvatarBack() {
        return avatarBack;
    }

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public String getNetLon() {
        return netLon;
    }

    public void setNetLon(String netLon) {
        this.netLon = netLon;
    }

    public String getNetLat() {
        return netLat;
    }

    public void setNetLat(String netLat) {
        this.netLat = netLat;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getNetPhone() {
        return netPhone;
    }

    public void setNetPhone(String netPhone) {
        this.netPhone = netPhone;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getDutyPhone() {
        return dutyPhone;
    }

    public void setDutyPhone(String dutyPhone) {
        this.dutyPhone = dutyPhone;
    }

    public void setCarEntity(String carEntity) {
        this.carEntity = carEntity;
    }

    public String getCarEntity() {
        return carEntity;
    }

    public double getMyMoney() {
        return myMoney;
    }

    public void setMyMoney(double myMoney) {
        this.myMoney = myMoney;
    }

    public int getMyScore() {
        return myScore;
    }

    public void setMyScore(int myScore) {
        this.myScore = myScore;
    }
}
