/*
 * Two callbacks, item click and receipt, each given an int flag and OrderBean.
 */
package com.drarilin.nets.listener;

import com.drarilin.nets.entity.OrderBean;

/**
 * 描述:<订单监听器>
 */

public interface OrderListener {
    void itemClick(int flag, OrderBean bean);

    void receipt( int flag,OrderBean bean);

}
