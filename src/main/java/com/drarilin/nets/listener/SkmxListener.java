/*
 * Item callback pairing an int flag with the related SkmxBean entry.
 */
package com.drarilin.nets.listener;

import com.drarilin.nets.entity.SkmxBean;

/**
 * 描述:<结算接口>
 */

public interface SkmxListener {
    void itemClick(int flag, SkmxBean entity);


}
