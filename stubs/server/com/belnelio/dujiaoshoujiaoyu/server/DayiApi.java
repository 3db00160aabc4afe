// Part of the backend stand-in (see BackendServer): asking a teacher (wodedayiban). A question holds its answers
// (answer_arr), each answer the student's follow-ups (answer_arr2), each follow-up the teacher's reply (answer_arr3).
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class DayiApi {
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final BackendServer s;

    DayiApi(BackendServer s) {
        this.s = s;
        s.api.put("wodedayiban/grouptype", this::classTypes);
        s.api.put("wodedayiban/choosesub", this::subjects);
        s.api.put("wodedayiban/uploadpic", (q, r) -> upload(q, r, "dayiImg", false));
        s.api.put("wodedayiban/uploadmp3", (q, r) -> upload(q, r, "dayiMp3", true));
        s.api.put("wodedayiban/dayi_sub", this::ask);
        s.api.put("wodedayiban/dayi_list", this::myQuestions);
        s.api.put("wodedayiban/questionstatus", this::seen);
        s.api.put("wodedayiban/pjanswer", this::rate);
        s.api.put("wodedayiban/dayi_teacher_list", this::teacherList);
        s.api.put("wodedayiban/dayi_teacher_receiver", this::receive);
        s.api.put("wodedayiban/dayi_teacher_sub", this::answer);
    }

    private static String now() {
        return LocalDateTime.now().format(SECOND);
    }

    private String nextId(String table) {
        String id = String.valueOf(BackendServer.num(s.store.getString(table + "_next")) + 1);
        s.store.put(table + "_next", id);
        return id;
    }

    /** The class types that have subjects to ask about. */
    private void classTypes(JSONObject q, JSONObject r) {
        if (s.user(q.getString("username")) == null) {
            BackendServer.refuse(r, "0", "用户不存在");
            return;
        }
        BackendServer.ok(r, s.rows("dayi_subjects", null, null).stream().map(x -> x.getString("grouptypeid")).distinct()
                .map(id -> new JSONObject().fluentPut("grouptypeid", id)).collect(Collectors.toList()));
    }

    /** data: {myscore, "0": the class type's subjects}. */
    private void subjects(JSONObject q, JSONObject r) {
        JSONObject user = s.user(q.getString("username"));
        if (user == null) {
            BackendServer.refuse(r, "0", "用户不存在");
            return;
        }
        BackendServer.ok(r, new JSONObject().fluentPut("myscore", s.num(user.getString("score")))
                .fluentPut("0", s.rows("dayi_subjects", "grouptypeid", q.getString("grouptypeid"))));
    }

    /** Keeps each file under uploads/&lt;folder&gt;/: a picture under the name the question gives it, a recording under a new one. */
    private void upload(JSONObject q, JSONObject r, String folder, boolean rename) {
        JSONArray files = q.getJSONArray("files");
        if (files == null || files.isEmpty()) {
            BackendServer.refuse(r, "2", "没有文件");
            return;
        }
        String name = null;
        for (int i = 0; i < files.size(); i++) {
            JSONObject file = files.getJSONObject(i);
            name = rename ? s.upload(folder, file).substring(("uploads/" + folder + "/").length()) : file.getString("filename");
            if (!rename)
                s.uploads.put("uploads/" + folder + "/" + name, file.getBytes("bytes"));
        }
        BackendServer.ok(r, new JSONObject().fluentPut("picname", name));
    }

    private JSONObject question(String id) {
        return s.first("dayi_questions", "id", id);
    }

    private static JSONObject firstOf(JSONObject row, String list) {
        JSONArray items = row == null ? null : row.getJSONArray(list);
        return items == null || items.isEmpty() ? null : items.getJSONObject(0);
    }

    /** A new question, or with questionid and xianshi_id (the answer's id) a follow-up to that answer. */
    private void ask(JSONObject q, JSONObject r) {
        JSONObject user = s.user(q.getString("username"));
        String detail = q.getString("detail");
        if (user == null) {
            BackendServer.refuse(r, "0", "用户不存在");
        } else if (detail == null || detail.trim().isEmpty()) {
            BackendServer.refuse(r, "2", "问题内容不能为空");
        } else if (q.getString("questionid") == null || q.getString("questionid").isEmpty()) {
            JSONObject subject = s.first("dayi_subjects", "subid", q.getString("subjectid"));
            s.add("dayi_questions", new JSONObject().fluentPut("id", nextId("dayi_questions")).fluentPut("username", user.getString("username"))
                    .fluentPut("subjectid", q.getString("subjectid")).fluentPut("subjectname", subject == null ? "" : subject.getString("subtitle"))
                    .fluentPut("classid", q.getString("classid")).fluentPut("questiontitle", q.getString("questiontitle")).fluentPut("question", detail)
                    .fluentPut("point", q.getString("cent")).fluentPut("picurl", q.getString("picname")).fluentPut("creatdate", now())
                    .fluentPut("status", "1").fluentPut("pjscore", "0").fluentPut("answer_arr", new JSONArray()));
            BackendServer.ok(r, new JSONObject().fluentPut("result", "1")); // taken (the lesson player reads result "2" as not taken)
        } else {
            JSONObject question = question(q.getString("questionid")), answer = firstOf(question, "answer_arr");
            if (question == null || !user.getString("username").equals(question.getString("username")) || answer == null
                    || !answer.getString("id").equals(q.getString("xianshi_id"))) {
                BackendServer.refuse(r, "3", "没有可追问的回答");
                return;
            }
            answer.getJSONArray("answer_arr2").add(new JSONObject().fluentPut("id", nextId("dayi_answers")).fluentPut("answerid", answer.getString("id"))
                    .fluentPut("content", detail).fluentPut("answerdate", now()).fluentPut("pjscore", "0")
                    .fluentPut("xyid", user.getString("username")).fluentPut("xyname", user.getString("reusername")).fluentPut("answer_arr3", new JSONArray()));
            question.put("status", "1");
            r.put("code", "1");
        }
    }

    /** A page of the list, newest first. */
    private static List<JSONObject> page(List<JSONObject> list, JSONObject q) {
        list.sort(Comparator.comparing((JSONObject x) -> s(x.getString("creatdate"))).reversed());
        int start = Math.min(BackendServer.num(q.getString("startrow")), list.size());
        return list.subList(start, Math.min(list.size(), start + Math.max(1, BackendServer.num(q.getString("rowlength")))));
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    /** The user's questions (of a class, when classid is given). */
    private void myQuestions(JSONObject q, JSONObject r) {
        String classid = q.getString("classid");
        List<JSONObject> mine = s.rows("dayi_questions", "username", q.getString("username"));
        if (classid != null)
            mine.removeIf(x -> !classid.equals(x.getString("classid")));
        BackendServer.ok(r, page(mine, q));
    }

    /** The student has seen the question's answers. */
    private void seen(JSONObject q, JSONObject r) {
        JSONObject question = question(q.getString("questionid"));
        if (question == null || !question.getString("username").equals(q.getString("username")))
            BackendServer.refuse(r, "0", "问题不存在");
        else
            r.put("code", "1");
    }

    /** isnum 1 rates the answer, 2 the reply to the follow-up, 0 the correction; pj: 1, 2 or 3. */
    private void rate(JSONObject q, JSONObject r) {
        JSONObject question = question(q.getString("questionid")), answer = firstOf(question, "answer_arr");
        String pj = q.getString("pj"), isnum = q.getString("isnum");
        if (answer == null || !"123".contains(s(pj)) || s(pj).length() != 1) {
            BackendServer.refuse(r, "0", "评价失败");
        } else if ("1".equals(isnum)) {
            question.put("pjscore", pj);
            question.put("status", "3");
            r.put("code", "1");
        } else if ("2".equals(isnum) && firstOf(answer, "answer_arr2") != null) {
            firstOf(answer, "answer_arr2").put("pjscore", pj);
            r.put("code", "1");
        } else if ("0".equals(isnum) && question.getString("correct_content") != null) {
            question.put("correct_pj", pj);
            r.put("code", "1");
        } else {
            BackendServer.refuse(r, "0", "评价失败");
        }
    }

    private JSONObject staff(JSONObject q, JSONObject r) {
        JSONObject user = s.user(q.getString("username"));
        if (user == null || !"1".equals(user.getString("jiaowu"))) {
            BackendServer.refuse(r, "0", "不是教务老师");
            return null;
        }
        return user;
    }

    /** Every question, for the staff: waiting ("1") and answered. */
    private void teacherList(JSONObject q, JSONObject r) {
        if (staff(q, r) != null)
            BackendServer.ok(r, page(s.rows("dayi_questions", null, null), q));
    }

    /** A teacher takes a question: 2 when another has it, 3 when it is answered. */
    private void receive(JSONObject q, JSONObject r) {
        JSONObject user = staff(q, r), question = user == null ? null : question(q.getString("questionid"));
        if (user == null)
            return;
        String name = user.getString("username"), receiver = question == null ? null : question.getString("receiver_username");
        if (question == null)
            BackendServer.refuse(r, "0", "问题不存在");
        else if (receiver != null && !receiver.equals(name))
            BackendServer.refuse(r, "2", "已被其他老师领取");
        else if (!"1".equals(question.getString("status")))
            BackendServer.refuse(r, "3", "已被其他老师回复");
        else {
            question.put("receiver_username", name);
            question.put("receiver_userid", name);
            r.put("code", "1");
        }
    }

    /** The teacher's answer (text and/or recording) to the question, or with xianshi_id to the follow-up. */
    private void answer(JSONObject q, JSONObject r) {
        JSONObject user = staff(q, r), question = user == null ? null : question(q.getString("questionid"));
        if (user == null)
            return;
        String detail = s(q.getString("detail")), mp3 = s(q.getString("mp3name")), followUp = s(q.getString("xianshi_id"));
        JSONObject answer = firstOf(question, "answer_arr"), asked = firstOf(answer, "answer_arr2");
        JSONObject reply = new JSONObject().fluentPut("id", nextId("dayi_answers")).fluentPut("content", detail).fluentPut("mp3url", mp3)
                .fluentPut("teacherid", user.getString("username")).fluentPut("teachername", user.getString("reusername")).fluentPut("answerdate", now());
        if (question == null) {
            BackendServer.refuse(r, "0", "问题不存在");
        } else if (detail.isEmpty() && mp3.isEmpty()) {
            BackendServer.refuse(r, "2", "内容为空");
        } else if (!user.getString("username").equals(question.getString("receiver_username")) && followUp.isEmpty()) {
            BackendServer.refuse(r, "4", "未领取");
        } else if (followUp.isEmpty() ? answer != null : asked == null || !followUp.equals(asked.getString("id")) || firstOf(asked, "answer_arr3") != null) {
            BackendServer.refuse(r, "3", "已经回复");
        } else {
            if (followUp.isEmpty())
                question.getJSONArray("answer_arr").add(reply.fluentPut("answerid", reply.getString("id")).fluentPut("answer_arr2", new JSONArray()));
            else
                asked.getJSONArray("answer_arr3").add(reply.fluentPut("answerid", asked.getString("id")));
            question.put("status", "2");
            r.put("code", "1");
        }
    }
}
