/*
 * Callback through which a picked DriverEntity is passed back to listeners.
 */
package com.drarilin.nets.listener;

import com.drarilin.nets.entity.DriverEntity;

/**
 * 描述:<选择司机监听器>
 */

public interface DriverListener {
    void choiseDriver(DriverEntity entity);
}
