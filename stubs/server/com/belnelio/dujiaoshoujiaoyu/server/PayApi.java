// Part of the backend stand-in (see BackendServer): buying: orders for courses, books, columns and lives, coupons on an order, the pay data (nothing is paid).
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Stream;

import static com.belnelio.dujiaoshoujiaoyu.server.BackendServer.num;
import static com.belnelio.dujiaoshoujiaoyu.server.BackendServer.ok;
import static com.belnelio.dujiaoshoujiaoyu.server.BackendServer.refuse;

/**
 * Orders are rows of "orders": orderid (its prefix names the kind, as the app's order list reads it: "M_" course,
 * "MAP" group buy, "MT" book, "MC" column), username, type ("1" course, "2" book, "3" column), classid / bookid /
 * columnid, title, imgurl, trueprice, priceCount (what is to pay), state ("0" unpaid; only markPaid sets "1"),
 * the buyer's and the delivery's fields. Coupons are rows of "coupons" (code, username, usemoney, endtime, isuse,
 * oid: the order it lowers; it is used once that order is paid).
 */
class PayApi {
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final BackendServer s;

    PayApi(BackendServer s) {
        this.s = s;
        s.api.put("xuankebaoban/pay8_29", this::payClass);
        s.api.put("xuankebaoban/pay_cantuan", this::joinGroup);
        s.api.put("xuankebaoban/pay_book", this::payBook);
        s.api.put("xuankebaoban/pay_column", this::payColumn);
        s.api.put("xuankebaoban/pay_order_edit", this::editOrder);
        s.api.put("xuankebaoban/friendcode_shiyong", this::useCoupon);
        s.api.put("xuankebaoban/address", this::bookAddress);
        s.api.put("xuankebaoban/address_edit", this::editBookAddress);
        s.api.put("xuankebaoban/zfbpay", (q, r) -> payData(q, r, "alipay"));
        s.api.put("xuankebaoban/wxpay", (q, r) -> payData(q, r, "wxpay"));
    }

    /**
     * A course's order: its price, the group price when it opens a group buy (ispintuan; the order is the group),
     * or the flash-sale price (islimit) while the sale is on.
     */
    private void payClass(JSONObject q, JSONObject r) {
        JSONObject course = s.first("courses", "id", q.getString("classid"));
        String now = LocalDateTime.now().format(SECOND);
        boolean group = "1".equals(q.getString("ispintuan")), flash = "1".equals(q.getString("islimit"));
        if (course == null) {
            refuse(r, "0", "课程不存在");
        } else if (s.paid(q.getString("username"), course.getString("id"))) {
            refuse(r, "0", "您已购买该课程");
        } else if (flash && (course.getString("limitstart") == null || now.compareTo(course.getString("limitstart")) < 0 || now.compareTo(course.getString("limitend")) > 0)) {
            refuse(r, "0", "不在抢购时间内");
        } else {
            String price = group && num(course.getString("groupprice")) > 0 ? course.getString("groupprice") : flash ? course.getString("limitprice") : course.getString("price");
            JSONObject order = order(q, r, group ? "MAP" : "M_", "1", "classid", course.getString("id"), course, price);
            if (order != null && group)
                order.put("pintuan", "1");
        }
    }

    /** Joining a group buy (oid, the opener's order): an order of the group's course at its group price. */
    private void joinGroup(JSONObject q, JSONObject r) {
        JSONObject group = s.first("orders", "orderid", q.getString("oid"));
        JSONObject course = group == null || !"1".equals(group.getString("pintuan")) ? null : s.first("courses", "id", group.getString("classid"));
        if (course == null) {
            refuse(r, "0", "拼团不存在");
        } else if (s.paid(q.getString("username"), course.getString("id"))) {
            refuse(r, "0", "您已购买该课程");
        } else {
            JSONObject order = order(q, r, "MAP", "1", "classid", course.getString("id"), course, course.getString("groupprice"));
            if (order != null)
                order.fluentPut("oid_pt", group.getString("orderid")).put("pintuan", "1");
        }
    }

    /** A book's order, with the delivery: express ("6") adds the shipping price. */
    private void payBook(JSONObject q, JSONObject r) {
        JSONObject book = s.first("books", "bookid", q.getString("bookid"));
        if (book == null) {
            refuse(r, "0", "图书不存在");
            return;
        }
        JSONObject order = order(q, r, "MT", "2", "bookid", book.getString("bookid"), book, book.getString("price"));
        if (order != null)
            deliver(order, q, r);
    }

    private void payColumn(JSONObject q, JSONObject r) {
        JSONObject column = s.first("columns", "id", q.getString("cid"));
        if (column == null)
            refuse(r, "0", "专栏不存在");
        else if (s.subscribed(q.getString("username"), column.getString("id")))
            refuse(r, "0", "您已订阅该专栏");
        else
            order(q, r, "MC", "3", "columnid", column.getString("id"), column, column.getString("price"));
    }

    /**
     * The user's open order of the item and kind, else a new one named by the kind's prefix, with the buyer's fields
     * of the request; answers {ordernum, pricecount, isuse, title}. Null (refused) when the user is unknown.
     */
    private JSONObject order(JSONObject q, JSONObject r, String prefix, String type, String key, String id, JSONObject item, String price) {
        String name = q.getString("username");
        if (s.user(name) == null) {
            refuse(r, "-1", "请先登录");
            return null;
        }
        JSONObject order = s.rows("orders", "username", name).stream()
                .filter(o -> id.equals(o.getString(key)) && "0".equals(o.getString("state")) && o.getString("orderid").startsWith(prefix)).findFirst().orElse(null);
        if (order == null) {
            order = new JSONObject().fluentPut("orderid", prefix + (1 + s.rows("orders", null, null).stream().mapToInt(o -> num(o.getString("orderid").replaceAll("\\D", ""))).max().orElse(1000)))
                    .fluentPut("username", name).fluentPut("type", type).fluentPut(key, id).fluentPut("state", "0").fluentPut("isuse", "MAP".equals(prefix) ? "2" : "1");
            s.add("orders", order);
        }
        order.fluentPut("title", item.getString("title")).fluentPut("imgurl", item.getString("imgurl"))
                .fluentPut("trueprice", price).fluentPut("priceCount", String.valueOf(num(price) - num(order.getString("discount")))).fluentPut("stime", LocalDateTime.now().format(SECOND))
                .fluentPut("consignee", q.getString("consumername")).fluentPut("phonenumber", q.getString("phonenumber"))
                .put("qqnumber", q.getString("qqnumber"));
        ok(r, answer(order));
        return order;
    }

    /** The order as the pay screen reads it: its pricecount before the coupon it holds, which the screen offers again and takes off itself. */
    private static JSONObject answer(JSONObject order) {
        return new JSONObject().fluentPut("ordernum", order.getString("orderid")).fluentPut("pricecount", String.valueOf(num(order.getString("priceCount")) + num(order.getString("discount"))))
                .fluentPut("isuse", order.getString("isuse")).fluentPut("title", order.getString("title"));
    }

    /** The delivery of the request on the order: priceCount = trueprice less its coupon, plus dprice by express. */
    private void deliver(JSONObject order, JSONObject q, JSONObject r) {
        for (String key : new String[] {"address", "pid", "dprice", "zip", "email", "remark"})
            order.put(key, q.getString(key));
        int price = num(order.getString("trueprice")) - num(order.getString("discount")) + ("6".equals(q.getString("pid")) ? num(q.getString("dprice")) : 0);
        order.put("priceCount", String.valueOf(price));
        ok(r, answer(order));
    }

    /** The buyer and delivery of an open order; answers {priceCount}. */
    private void editOrder(JSONObject q, JSONObject r) {
        JSONObject order = open(q, r);
        if (order != null) {
            order.fluentPut("consignee", q.getString("consumername")).fluentPut("phonenumber", q.getString("phonenumber"))
                    .put("qqnumber", q.getString("qqnumber"));
            deliver(order, q, r);
            r.put("data", new JSONObject().fluentPut("priceCount", order.getString("priceCount")));
        }
    }

    /** The user's unpaid order named by oid (or ordernum), else refused. */
    private JSONObject open(JSONObject q, JSONObject r) {
        JSONObject order = s.first("orders", "orderid", q.containsKey("oid") ? q.getString("oid") : q.getString("ordernum"));
        if (order == null || "3".equals(order.getString("state")) || q.containsKey("username") && !order.getString("username").equals(q.getString("username")))
            refuse(r, "0", "订单不存在");
        else if ("1".equals(order.getString("state")))
            refuse(r, "0", "订单已支付");
        else
            return order;
        return null;
    }

    /**
     * A coupon of the user, unused and not expired, lowers the order's price by its usemoney, once; tried again on the
     * same unpaid order it leaves the price as it is, and on another order it moves there.
     */
    private void useCoupon(JSONObject q, JSONObject r) {
        JSONObject coupon = s.first("coupons", "code", q.getString("code"));
        if (coupon == null || !coupon.getString("username").equals(q.getString("username"))) {
            refuse(r, "0", "优惠券不存在");
        } else if (!"0".equals(coupon.getString("isuse"))) {
            refuse(r, "0", "优惠券已使用");
        } else if (LocalDateTime.now().format(SECOND).compareTo(coupon.getString("endtime")) > 0) {
            refuse(r, "0", "优惠券已过期");
        } else {
            JSONObject order = open(q, r), before = s.first("orders", "orderid", coupon.getString("oid"));
            if (order == null)
                return;
            if (before != order && before != null && before.containsKey("discount"))
                before.fluentPut("priceCount", String.valueOf(num(before.getString("priceCount")) + num(before.getString("discount")))).remove("discount");
            if (before != order)
                order.fluentPut("discount", coupon.getString("usemoney"))
                        .put("priceCount", String.valueOf(num(order.getString("priceCount")) - num(coupon.getString("usemoney"))));
            coupon.put("oid", order.getString("orderid"));
            ok(r, answer(order));
        }
    }

    /**
     * The book order's delivery for the user: the one last entered, else the default of the address book;
     * with the shipping price (dprice) to the provinces (pros) of the store's shipping.
     */
    private void bookAddress(JSONObject q, JSONObject r) {
        String name = q.getString("username");
        if (s.user(name) == null) {
            refuse(r, "-1", "请先登录");
            return;
        }
        JSONObject entered = s.first("bookaddresses", "username", name), address = entered == null ? new JSONObject() : entered.clone();
        List<JSONObject> book = s.rows("addresses", "username", name);
        book.sort((a, b) -> String.valueOf(b.getString("default_address")).compareTo(String.valueOf(a.getString("default_address"))));
        if (entered == null && !book.isEmpty())
            address.fluentPut("consignee", book.get(0).getString("addressee")).fluentPut("mobile", book.get(0).getString("telephone"))
                    .put("address", book.get(0).getString("province") + "|" + book.get(0).getString("address"));
        address.putAll(s.store.getJSONObject("shipping"));
        address.put("IsPayUser", s.paid(name, null) ? "1" : "0");
        ok(r, List.of(address));
    }

    /** Keeps the book order's delivery as the user entered it; an empty name, phone or address is refused. */
    private void editBookAddress(JSONObject q, JSONObject r) {
        String name = q.getString("username");
        if (s.user(name) == null) {
            refuse(r, "-1", "请先登录");
        } else if (Stream.of("consumername", "phonenumber", "address").anyMatch(k -> q.getString(k) == null || q.getString(k).replace("|", "").isEmpty())) {
            refuse(r, "0", "收货信息不完整");
        } else {
            JSONObject entered = s.first("bookaddresses", "username", name);
            if (entered == null)
                s.add("bookaddresses", entered = new JSONObject().fluentPut("username", name));
            entered.fluentPut("consignee", q.getString("consumername")).fluentPut("mobile", q.getString("phonenumber"))
                    .fluentPut("address", q.getString("address")).fluentPut("zip", q.getString("zip")).put("email", q.getString("email"));
            ok(r, "");
        }
    }

    /** The data a payment service needs for an unpaid order (the store's merchant of that service); nothing is paid. */
    private void payData(JSONObject q, JSONObject r, String service) {
        JSONObject order = open(q, r);
        if (order != null)
            ok(r, s.store.getJSONObject("merchants").getJSONObject(service).clone().fluentPut("ordernum", order.getString("orderid"))
                    .fluentPut("pricecount", order.getString("priceCount")));
    }
}
