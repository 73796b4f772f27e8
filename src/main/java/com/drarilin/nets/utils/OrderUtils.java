/*
 * Maps integer status codes from orders to display labels in Chinese; each of the four static
 * methods has its own code table, and any code outside that table yields an empty string rather
 * than an error.
 */
package com.drarilin.nets.utils;

public class OrderUtils {

    //订单支付状态
    public static String getPayStatus(int payStatus){
        // Stays empty when payStatus is outside 1 to 6, e.g. 0 or 7, since the switch has no
        // default.
        String payTypeStr = "";
        switch (payStatus) {
            case 1: payTypeStr = "待接单";
                break;
            case 2: payTypeStr = "待接货";
                break;
            case 3: payTypeStr = "运输中";
                break;
            case 4: payTypeStr = "已送达";
                break;
            case 5: payTypeStr = "已签收";
                break;
            case 6: payTypeStr = "已取消";
                break;
        }
        return payTypeStr;
    }

    /**
     * Codes 1 to 6 map to labels; "已签收" is code 4 here but code 5 in getPayStatus, so codes are
     * not shared across methods.
     */
    public static String getDownOrderStatus(int orderStatusDown){
        String statusStr = "";
        switch (orderStatusDown) {
            case 1: statusStr = "仓库入库";
                break;
            case 2: statusStr = "仓库出库";
                break;
            case 3: statusStr = "到达网点";
                break;
            case 4: statusStr = "已签收";
                break;
            case 5: statusStr = "已取消";
                break;
            case 6: statusStr = "订单异常";
                break;
        }
        return statusStr;

    }

    /**
     * The widest table, codes 1 to 20; e.g. getUpOrderStatus(7) returns "仓库出库", which
     * getDownOrderStatus returns for 2, while 21 or a negative code returns an empty string.
     */
    public static String getUpOrderStatus(int orderStatusUp){
        String statusStr = "";
        switch (orderStatusUp) {
            case 1: statusStr = "待取货";
                break;
            case 2: statusStr = "待支付";
                break;
            case 3: statusStr = "已支付";
                break;
            case 4: statusStr = "网点录入";
                break;
            case 5: statusStr = "到达仓库";
                break;
            case 6: statusStr = "仓库入库";
                break;
            case 7: statusStr = "仓库出库";
                break;
            case 8: statusStr = "确认送达";
                break;
            case 9: statusStr = "已签收";
                break;
            case 10: statusStr = "申请取消";
                break;
            case 11: statusStr = "拒绝取消";
                break;
            case 12: statusStr = "已取消";
                break;
            case 13: statusStr = "申请退款";
                break;
            case 14: statusStr = "取消退款";
                break;
            case 15: statusStr = "退款成功";
                break;
            case 16: statusStr = "拒绝退款";
                break;
            case 17: statusStr = "申请理赔";
                break;
            case 18: statusStr = "理赔成功";
                break;
            case 19: statusStr = "拒绝理赔";
                break;
            case 20: statusStr = "订单异常";
                break;
        }
        return statusStr;
    }

    /**
     * Codes 1 to 13; code 3 here is "待支付" whereas getPayStatus(3) gives "运输中", so callers must
     * pick the method matching the status field they hold.
     */
    public static String getLogicStatus(int logicStatus){
        String statusStr = "";
        switch (logicStatus) {
            case 1: statusStr = "待接单";
                break;
            case 2: statusStr = "待接货";
                break;
            case 3: statusStr = "待支付";
                break;
            case 4: statusStr = "运输中";
                break;
            case 5: statusStr = "已送达";
                break;
            case 6: statusStr = "已签收";
                break;
            case 7: statusStr = "已完成";
                break;
            case 8: statusStr = "申请取消";
                break;
            case 9: statusStr = "拒绝取消";
                break;
            case 10: statusStr = "已取消";
                break;
            case 11: statusStr = "申请退款";
                break;
            case 12: statusStr = "已退款";
                break;
            case 13: statusStr = "拒绝退款";
                break;
        }
        // Returning "" rather than null for unknown codes means callers need no null check.
        return statusStr;
    }
}
