// Part of the backend stand-in (see BackendServer): accounts: register, log in by code, passwords, the profile and avatar, WeChat sign-in.
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONObject;

class AccountApi {
    private static final String[] PROFILE = {"face", "reusername", "birthday", "sex", "mobile", "qq", "email", "address"};
    private static final String[] OUTSIDE_IDS = {"wxunionid", "qqopenid", "wbuid"};
    private final BackendServer s;

    AccountApi(BackendServer s) {
        this.s = s;
        s.api.put("pwd_edit", this::resetPassword);
        s.api.put("userinfo/information_edit", this::editProfile);
        s.api.put("userinfo/password_edit", this::changePassword);
        s.api.put("userinfo/uploadpic", this::uploadAvatar);
        s.api.put("wxlogin_gong", this::outsideLogin);
        s.api.put("wxloginfo_gong", this::bindOutside);
    }

    /** A user for the request's username, or null after refusing. */
    private JSONObject known(JSONObject q, JSONObject r) {
        JSONObject user = s.user(q.getString("username"));
        if (user == null)
            BackendServer.refuse(r, "0", "用户不存在");
        return user;
    }

    /** A forgotten password: the app has checked the code sent to the phone. */
    private void resetPassword(JSONObject q, JSONObject r) {
        JSONObject user = known(q, r);
        if (user != null) {
            user.put("password", q.getString("password"));
            BackendServer.ok(r, null);
        }
    }

    private void editProfile(JSONObject q, JSONObject r) {
        JSONObject user = known(q, r);
        if (user != null) {
            for (String key : PROFILE)
                user.put(key, q.getString(key));
            BackendServer.ok(r, null);
        }
    }

    private void changePassword(JSONObject q, JSONObject r) {
        JSONObject user = known(q, r);
        if (user == null)
            return;
        if (!user.getString("password").equals(q.getString("oldpwd"))) {
            BackendServer.refuse(r, "0", " password ERROR!!! ");
        } else {
            user.put("password", q.getString("newpwd"));
            BackendServer.ok(r, null);
        }
    }

    /** The avatar keeps the name the app gave it, as the app has already written that path into the profile. */
    private void uploadAvatar(JSONObject q, JSONObject r) {
        String path = null;
        for (int i = 0; i < q.getJSONArray("files").size(); i++) {
            JSONObject file = q.getJSONArray("files").getJSONObject(i);
            path = "uploads/userIcons/" + file.getString("filename");
            s.uploads.put(path, file.getBytes("bytes"));
        }
        if (path == null)
            BackendServer.refuse(r, "0", "没有图片");
        else
            BackendServer.ok(r, path);
    }

    /** The user bound to the request's WeChat, QQ or Weibo id. */
    private JSONObject bound(JSONObject q) {
        for (String key : OUTSIDE_IDS)
            if (q.getString(key) != null && !q.getString(key).isEmpty())
                return s.first("users", key, q.getString(key));
        return null;
    }

    /** Code "0": no account is bound to that id yet, and the app offers to bind or register one. */
    private void outsideLogin(JSONObject q, JSONObject r) {
        JSONObject user = bound(q);
        if (user == null)
            BackendServer.refuse(r, "0", "未绑定账号");
        else
            BackendServer.session(user, q, r, new JSONObject().fluentPut("username", user.getString("username"))
                    .fluentPut("password", user.getString("password")).fluentPut("face", user.getString("face")));
    }

    /** Binds the request's outside id to an account whose password matches. */
    private void bindOutside(JSONObject q, JSONObject r) {
        JSONObject user = s.user(q.getString("username"));
        if (user == null || !user.getString("password").equals(q.getString("passwd"))) {
            BackendServer.refuse(r, "2", "失败");
            return;
        }
        for (String key : OUTSIDE_IDS)
            if (q.getString(key) != null && !q.getString(key).isEmpty())
                user.put(key, q.getString(key));
        BackendServer.session(user, q, r, new JSONObject().fluentPut("usernameet", user.getString("username"))
                .fluentPut("password", user.getString("password")));
    }
}
