/*
 * Server stand-in: the shop: delivery addresses (app server) and orders of the goods service (its own answer
 * shape, users by their goods user id), paid from the wallet balance; the order's trading record is titled
 * by the app afterwards (wallet/createTrade).
 */
package com.cy.ychat.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopApi {

    static class Address {
        int id;
        String consignee;
        String phone;
        String province;
        String city;
        String area;
        String street;
        String address;
    }

    /** An order as the order list shows it; totalPrice in yuan, status 1 paid. */
    public static class Order {
        public String orderId;
        float totalPrice;
        public int status;
        long createTime;
        String consignee;
        String address;
        transient String userId;
        transient List<Integer> cartList = new ArrayList<>();
        transient Trade trade;
    }

    private final Server s;
    private final Map<String, List<Address>> addresses = new HashMap<>();
    /** Orders by goods user id, newest first. */
    private final Map<String, List<Order>> orders = new HashMap<>();
    private int lastAddressId;

    ShopApi(Server s) {
        this.s = s;
        s.route("address/getAddressList", call -> addresses(call.user));
        s.route("address/addAddress", call -> {
            Address a = s.gson.fromJson(call.params, Address.class);
            if (a.phone == null || !a.phone.matches("1\\d{10}")) {
                throw new Server.Failure("手机号格式不正确");
            }
            for (String part : new String[]{a.consignee, a.province, a.city, a.area, a.street, a.address}) {
                if (part == null || part.trim().isEmpty()) {
                    throw new Server.Failure("请填写完整的地址");
                }
            }
            a.id = ++lastAddressId;
            addresses(call.user).add(a);
            return addresses(call.user);
        });
        goods("goods/order/createOrder", call -> {
            String userId = call.str("userId");
            List<Integer> cartList = new ArrayList<>();
            for (String pair : new String(call.body, StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("cartList=")) {
                    cartList.add(Integer.valueOf(URLDecoder.decode(pair.substring(9), "UTF-8")));
                }
            }
            if (userId == null || !s.register.shanLiLangIds.containsValue(userId)) {
                throw new Server.Failure("用户不存在");
            }
            float totalPrice = call.str("totalPrice") == null ? 0 : Float.parseFloat(call.str("totalPrice"));
            if (cartList.isEmpty() || totalPrice <= 0) {
                throw new Server.Failure("购物车为空");
            }
            if (call.str("consignee") == null || call.str("address") == null) {
                throw new Server.Failure("请先选择地址");
            }
            Order order = new Order();
            order.orderId = s.newToken();
            order.userId = userId;
            order.cartList = cartList;
            order.totalPrice = totalPrice;
            order.createTime = System.currentTimeMillis();
            order.consignee = call.str("consignee");
            order.address = call.str("address");
            orders(userId).add(0, order);
            Map<String, String> data = new HashMap<>();
            data.put("orderId", order.orderId);
            return data;
        });
        goods("goods/order/payFor", call -> {
            User user = s.user(s.tokens.get(String.valueOf(call.str("token"))));
            String userId = call.str("userId");
            Order order = order(userId, call.str("orderId"));
            if (order == null || !userId.equals(s.register.shanLiLangIds.get(user.userId))) {
                throw new Server.Failure("订单不存在");
            }
            if (order.status == 1) {
                throw new Server.Failure("订单已付款");
            }
            if (user.payPassword == null || !user.payPassword.equals(call.str("payPassword"))) {
                throw new Server.Failure("支付密码错误");
            }
            order.trade = s.record(user, 1, Math.round(order.totalPrice * 100), 4, null, "订单付款");
            order.status = 1;
            return new HashMap<>();
        });
        goods("goods/order/getMyOrders", call -> orders(String.valueOf(call.str("userId"))));
        s.route("wallet/createTrade", call -> {
            Order order = order(s.register.shanLiLangIds.get(call.user.userId), call.str("transferNo"));
            if (order == null || order.status != 1) {
                throw new Server.Failure("订单未付款");
            }
            order.trade.remark = call.str("title");
            return null;
        });
    }

    private List<Address> addresses(User user) {
        return addresses.computeIfAbsent(user.userId, k -> new ArrayList<>());
    }

    /** The orders of a goods user id. */
    public List<Order> orders(String userId) {
        return orders.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private Order order(String userId, String orderId) {
        for (Order order : orders(String.valueOf(userId))) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** A goods service route: open (users by goods user id), answered in the goods service's shape. */
    private void goods(String path, Server.Route route) {
        s.openRoute(path, call -> {
            try {
                return s.register.resp(route.handle(call), null);
            } catch (Server.Failure f) {
                return s.register.resp(null, f.getMessage());
            }
        });
    }
}
