/*
 * Serializable message record with an int id, title, subTitle and content, each held as given with
 * a plain getter and setter; the strings are null until set.
 */
package com.drarilin.nets.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable{
    private int id;
    private String title;
    private String subTitle;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
