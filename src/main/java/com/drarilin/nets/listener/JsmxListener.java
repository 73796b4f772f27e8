/*
 * Item callback pairing an int flag with the related JsmxBean entry.
 */
package com.drarilin.nets.listener;

import com.drarilin.nets.entity.JsmxBean;

/**
 * 描述:<结算接口>
 */

public interface JsmxListener {
    void itemClick(int flag, JsmxBean entity);
}
