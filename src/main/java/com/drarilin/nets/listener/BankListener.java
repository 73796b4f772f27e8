/*
 * Callback giving the clicked BankEntity plus an int flag to its listener.
 */
package com.drarilin.nets.listener;

import com.drarilin.nets.entity.BankEntity;

/**
 * 描述:<银行卡列表监听器>
 */

public interface BankListener {
    void itemClick(int flag, BankEntity entity);

}
