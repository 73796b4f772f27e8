// Stand-in for the app's backend (gt-api): the seed data it starts from (the README names its account).
package gtapi;

import com.alibaba.fastjson.JSONObject;

class Seed {
    static final int NET = 1;

    static Store create() {
        Store s = new Store();
        s.accounts.put("13800000000", o("password", "123456", "netId", NET));
        s.nets.add(o("id", NET, "name", "朝阳建国路网点", "phone", "13800000000", "contactPhone", "010-65001234",
                "address", "北京市朝阳区建国路88号", "netLat", "39.908", "netLon", "116.473", "myMoney", 500.0, "status", 1,
                "createTime", "2026-11-01 09:00:00"));
        s.nets.add(o("id", 2, "name", "海淀中关村网点", "phone", "13800000002", "contactPhone", "010-62001234",
                "address", "北京市海淀区中关村大街1号", "netLat", "39.983", "netLon", "116.315", "myMoney", 120.0, "status", 1,
                "createTime", "2026-11-02 09:00:00"));

        s.expresses.add(o("id", 11, "name", "顺丰速运", "basePrice", 12.0));
        s.expresses.add(o("id", 12, "name", "中通快递", "basePrice", 8.0));
        s.expresses.add(o("id", 13, "name", "圆通速递", "basePrice", 7.5));
        s.drivers.add(o("id", 301, "name", "王师傅", "phone", "13900000301"));
        s.drivers.add(o("id", 302, "name", "李师傅", "phone", "13900000302"));
        s.users.add(o("id", 501, "name", "张三", "phone", "13700000501"));
        s.users.add(o("id", 502, "name", "李四", "phone", "13700000502"));
        s.users.add(o("id", 503, "name", "王五", "phone", "13700000503"));

        s.upOrders.add(order(101, 501, "UP20261201001", 1, "张三", "13700000501", "北京市朝阳区建国路1号",
                "赵六", "13600000001", "上海市浦东新区世纪大道100号", 1067.5, 12.0, "文件", "0.5", "0.01", 11));
        s.upOrders.add(order(102, 502, "UP20261201002", 3, "李四", "13700000502", "北京市朝阳区光华路2号",
                "钱七", "13600000002", "天津市和平区南京路200号", 118.2, 8.0, "衣服", "2", "0.05", 12));
        s.upOrders.add(order(103, 503, "UP20261201003", 10, "王五", "13700000503", "北京市朝阳区东三环3号",
                "孙八", "13600000003", "河北省石家庄市中山路300号", 281.0, 7.5, "书籍", "3", "0.02", 13));
        JSONObject down1 = order(201, 501, "DN20261201001", 1, "周九", "13500000001", "广州市天河区体育西路1号",
                "张三", "13700000501", "北京市朝阳区建国路1号", 1888.0, 15.0, "茶叶", "1", "0.01", 11);
        JSONObject down2 = order(202, 502, "DN20261201002", 2, "吴十", "13500000002", "杭州市西湖区文三路2号",
                "李四", "13700000502", "北京市朝阳区光华路2号", 1270.0, 10.0, "鞋子", "1.5", "0.03", 12);
        JSONObject down3 = order(203, 503, "DN20261201003", 3, "郑一", "13500000003", "南京市鼓楼区中山北路3号",
                "王五", "13700000503", "北京市朝阳区东三环3号", 1020.0, 9.0, "电脑配件", "2.5", "0.04", 13);
        down1.put("expressNum", "SF1000000201");
        down2.put("expressNum", "ZT1000000202");
        down3.put("expressNum", "YT1000000203");
        s.downOrders.add(down1);
        s.downOrders.add(down2);
        s.downOrders.add(down3);

        s.banks.add(o("id", 401, "netId", NET, "userName", "陈网点", "bankNum", "6222020200001234567", "bankName", "中国工商银行",
                "createTime", "2026-11-05 10:00:00"));
        s.settlements.add(o("id", 701, "netId", NET, "bankCardId", 401, "remarks", "网点提现", "settlePrice", 100.0,
                "createTime", "2026-12-05 16:00:00"));
        s.receipts.add(o("id", 801, "netId", NET, "payType", 1, "orderNum", "UP20261130001", "orderPrice", 12.0,
                "payTime", "2026-11-30 11:20:00"));
        s.receipts.add(o("id", 802, "netId", NET, "payType", 2, "orderNum", "UP20261201002", "orderPrice", 8.0,
                "payTime", "2026-12-01 14:05:00"));
        s.messages.add(o("id", 901, "netId", NET, "title", "系统通知", "subTitle", "2026-12-01 08:00",
                "content", "网点系统将于12月20日凌晨维护两小时。"));
        s.messages.add(o("id", 902, "netId", NET, "title", "结算到账", "subTitle", "2026-12-06 09:30",
                "content", "您12月5日申请的100.0元提现已到账。"));
        s.couriers.add(o("id", 601, "netId", NET, "name", "刘快递", "phone", "13300000601"));
        s.couriers.add(o("id", 602, "netId", NET, "name", "黄快递", "phone", "13300000602"));
        return s;
    }

    private static JSONObject order(int id, int userId, String orderNum, int status, String sendName, String sendPhone,
                                    String sendAddress, String receiveName, String receivePhone, String receiveAddress,
                                    double distance, double warePrice, String wareName, String wareWeight, String wareSize,
                                    int expressId) {
        String time = "2026-12-01 10:" + (id % 60 < 10 ? "0" : "") + id % 60 + ":00";
        return o("id", id, "netId", NET, "userId", userId, "orderNum", orderNum, "createTime", time, "status", status,
                "sendName", sendName, "sendPhone", sendPhone, "sendAddress", sendAddress,
                "receiveName", receiveName, "receivePhone", receivePhone, "receiveAddress", receiveAddress,
                "distance", distance, "warePrice", warePrice, "expressId", expressId,
                "goodsEntity", o("id", id, "createTime", time, "wareName", wareName, "wareWeight", wareWeight,
                        "wareSize", wareSize, "wareNum", "1"));
    }

    /** A JSON object from key, value pairs. */
    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
