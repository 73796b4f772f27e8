/*
 * Empty subclass of JPush's JCommonService; it adds nothing and inherits all of that service's
 * behaviour.
 */
package com.drarilin.nets.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService{
}
