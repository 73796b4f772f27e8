// Stand-in for the Easemob helpdesk UI kit (a customer-service server): builds the intent that opens the service chat screen.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {
    public static final String TITLE_NAME = "title_name";
    public static final String SHOW_USER_NICK = "show_user_nick";
    public static final String VISITOR_INFO = "visitor_info";

    private final Context context;
    private final Intent intent = new Intent();

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> target) {
        intent.setClass(context, target);
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo info) {
        intent.putExtra(VISITOR_INFO, info);
        return this;
    }

    /**
     * The number is dropped here, unlike the helpdesk kit, which puts it in the intent for the
     * chat screen.
     */
    public IntentBuilder setServiceIMNumber(String number) {
        return this;
    }

    public IntentBuilder setTitleName(String title) {
        intent.putExtra(TITLE_NAME, title);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean show) {
        intent.putExtra(SHOW_USER_NICK, show);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
