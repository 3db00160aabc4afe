// Part of the backend stand-in (see BackendServer): the "me" tab's screens: QQ groups, feedback, addresses, shipping, archive, coupons, orders, question-bank settings.
package com.belnelio.dujiaoshoujiaoyu.server;

import static com.belnelio.dujiaoshoujiaoyu.server.BackendServer.ok;
import static com.belnelio.dujiaoshoujiaoyu.server.BackendServer.refuse;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

class MeApi {
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final BackendServer s;

    MeApi(BackendServer s) {
        this.s = s;
        s.api.put("userinfo/onload", this::qqGroups);
        s.api.put("yijian", user(this::feedback));
        s.api.put("xuankebaoban/address1.0", user(this::address));
        s.api.put("xuankebaoban/address_list1.0", user((q, r, u) -> ok(r, s.rows("addresses", "username", u.getString("username")))));
        s.api.put("userinfo/express", user((q, r, u) -> ok(r, s.rows("express", "username", u.getString("username")))));
        s.api.put("userinfo/crm", user(this::archive));
        s.api.put("userinfo/friendcode", user(this::coupons));
        s.api.put("wodekecheng3.0.0/order_list", user(this::orders));
        s.api.put("wodekecheng3.0.0/order_exit", this::cancelOrder);
        s.api.put("wodetiku3.0/common_setup", user(this::setup));
        s.api.put("wodetiku3.0/common_delete", user(this::deleteRecords));
        s.files.put("archives/", this::archivePage);
        s.files.put("api/mobile/html_gong/kuaidi/", this::trackPage); // before the course pages under html_gong/
    }

    interface UserHandler {
        void answer(JSONObject q, JSONObject r, JSONObject user);
    }

    /** The handler for a known user; code "0" for anyone else (as for one not logged in). */
    private BiConsumer<JSONObject, JSONObject> user(UserHandler handler) {
        return (q, r) -> {
            JSONObject user = s.user(q.getString("username"));
            if (user == null)
                refuse(r, "0", "用户不存在");
            else
                handler.answer(q, r, user);
        };
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private void removeRows(String table, Predicate<JSONObject> which) {
        JSONArray rows = s.store.getJSONArray(table);
        if (rows != null)
            rows.removeIf(o -> which.test((JSONObject) o));
    }

    /** data: the two QQ groups to join, as qq1 and qq2. */
    private void qqGroups(JSONObject q, JSONObject r) {
        List<JSONObject> groups = s.rows("qqgroups", null, null);
        ok(r, new JSONObject().fluentPut("qq1", groups.get(0)).fluentPut("qq2", groups.get(1)));
    }

    private void feedback(JSONObject q, JSONObject r, JSONObject user) {
        if (empty(q.getString("detail"))) {
            refuse(r, "2", "请输入问题详情");
            return;
        }
        s.add("feedbacks", new JSONObject().fluentPut("username", user.getString("username")).fluentPut("detail", q.getString("detail"))
                .fluentPut("addtime", LocalDateTime.now().format(SECOND)));
        r.put("code", "1");
    }

    /** typeid "1" adds, "2" edits, "3" deletes the address id; default_address "1" makes it the only default. */
    private void address(JSONObject q, JSONObject r, JSONObject user) {
        String name = user.getString("username"), typeid = q.getString("typeid");
        JSONObject address = "1".equals(typeid) ? new JSONObject() : s.rows("addresses", "username", name).stream()
                .filter(a -> a.getString("id").equals(q.getString("id"))).findFirst().orElse(null);
        if (address == null) {
            refuse(r, "2", "地址不存在");
        } else if ("3".equals(typeid)) {
            removeRows("addresses", a -> a == address);
            r.put("code", "1");
        } else {
            for (String key : new String[] {"addressee", "telephone", "province", "address"})
                if (empty(q.getString(key))) {
                    refuse(r, "3", "请填写完整");
                    return;
                }
            if ("1".equals(q.getString("default_address")))
                s.rows("addresses", "username", name).forEach(a -> a.put("default_address", "0"));
            if ("1".equals(typeid)) {
                int id = s.rows("addresses", null, null).stream().mapToInt(a -> BackendServer.num(a.getString("id"))).max().orElse(0) + 1;
                s.add("addresses", address.fluentPut("id", String.valueOf(id)).fluentPut("username", name).fluentPut("userid", user.getString("username")));
            }
            for (String key : new String[] {"addressee", "telephone", "province", "address", "default_address"})
                address.put(key, q.getString(key));
            r.put("code", "1");
        }
    }

    /** code "0" for a student whose archive is on file (the "me" tab hides its entry), else "1" with the archive page. */
    private void archive(JSONObject q, JSONObject r, JSONObject user) {
        if (s.first("archives", "username", user.getString("username")) != null)
            refuse(r, "0", "档案已填写");
        else
            ok(r, s.url() + "archives/" + user.getString("username") + ".html");
    }

    /** The archive page of the user the path names: what the store knows of the student. */
    private byte[] archivePage(String path) {
        JSONObject user = s.user(path.replaceFirst("archives/(.*)\\.html", "$1"));
        if (user == null)
            return null;
        StringBuilder page = new StringBuilder("<html><body><h3>我的档案</h3>");
        for (String key : new String[] {"reusername", "sex", "birthday", "mobile", "email", "address"})
            page.append("<p>").append(key).append(": ").append(user.getString(key) == null ? "" : user.getString(key)).append("</p>");
        return page.append("</body></html>").toString().getBytes(UTF_8);
    }

    /** The tracking page of the parcel that the query's string names ({username, expressnum}): its track, newest first. */
    private byte[] trackPage(String path) {
        String[] parts = path.split("\\?string=");
        JSONObject q = parts.length < 2 ? new JSONObject() : BackendServer.des(parts[1]);
        JSONObject parcel = s.rows("express", "username", q.getString("username")).stream()
                .filter(e -> e.getString("expressnum").equals(q.getString("expressnum"))).findFirst().orElse(null);
        StringBuilder page = new StringBuilder("<h3>物流详情</h3>");
        if (parcel == null)
            page.append("<p>未找到该快递</p>");
        else {
            page.append("<p>").append(parcel.getString("companyname")).append(" ").append(parcel.getString("expressnum")).append("</p>");
            JSONArray track = parcel.getJSONArray("track") == null ? new JSONArray() : parcel.getJSONArray("track");
            for (int i = track.size() - 1; i >= 0; i--)
                page.append("<p>").append(track.getJSONObject(i).getString("time")).append(" ").append(track.getJSONObject(i).getString("context")).append("</p>");
        }
        return ShopApi.html(page);
    }

    private static boolean usable(JSONObject coupon) {
        return "0".equals(coupon.getString("isuse")) && coupon.getString("endtime").compareTo(LocalDateTime.now().format(SECOND)) > 0;
    }

    /** A coupon's or an order's kind as the app tells them by type: "6" a book, "9" a column, any other a course ("8"). */
    private static String kind(String type) {
        return "6".equals(type) || "9".equals(type) ? type : "8";
    }

    /**
     * The user's coupons, usable ones first, then used, then expired; isuse "9": only the usable
     * ones; with a classid: the usable ones for that class (or for any class) of the request's kind (type), none
     * while the order being paid (the class's latest open one) is a group buy's, which takes no coupon (isuse "2").
     */
    private void coupons(JSONObject q, JSONObject r, JSONObject user) {
        List<JSONObject> list = new ArrayList<>(s.rows("coupons", "username", user.getString("username")));
        String classid = q.getString("classid"), type = q.getString("type");
        boolean group = !empty(classid) && s.rows("orders", "username", user.getString("username")).stream().filter(o -> classid.equals(o.getString("classid")) && "0".equals(o.getString("state")))
                .max(Comparator.comparing((JSONObject o) -> Objects.toString(o.getString("stime"), ""))).map(o -> "2".equals(o.getString("isuse"))).orElse(false);
        if ("9".equals(q.getString("isuse")) || !empty(classid))
            list.removeIf(c -> group || !usable(c) || !empty(classid) && !empty(c.getString("classid")) && !classid.equals(c.getString("classid"))
                    || !empty(type) && !kind(type).equals(kind(c.getString("type"))));
        list.sort(Comparator.comparing((JSONObject c) -> usable(c) ? 0 : "1".equals(c.getString("isuse")) ? 1 : 2));
        ok(r, list);
    }

    /** The user's orders that are not cancelled, with their class's title, price and picture where the order has none. */
    private void orders(JSONObject q, JSONObject r, JSONObject user) {
        JSONArray list = new JSONArray();
        for (JSONObject order : s.rows("orders", "username", user.getString("username"))) {
            if ("3".equals(order.getString("state")))
                continue;
            JSONObject shown = order.clone(), course = s.first("courses", "id", order.getString("classid"));
            if (course != null)
                for (String[] key : new String[][] {{"title", "title"}, {"priceCount", "price"}, {"imgurl", "imgurl"}})
                    shown.putIfAbsent(key[0], course.getString(key[1]));
            list.add(shown);
        }
        ok(r, list);
    }

    /** Cancels an unpaid order (state "0" or "-1"): it becomes state "3" and leaves the list. */
    private void cancelOrder(JSONObject q, JSONObject r) {
        JSONObject order = s.first("orders", "orderid", q.getString("orderid"));
        if (order == null || !Arrays.asList("0", "-1").contains(order.getString("state")))
            refuse(r, "0", "订单不能取消");
        else {
            order.put("state", "3");
            r.put("code", "1");
        }
    }

    /** The user's question-bank settings (the store's default row, username "", until edited); "edit" keeps the fields given. */
    private void setup(JSONObject q, JSONObject r, JSONObject user) {
        String name = user.getString("username");
        JSONObject setup = s.first("tk_setups", "username", name);
        if (setup == null) {
            setup = s.first("tk_setups", "username", "").clone().fluentPut("username", name);
            s.add("tk_setups", setup);
        }
        if ("edit".equals(q.getString("dopost")))
            for (String key : new String[] {"wrong_way", "text_number", "show_answer"})
                if (!empty(q.getString(key)))
                    setup.put(key, q.getString(key));
        ok(r, setup);
    }

    /**
     * "list": each paper type with its subjects (data.fenke); "delete": the user's records of the
     * paper type in the given subjects; "delete_all": all the user's records.
     */
    private void deleteRecords(JSONObject q, JSONObject r, JSONObject user) {
        String name = user.getString("username"), dopost = q.getString("dopost");
        if ("list".equals(dopost)) {
            JSONArray fenke = new JSONArray();
            for (JSONObject type : s.rows("tk_papertypes", null, null)) {
                JSONArray detail = new JSONArray();
                for (JSONObject subject : s.rows("tk_subjects", "papertypeid", type.getString("papertypeid")))
                    detail.add(new JSONObject().fluentPut("subjectid", subject.getString("subjectid")).fluentPut("subjectname", subject.getString("subjectname")));
                fenke.add(new JSONObject().fluentPut("papertypeid", type.getString("papertypeid"))
                        .fluentPut("papertypename", type.getString("papertypename")).fluentPut("detail", detail));
            }
            ok(r, new JSONObject().fluentPut("fenke", fenke));
        } else if ("delete_all".equals(dopost)) {
            removeRows("tk_records", o -> name.equals(o.getString("username")));
            r.put("code", "1");
        } else if ("delete".equals(dopost) && !empty(q.getString("papertypeid")) && q.getJSONArray("subjects") != null) {
            JSONArray subjects = q.getJSONArray("subjects");
            removeRows("tk_records", o -> name.equals(o.getString("username")) && q.getString("papertypeid").equals(o.getString("papertypeid"))
                    && subjects.contains(o.getString("subjectid")));
            r.put("code", "1");
        } else {
            refuse(r, "-2", "参数不存在");
        }
    }
}
