package com.drarilin.nets.customer;

import com.drarilin.nets.utils.PrefManager;
import com.hyphenate.helpdesk.easeui.util.VisitorInfo;

public class DemoMessageHelper {

    /** The visitor of the service chat is the logged-in network point. */
    public static VisitorInfo createVisitorInfo() {
        return new VisitorInfo().nickName("网点" + PrefManager.instance().getUserId());
    }
}
