// Part of the backend stand-in (see BackendServer): live classes (zhibo). A live is on until its endtime, then
// its replay; the app itself tells a coming one by its start time. zhibo/live stands in BackendServer.
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class LiveApi {
    private final BackendServer s;

    LiveApi(BackendServer s) {
        this.s = s;
        s.api.put("zhibo/livelist_1.2", this::list);
        s.api.put("zhibo/livelist_yy", this::reserve);
    }

    /** A page of the lives as the user sees them, by start time. */
    private void list(JSONObject q, JSONObject r) {
        List<JSONObject> lives = s.rows("lives", null, null).stream().map(live -> s.live(live, q.getString("username")))
                .sorted(Comparator.comparing((JSONObject live) -> live.getString("starttime"))).collect(Collectors.toList());
        int start = Math.min(BackendServer.num(q.getString("startrow")), lives.size());
        BackendServer.ok(r, lives.subList(start, Math.min(lives.size(), start + BackendServer.num(q.getString("rowlength")))));
    }

    /** The user reserves a place in the live; once only. */
    private void reserve(JSONObject q, JSONObject r) {
        JSONObject user = s.user(q.getString("username")), live = s.first("lives", "id", q.getString("videoid"));
        if (user == null) {
            BackendServer.refuse(r, "2", "请先登录");
        } else if (live == null) {
            BackendServer.refuse(r, "0", "直播不存在");
        } else if ("1".equals(s.live(live, user.getString("username")).getString("reserve"))) {
            BackendServer.refuse(r, "2", "您已预约过该直播");
        } else {
            s.add("reservations", new JSONObject().fluentPut("liveid", live.getString("id")).fluentPut("username", user.getString("username")));
            r.put("code", "1");
        }
    }
}
