// Stand-in for the app's backend (gt-api): the server's in-memory state (accounts, points, orders, wallet, messages).
package gtapi;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {
    final Map<String, JSONObject> accounts = new HashMap<>(); // phone -> {password, netId}
    final Map<String, Integer> tokens = new HashMap<>();       // token -> netId of the logged-in point
    final Map<String, String> codes = new HashMap<>();         // phone -> last SMS code sent
    final List<JSONObject> nets = new ArrayList<>();
    final List<JSONObject> expresses = new ArrayList<>();
    final List<JSONObject> drivers = new ArrayList<>();
    final List<JSONObject> users = new ArrayList<>();          // customers (chat contacts)
    final List<JSONObject> upOrders = new ArrayList<>();
    final List<JSONObject> downOrders = new ArrayList<>();
    final List<JSONObject> banks = new ArrayList<>();
    final List<JSONObject> settlements = new ArrayList<>();
    final List<JSONObject> receipts = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> couriers = new ArrayList<>();
    int nextId = 1000;

    static JSONObject find(List<JSONObject> list, int id) {
        for (JSONObject o : list) {
            if (o.getIntValue("id") == id) {
                return o;
            }
        }
        return null;
    }
}
