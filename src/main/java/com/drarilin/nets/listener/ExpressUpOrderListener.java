/*
 * Item callback carrying an int flag and the affected ExpressUpOrderEntity.
 */
package com.drarilin.nets.listener;

import com.drarilin.nets.entity.ExpressUpOrderEntity;

/**
 * 描述:<物流订单上传监听器>
 */

public interface ExpressUpOrderListener {
    void itemClick(int flag, ExpressUpOrderEntity entity);

}
