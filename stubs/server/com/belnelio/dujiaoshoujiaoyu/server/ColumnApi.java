// Part of the backend stand-in (see BackendServer): columns (zhuanlan). A column is subscribed when the user has a
// paid order for it (columnid); its free articles are open to everyone, the others to subscribers only, here and
// on an article's web page.
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class ColumnApi {
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final BackendServer s;

    ColumnApi(BackendServer s) {
        this.s = s;
        s.api.put("zhuanlan/column_list", (q, r) -> BackendServer.ok(r, columns(q, s.rows("columns", null, null))));
        s.api.put("zhuanlan/column_ceshi", (q, r) -> BackendServer.ok(r, columns(q, s.rows("columns", "ceshi", "1"))));
        s.api.put("zhuanlan/column", (q, r) -> BackendServer.ok(r, columns(q, s.rows("columns", "id", q.getString("id")))));
        s.api.put("zhuanlan/article_list", this::articles);
        s.api.put("zhuanlan/article", this::article);
        s.api.put("zhuanlan/readnum", this::read);
        s.api.put("zhuanlan/article_pj_list", this::comments);
        s.api.put("zhuanlan/article_pj_add", this::comment);
        s.files.put("zhuanlan/templets/tel_new.html", this::page);
    }

    private List<JSONObject> articlesOf(String cid) {
        List<JSONObject> articles = s.rows("articles", "cid", cid);
        articles.sort(Comparator.comparing((JSONObject a) -> a.getString("createtime")).reversed());
        return articles;
    }

    /** The columns as the user sees them: ispay "1" when subscribed, the subscribers and the latest article. */
    private List<JSONObject> columns(JSONObject q, List<JSONObject> columns) {
        return columns.stream().map(column -> {
            String cid = column.getString("id");
            List<JSONObject> articles = articlesOf(cid);
            JSONObject seen = column.clone().fluentPut("cid", cid).fluentPut("ispay", s.subscribed(q.getString("username"), cid) ? "1" : "0")
                    .fluentPut("colnum", String.valueOf(s.rows("orders", "columnid", cid).stream().filter(o -> "1".equals(o.getString("state"))).count()));
            if (!articles.isEmpty())
                seen.fluentPut("title_new", articles.get(0).getString("title")).put("time_new", articles.get(0).getString("createtime"));
            return seen;
        }).collect(Collectors.toList());
    }

    /** An article as the user sees it: status "2" when it may be read, its comment count. */
    private JSONObject seen(JSONObject article, String username) {
        return article.clone().fluentPut("status", "1".equals(article.getString("free")) || s.subscribed(username, article.getString("cid")) ? "2" : "1")
                .fluentPut("pjnum", String.valueOf(s.rows("article_comments", "wid", article.getString("wid")).size()));
    }

    /** A page of the column's articles, newest first (in data, and in data1 for the intro). */
    private void articles(JSONObject q, JSONObject r) {
        List<JSONObject> articles = articlesOf(q.getString("cid"));
        int start = Math.min(BackendServer.num(q.getString("startrow")), articles.size());
        List<JSONObject> page = articles.subList(start, Math.min(articles.size(), start + BackendServer.num(q.getString("rowlength")))).stream()
                .map(a -> seen(a, q.getString("username"))).collect(Collectors.toList());
        BackendServer.ok(r, page);
        r.put("data1", page);
    }

    private void article(JSONObject q, JSONObject r) {
        JSONObject article = s.first("articles", "wid", q.getString("wid"));
        if (article == null)
            BackendServer.refuse(r, "0", "文章不存在");
        else if (!"2".equals(seen(article, q.getString("username")).getString("status")))
            BackendServer.refuse(r, "2", "请先订阅该专栏");
        else
            BackendServer.ok(r, List.of(seen(article, q.getString("username"))));
    }

    /**
     * The article's web page (off the cn site), tel_new.html?wid= the DES of {wid, username}: to a reader who may read
     * it, its text, with its audio's buttons for the bridge, and one more reading; else a button to subscribe.
     */
    private byte[] page(String path) {
        String[] parts = path.split("\\?wid=");
        if (parts.length < 2)
            return null;
        JSONObject q = BackendServer.des(parts[1]), article = s.first("articles", "wid", q.getString("wid"));
        if (article == null)
            return ShopApi.html("<p>文章不存在</p>");
        String body = "<h1>" + article.getString("title") + "</h1>";
        if (!"2".equals(seen(article, q.getString("username")).getString("status")))
            return ShopApi.html(body + "<p>请先订阅该专栏</p>" + ShopApi.button("buyColumn_one('" + article.getString("cid") + "')", "订阅专栏"));
        article.put("rnum", String.valueOf(BackendServer.num(article.getString("rnum")) + 1));
        String audio = article.getString("ccid");
        if (audio != null && !audio.isEmpty())
            body += "<audio src=\"" + audio + "\"></audio>" + ShopApi.button("loadAudiostart('" + audio + "')", "播放音频")
                    + ShopApi.button("loadAudiodownload('" + audio + "')", "下载音频");
        return ShopApi.html(body + "<p>" + article.getString("teachername") + " · " + article.getString("createtime") + " · 阅读 "
                + article.getString("rnum") + "</p>" + article.getString("text"));
    }

    /** One more reading of the article. */
    private void read(JSONObject q, JSONObject r) {
        JSONObject article = s.first("articles", "wid", q.getString("wid"));
        if (article == null) {
            BackendServer.refuse(r, "0", "文章不存在");
        } else {
            article.put("rnum", String.valueOf(BackendServer.num(article.getString("rnum")) + 1));
            r.put("code", "1");
        }
    }

    /** data: a page of the article's comments, newest first; data1: the replies to them. */
    private void comments(JSONObject q, JSONObject r) {
        List<JSONObject> top = s.rows("article_comments", "wid", q.getString("wid"));
        top.removeIf(c -> !"0".equals(c.getString("pid")));
        top.sort(Comparator.comparing((JSONObject c) -> c.getString("createtime")).reversed());
        int start = Math.min(BackendServer.num(q.getString("start")), top.size());
        List<JSONObject> page = top.subList(start, Math.min(top.size(), start + BackendServer.num(q.getString("length"))));
        List<String> ids = page.stream().map(c -> c.getString("id")).collect(Collectors.toList());
        BackendServer.ok(r, page);
        r.put("data1", s.rows("article_comments", "wid", q.getString("wid")).stream().filter(c -> ids.contains(c.getString("pid"))).collect(Collectors.toList()));
    }

    /** A comment on the article (pid "0"), or a reply to the comment pid. */
    private void comment(JSONObject q, JSONObject r) {
        JSONObject user = s.user(q.getString("username"));
        String text = q.getString("text"), pid = q.getString("pid");
        if (user == null) {
            BackendServer.refuse(r, "2", "请先登录");
        } else if (s.first("articles", "wid", q.getString("wid")) == null) {
            BackendServer.refuse(r, "0", "文章不存在");
        } else if (text == null || text.trim().isEmpty()) {
            BackendServer.refuse(r, "3", "留言内容不能为空");
        } else if (!"0".equals(pid) && s.first("article_comments", "id", pid) == null) {
            BackendServer.refuse(r, "0", "留言不存在");
        } else {
            s.add("article_comments", new JSONObject().fluentPut("id", String.valueOf(s.rows("article_comments", null, null).size() + 1))
                    .fluentPut("wid", q.getString("wid")).fluentPut("pid", pid).fluentPut("username", user.getString("username"))
                    .fluentPut("text", text).fluentPut("num", "0").fluentPut("face", user.getString("face"))
                    .fluentPut("createtime", LocalDateTime.now().format(SECOND)));
            r.put("code", "1");
        }
    }
}
