/*
 * Single callback handing a chosen CouponBean back to its registered listener.
 */
package com.drarilin.nets.listener;

import com.drarilin.nets.entity.CouponBean;

/**
 * 描述:<优惠券监听器>
 */

public interface CouponListener {
    void userCoupon(CouponBean bean);
}
