// Stand-in for the Easemob helpdesk UI kit (a customer-service server): who the visitor is, handed to the service chat.
package com.hyphenate.helpdesk.easeui.util;

import java.io.Serializable;

public class VisitorInfo implements Serializable {
    private String nickName;

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getNickName() {
        return nickName;
    }
}
