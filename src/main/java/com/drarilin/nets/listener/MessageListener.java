/*
 * Item callback pairing an int flag with the clicked MessageEntity instance.
 */
package com.drarilin.nets.listener;

import com.drarilin.nets.entity.MessageEntity;

/**
 * 描述:<消息列表监听器>
 */

public interface MessageListener {
    void itemClick(int flag, MessageEntity entity);


}
