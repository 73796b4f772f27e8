/*
 * Callback passing a selected ExpressEntity back to the code that registered.
 */
package com.drarilin.nets.listener;

import com.drarilin.nets.entity.ExpressEntity;

/**
 * 描述:<选择物流监听器>
 */

public interface ExpressListener {
    void choiceexpress(ExpressEntity entity);
}
