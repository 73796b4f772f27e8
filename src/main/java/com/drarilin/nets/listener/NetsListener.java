/*
 * Callback handing a chosen NetsEntity back to the code that registered it.
 */
package com.drarilin.nets.listener;

import com.drarilin.nets.entity.NetsEntity;

/**
 * 描述:<选择网点监听器>
 */

public interface NetsListener {
    void choiceNets(NetsEntity netsEntity);
}
