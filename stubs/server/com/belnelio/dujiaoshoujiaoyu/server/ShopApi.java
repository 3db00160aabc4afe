// Part of the backend stand-in (see BackendServer): the course centre, the book shop, flash sale, group buy, the course web pages and the home banner's page.
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

class ShopApi {
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final BackendServer s;

    ShopApi(BackendServer s) {
        this.s = s;
        s.api.put("wangxiaozixun/xuanke", this::xuanke);
        s.api.put("wangxiaozixun/class_list", this::classList);
        s.api.put("wangxiaozixun/book_list", this::bookList);
        s.api.put("wangxiaozixun/xianshi_yy", this::reserve);
        s.api.put("xuankebaoban/classinfo", this::classInfo);
        s.api.put("xuankebaoban/bookinfo", this::bookInfo);
        s.api.put("wodekecheng3.0.0/order_detail_pt", this::groupBuy);
        s.files.put("api/mobile/html_gong/huodong/", this::eventPage);
        s.files.put("api/mobile/html_gong/", this::page);
    }

    /** A course row as the app's beans read it: its id also as classid, the user's reservation as yuyue. */
    private JSONObject course(JSONObject row, String username) {
        String id = row.getString("id");
        return row.clone().fluentPut("classid", id)
                .fluentPut("yuyue", s.rows("reservations_sale", "classid", id).stream().anyMatch(y -> y.getString("username").equals(username)) ? 1 : 0);
    }

    /** The rows from start, length of them (all when length is missing). */
    private static <T> List<T> page(List<T> rows, JSONObject q) {
        int start = Math.min(BackendServer.num(q.getString("start")), rows.size()), length = BackendServer.num(q.getString("length"));
        return rows.subList(start, length > 0 ? Math.min(rows.size(), start + length) : rows.size());
    }

    /** data: the course centre's banners, data2: each category {string, flag, data: its courses}. */
    private void xuanke(JSONObject q, JSONObject r) {
        JSONArray categories = new JSONArray();
        for (JSONObject category : s.rows("categories", null, null))
            categories.add(category.clone().fluentPut("data", s.rows("courses", "flag", category.getString("flag")).stream()
                    .map(c -> course(c, q.getString("username"))).collect(Collectors.toList())));
        BackendServer.ok(r, s.rows("banners", "px", "kc"));
        r.put("data2", categories);
    }

    /**
     * A page of courses: of the category flag, of the subject grouptypeid, or with limit the flash sale's
     * (limit "1": not ended, "2": started).
     */
    private void classList(JSONObject q, JSONObject r) {
        String now = LocalDateTime.now().format(SECOND), limit = q.getString("limit");
        Predicate<JSONObject> wanted = c -> (q.getString("flag") == null || q.getString("flag").equals(c.getString("flag")))
                && (q.getString("grouptypeid") == null || q.getString("grouptypeid").equals(c.getString("grouptypeid")))
                && (limit == null || c.getString("limitstart") != null
                && ("1".equals(limit) ? now.compareTo(c.getString("limitend")) < 0 : now.compareTo(c.getString("limitstart")) >= 0));
        BackendServer.ok(r, page(s.rows("courses", null, null).stream().filter(wanted)
                .map(c -> course(c, q.getString("username"))).collect(Collectors.toList()), q));
    }

    /** data: a page of books, data1: the book shop's banner. */
    private void bookList(JSONObject q, JSONObject r) {
        BackendServer.ok(r, page(s.rows("books", null, null), q));
        r.put("data1", s.rows("banners", "px", "ts"));
    }

    /** Reserves a flash sale item once ("1"); a second time is refused ("0"). */
    private void reserve(JSONObject q, JSONObject r) {
        String username = q.getString("username"), classid = q.getString("classid");
        if (s.user(username) == null)
            BackendServer.refuse(r, "0", "请先登录");
        else if (s.first("courses", "id", classid) == null)
            BackendServer.refuse(r, "0", "课程不存在");
        else if (course(s.first("courses", "id", classid), username).getIntValue("yuyue") == 1)
            BackendServer.refuse(r, "0", "已经预约过了");
        else {
            s.add("reservations_sale", new JSONObject().fluentPut("username", username).fluentPut("classid", classid));
            r.put("code", "1");
        }
    }

    private void classInfo(JSONObject q, JSONObject r) {
        JSONObject course = s.first("courses", "id", q.getString("classid"));
        if (course == null)
            BackendServer.refuse(r, "0", "课程不存在");
        else
            BackendServer.ok(r, List.of(course(course, q.getString("username"))));
    }

    private void bookInfo(JSONObject q, JSONObject r) {
        JSONObject book = s.first("books", "bookid", q.getString("bookid"));
        if (book == null)
            BackendServer.refuse(r, "0", "图书不存在");
        else
            BackendServer.ok(r, List.of(book));
    }

    /**
     * A group buy as an order of it shows it: the group is the opener's order (the order's oid_pt, else the
     * order itself); its paid orders are the members who joined, of the course's groupnum.
     */
    private JSONObject groupBuy(JSONObject order) {
        String oid = order.getString("oid_pt") == null ? order.getString("orderid") : order.getString("oid_pt");
        List<JSONObject> members = s.rows("orders", null, null).stream().filter(o -> "1".equals(o.getString("state"))
                && (oid.equals(o.getString("orderid")) || oid.equals(o.getString("oid_pt")))).collect(Collectors.toList());
        return course(s.first("courses", "id", order.getString("classid")), null).fluentPutAll(order).fluentPut("oid", oid)
                .fluentPut("waitnum", String.valueOf(members.size()))
                .fluentPut("face", members.stream().map(m -> s.user(m.getString("username")).getString("face")).collect(Collectors.toList()));
    }

    private void groupBuy(JSONObject q, JSONObject r) {
        JSONObject order = s.first("orders", "orderid", q.getString("oid"));
        if (order == null || !"1".equals(order.getString("pintuan")))
            BackendServer.refuse(r, "0", "拼团不存在");
        else
            BackendServer.ok(r, List.of(groupBuy(order)));
    }

    /**
     * The web pages: a plain page of the course, book (typeid "2") or group buy (oid) that the query's
     * string names, with the buttons that call the app's bridge "ixdedex".
     */
    private byte[] page(String path) {
        String[] parts = path.split("\\?string=");
        if (parts.length < 2)
            return null;
        JSONObject q = BackendServer.des(parts[1]);
        String id = q.getString("id");
        JSONObject item;
        String buttons;
        if (q.containsKey("oid")) {
            JSONObject order = s.first("orders", "orderid", q.getString("oid"));
            item = order == null || !"1".equals(order.getString("pintuan")) ? null : groupBuy(order);
            buttons = item == null ? "" : button("canTuanToPay('" + item.getString("oid") + "', '" + item.getString("classid") + "', '1')", "参团")
                    + button("buyClass_one2('" + item.getString("classid") + "')", "查看课程") + button("backHome()", "返回首页");
        } else if ("2".equals(q.getString("typeid"))) {
            item = s.first("books", "bookid", id);
            buttons = button("buyBook_one('" + id + "')", "立即购买") + button("fenXiang('" + id + "')", "分享") + picture(item);
        } else {
            item = s.first("courses", "id", id);
            buttons = path.contains("pintuan/") ? button("kaiTuanToPay('" + id + "')", "我要开团") + button("fenXiang('" + id + "')", "分享")
                    + button("xiangQing()", "课程详情") + groups(id)
                    : button("buyClass_one('" + id + "')", "立即购买") + button("fenXiang('" + id + "')", "分享") + button("xiaoNeng('')", "咨询客服")
                    + (item != null && BackendServer.num(item.getString("groupprice")) > 0 ? button("pintuan('" + id + "')", "拼团") : "")
                    + (item == null ? "" : s.rows("books", "grouptypeid", item.getString("grouptypeid")).stream().limit(1)
                    .map(b -> button("buyBook_one2('" + b.getString("bookid") + "')", "配套教材")).collect(Collectors.joining())) + picture(item);
        }
        String body = item == null ? "<p>未找到</p>" : "<h1>" + item.getString("title") + "</h1><p>￥"
                + item.getString(path.contains("pintuan/") ? "groupprice" : "price") + "</p>" + buttons;
        return html(body);
    }

    /** The item's picture, shown large by the bridge's openImage. */
    private String picture(JSONObject item) {
        return item == null ? "" : "<img src=\"" + s.url() + item.getString("imgurl") + "\">" + button("openImage('" + s.url() + item.getString("imgurl") + "')", "查看大图");
    }

    /** The course's open group buys (an opener's order not cancelled, with room left), each to join. */
    private String groups(String classid) {
        StringBuilder list = new StringBuilder();
        for (JSONObject order : s.rows("orders", "classid", classid))
            if ("1".equals(order.getString("pintuan")) && order.getString("oid_pt") == null && !"3".equals(order.getString("state"))) {
                JSONObject group = groupBuy(order);
                if (BackendServer.num(group.getString("waitnum")) < BackendServer.num(group.getString("groupnum")))
                    list.append("<p>").append(s.user(order.getString("username")).getString("reusername")).append("的团：已有").append(group.getString("waitnum"))
                            .append("人，").append(group.getString("groupnum")).append("人成团</p>").append(button("canTuan('" + order.getString("orderid") + "')", "去参团"));
            }
        return list.toString();
    }

    /**
     * The home banner's page (html_gong/huodong/, the web link of a banner of typeid 6): the columns, each
     * subscribed or not by the user the string names, and the lives, with the buttons that open them through the bridge.
     */
    private byte[] eventPage(String path) {
        String[] parts = path.split("\\?string=");
        if (parts.length < 2)
            return null;
        String username = BackendServer.des(parts[1]).getString("username");
        StringBuilder body = new StringBuilder("<h1>专栏与直播</h1><h2>专栏</h2>").append(button("loadColumnList()", "专栏列表")).append(button("buyColumn_list()", "订阅专栏"));
        for (JSONObject column : s.rows("columns", null, null)) {
            String cid = column.getString("id"), title = column.getString("title");
            boolean subscribed = s.subscribed(username, cid);
            body.append("<div>").append(button("loadColumnDetail('" + cid + "')", title)).append("<p>").append(column.getString("teachername")).append(" · ")
                    .append(column.getString("shorttitle")).append(" · ￥").append(column.getString("price")).append("/年</p>")
                    .append(button("loadColumnArticleList('" + cid + "')", title + "的文章"))
                    .append(subscribed ? "<p>已订阅</p>" : button("buyColumn_one('" + cid + "')", "订阅" + title)).append("</div>");
        }
        body.append("<h2>直播</h2>").append(button("buyLive()", "全部直播"));
        for (JSONObject live : s.rows("lives", null, null)) {
            JSONObject seen = s.live(live, username);
            body.append("<div>").append(button("buyLive_one('" + live.getString("id") + "')", live.getString("title"))).append("<p>").append(live.getString("teacher"))
                    .append(" · ").append(live.getString("starttime")).append("–").append(live.getString("endtime")).append(" · ")
                    .append("3".equals(seen.getString("typeid")) ? "回放" : live.getJSONObject("goumaiclass") == null ? "免费"
                            : "1".equals(seen.getString("quanxian")) ? "已购买" : "￥" + live.getString("trueprice")).append("</p></div>");
        }
        return html(body.append(button("Invite_New_Users('" + s.url() + parts[0] + "')", "邀请好友")).append(button("backHome()", "返回首页")));
    }

    static byte[] html(CharSequence body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(UTF_8);
    }

    static String button(String call, String text) {
        return "<button onclick=\"ixdedex." + call + "\">" + text + "</button>";
    }
}
