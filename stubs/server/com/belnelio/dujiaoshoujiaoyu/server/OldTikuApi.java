// Part of the backend stand-in (see BackendServer): the older question bank (wodetiku, wodetiku2.0).
// It reads the question bank's store (tk_subjects, tk_papers, tk_questions) and keeps its own
// records, wrong book and favourites (old_records, old_wrongs, old_collects). Its entries are the subjects (typeid "5",
// whose rows are papers) and the user's bought courses (typeid "999", whose rows are the course's subjects to practise).
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

class OldTikuApi {
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final BackendServer s;

    OldTikuApi(BackendServer s) {
        this.s = s;
        s.api.put("wodetiku2.0/all_list", this::allList);
        s.api.put("wodetiku2.0/subject_list", (q, r) -> papers(q, r, "id"));
        s.api.put("wodetiku2.0/text_list", (q, r) -> textList(q, r, "id"));
        s.api.put("wodetiku2.0/submit_paper", this::submit);
        s.api.put("wodetiku2.0/record_list", this::recordList);
        s.api.put("wodetiku2.0/record_detail_", this::recordDetail);
        s.api.put("wodetiku2.0/wrong_list", (q, r) -> paperList(q, r, "old_wrongs"));
        s.api.put("wodetiku2.0/wrong_detail", (q, r) -> marked(q, r, "old_wrongs", q.getString("id")));
        s.api.put("wodetiku2.0/wrong_del", (q, r) -> remove(q, r, "old_wrongs"));
        s.api.put("wodetiku2.0/collect_list", (q, r) -> paperList(q, r, "old_collects"));
        s.api.put("wodetiku2.0/collect_detail", (q, r) -> marked(q, r, "old_collects", q.getString("id")));
        s.api.put("wodetiku2.0/collect_add", this::collectAdd);
        s.api.put("wodetiku2.0/collect_del", (q, r) -> remove(q, r, "old_collects"));
        s.api.put("wodetiku/subject_list", this::subjects);
        s.api.put("wodetiku/exam_list", (q, r) -> papers(q, r, "subjectid"));
        s.api.put("wodetiku/paper", (q, r) -> textList(q, r, "examid"));
        s.api.put("wodetiku/submit_paper", this::submit);
        s.api.put("wodetiku/subexam_list", (q, r) -> centre(q, r, "old_records", "examdate", "examscore", x -> x.getString("score")));
        s.api.put("wodetiku/exam_log", this::examLog);
        s.api.put("wodetiku/wrongcenter", (q, r) -> centre(q, r, "old_wrongs", "operdate", "errornum", null));
        s.api.put("wodetiku/wrong_list", (q, r) -> marked(q, r, "old_wrongs", q.getString("examid")));
        s.api.put("wodetiku/collect", (q, r) -> centre(q, r, "old_collects", "collecttime", "collectnum", null));
        s.api.put("wodetiku/collect_question", (q, r) -> marked(q, r, "old_collects", q.getString("examid")));
        s.api.put("wodetiku/collect_add", this::collectAdd);
        s.api.put("wodetiku/collect_del", (q, r) -> remove(q, r, "old_collects"));
        s.api.put("wodetiku/shakequestion", this::shake);
    }

    /** The logged-in user's name, or null after refusing the request. */
    private String me(JSONObject q, JSONObject r) {
        JSONObject user = s.user(q.getString("username"));
        if (user == null)
            BackendServer.refuse(r, "0", "请先登录");
        return user == null ? null : user.getString("username");
    }

    private static String now() {
        return LocalDateTime.now().format(SECOND);
    }

    /** A question as the app reads it: its id under every name the parsers take, its place, the user's answer. */
    private JSONObject question(JSONObject text, int no, String username, String answer) {
        JSONObject seen = text.clone();
        String id = text.getString("textid");
        seen.fluentPut("classid", id).fluentPut("testid", id).fluentPut("id", id).fluentPut("textno", String.valueOf(no))
                .fluentPut("texttype", text.getString("texttypeid")).fluentPut("answer", answer == null ? "" : answer)
                .fluentPut("iscollect", owned("old_collects", username, id) == null ? "0" : "1");
        return seen;
    }

    private JSONObject owned(String table, String username, String testid) {
        for (JSONObject row : s.rows(table, "testid", testid))
            if (row.getString("username").equals(username))
                return row;
        return null;
    }

    /** The questions of the paper, or with none those of the subject's chapters (a course's practice). */
    private List<JSONObject> texts(String paperid, String subjectid) {
        if (paperid != null && !paperid.isEmpty())
            return s.rows("tk_questions", "paperid", paperid);
        return s.rows("tk_questions", "subjectid", subjectid).stream().filter(t -> t.getString("sectionid") != null && !t.getString("sectionid").isEmpty())
                .collect(Collectors.toList());
    }

    /** The questions with the ids given, in the paper's order, each with the answer the function gives (no parts of a question: the old bank has none). */
    private JSONArray questions(List<JSONObject> texts, Set<String> ids, String username, Function<String, String> answer) {
        JSONArray list = new JSONArray();
        for (JSONObject text : texts)
            if ((ids == null || ids.contains(text.getString("textid"))) && !"0".equals(text.getString("isbody")))
                list.add(question(text, list.size() + 1, username, answer.apply(text.getString("textid"))));
        return list;
    }

    private void allList(JSONObject q, JSONObject r) {
        String name = me(q, r);
        if (name == null)
            return;
        JSONArray list = new JSONArray();
        for (JSONObject course : s.rows("courses", null, null))
            if (s.paid(name, course.getString("id")))
                list.add(new JSONObject().fluentPut("id", course.getString("id")).fluentPut("list_id", course.getString("id"))
                        .fluentPut("typeid", "999").fluentPut("grouptypeid", course.getString("grouptypeid"))
                        .fluentPut("subjectname", course.getString("title")));
        for (JSONObject subject : s.rows("tk_subjects", null, null))
            list.add(new JSONObject().fluentPut("id", subject.getString("subjectid")).fluentPut("list_id", subject.getString("subjectid"))
                    .fluentPut("typeid", "5").fluentPut("grouptypeid", subject.getString("grouptypeid"))
                    .fluentPut("subjectname", subject.getString("subjectname")));
        BackendServer.ok(r, list);
    }

    /** The papers of the subject id, as list rows. */
    private List<JSONObject> paperRows(String subjectid) {
        return s.rows("tk_papers", "subjectid", subjectid).stream().map(p -> new JSONObject().fluentPut("id", p.getString("paperid"))
                .fluentPut("name", p.getString("papername")).fluentPut("examname", p.getString("papername"))
                .fluentPut("timelength", p.getString("time"))).collect(Collectors.toList());
    }

    /** The papers of the subject under the key; of a course the user bought (typeid 999), its class's subjects to practise. */
    private void papers(JSONObject q, JSONObject r, String key) {
        String name = me(q, r);
        if (name == null)
            return;
        JSONObject course = "999".equals(q.getString("typeid")) && s.paid(name, q.getString(key)) ? s.first("courses", "id", q.getString(key)) : null;
        BackendServer.ok(r, course == null ? paperRows(q.getString(key)) : s.rows("tk_subjects", "grouptypeid", course.getString("grouptypeid")).stream()
                .map(x -> new JSONObject().fluentPut("id", x.getString("subjectid")).fluentPut("name", x.getString("subjectname"))
                        .fluentPut("examname", x.getString("subjectname")).fluentPut("timelength", "0")).collect(Collectors.toList()));
    }

    /** The questions of the paper under the key (of the subject, for a course's practice: typeid 999), unanswered. */
    private void textList(JSONObject q, JSONObject r, String key) {
        String name = me(q, r);
        boolean course = "999".equals(q.getString("typeid"));
        if (name != null)
            BackendServer.ok(r, questions(texts(course ? null : q.getString(key), q.getString(key)), null, name, id -> ""));
    }

    /** Keeps the record with the score the app marked (as its hand-in screen counts it) and puts the ids it marked wrong in the wrong book. */
    private void submit(JSONObject q, JSONObject r) {
        String name = me(q, r);
        if (name == null)
            return;
        boolean practice = q.getString("examid") == null || q.getString("examid").isEmpty();
        if (practice ? s.first("tk_subjects", "subjectid", q.getString("subjectid")) == null : s.first("tk_papers", "paperid", q.getString("examid")) == null) {
            BackendServer.refuse(r, "0", "试卷不存在");
            return;
        }
        JSONArray save = q.getJSONArray("save") == null ? new JSONArray() : q.getJSONArray("save");
        JSONObject answers = new JSONObject();
        float score = 0, judged = 0;
        for (int i = 0; i < save.size(); i++) {
            JSONObject entry = save.getJSONObject(i);
            String testid = entry.getString("testid"), answer = entry.getString("answer");
            float got;
            try {
                got = Float.parseFloat(entry.getString("getscore"));
            } catch (RuntimeException e) {
                got = 0;
            }
            // True/false ("6") scores are summed apart; a negative sum counts 0.
            if ("6".equals(entry.getString("texttype")))
                judged += got;
            else
                score += got;
            if (s.first("tk_questions", "textid", testid) != null && answer != null && !answer.isEmpty())
                answers.put(testid, answer);
        }
        score += Math.max(judged, 0);
        JSONArray wrong = q.getJSONArray("wrong") == null ? new JSONArray() : q.getJSONArray("wrong");
        for (String testid : wrong.toJavaList(String.class)) {
            JSONObject text = s.first("tk_questions", "textid", testid);
            if (text != null && owned("old_wrongs", name, testid) == null)
                s.add("old_wrongs", new JSONObject().fluentPut("username", name).fluentPut("examid", text.getString("paperid"))
                        .fluentPut("testid", testid).fluentPut("operdate", now()));
        }
        String id = String.valueOf(s.rows("old_records", null, null).size() + 1);
        s.add("old_records", new JSONObject().fluentPut("id", id).fluentPut("username", name).fluentPut("examid", practice ? "" : q.getString("examid"))
                .fluentPut("subjectid", practice ? q.getString("subjectid") : null)
                .fluentPut("score", String.valueOf(score)).fluentPut("operdate", now()).fluentPut("usetime", q.getString("usetime"))
                .fluentPut("answers", answers));
        BackendServer.ok(r, new JSONObject().fluentPut("id", id).fluentPut("score", String.valueOf(score)));
    }

    private List<JSONObject> records(String name) {
        List<JSONObject> list = s.rows("old_records", "username", name);
        list.sort((a, b) -> b.getString("operdate").compareTo(a.getString("operdate")));
        return list;
    }

    /** The user's records of the papers of the request's class (grouptypeid), newest first. */
    private void recordList(JSONObject q, JSONObject r) {
        String name = me(q, r);
        if (name == null)
            return;
        JSONArray list = new JSONArray();
        for (JSONObject record : records(name)) {
            JSONObject paper = record.getString("examid").isEmpty() ? s.first("tk_subjects", "subjectid", record.getString("subjectid")) : s.first("tk_papers", "paperid", record.getString("examid"));
            if (q.getString("grouptypeid") == null || q.getString("grouptypeid").equals(paper.getString("grouptypeid")))
                list.add(new JSONObject().fluentPut("id", record.getString("id")).fluentPut("name", paper.getString(paper.containsKey("papername") ? "papername" : "subjectname"))
                        .fluentPut("score", record.getString("score")).fluentPut("operdate", record.getString("operdate")));
        }
        BackendServer.ok(r, list);
    }

    private void answered(JSONObject r, JSONObject record, String name) {
        if (record == null || !name.equals(record.getString("username")))
            BackendServer.refuse(r, "2", "没有这条做题记录");
        else
            BackendServer.ok(r, questions(texts(record.getString("examid"), record.getString("subjectid")), null, name, record.getJSONObject("answers")::getString));
    }

    private void recordDetail(JSONObject q, JSONObject r) {
        String name = me(q, r);
        if (name != null)
            answered(r, s.first("old_records", "id", q.getString("id")), name);
    }

    /** The user's latest record of the paper examid. */
    private void examLog(JSONObject q, JSONObject r) {
        String name = me(q, r);
        if (name != null)
            answered(r, records(name).stream().filter(x -> x.getString("examid").equals(q.getString("examid"))).findFirst().orElse(null), name);
    }

    /** The papers of the subject id that hold the user's rows of the table. */
    private void paperList(JSONObject q, JSONObject r, String table) {
        String name = me(q, r);
        if (name == null)
            return;
        Set<String> papers = s.rows(table, "username", name).stream().map(x -> x.getString("examid")).collect(Collectors.toSet());
        BackendServer.ok(r, paperRows(q.getString("id")).stream().filter(p -> papers.contains(p.getString("id"))).collect(Collectors.toList()));
    }

    /** The questions of the paper that the user has in the table, with the user's last answer. */
    private void marked(JSONObject q, JSONObject r, String table, String paperid) {
        String name = me(q, r);
        if (name == null)
            return;
        Set<String> ids = s.rows(table, "username", name).stream().map(x -> x.getString("testid")).collect(Collectors.toSet());
        List<JSONObject> records = records(name);
        BackendServer.ok(r, questions(texts(paperid, null), ids, name, id -> records.stream().map(x -> x.getJSONObject("answers").getString(id))
                .filter(a -> a != null).findFirst().orElse("")));
    }

    private void remove(JSONObject q, JSONObject r, String table) {
        String name = me(q, r);
        if (name == null)
            return;
        JSONObject row = owned(table, name, q.getString("testid"));
        if (row == null) {
            BackendServer.refuse(r, "2", "没有找到这道题");
            return;
        }
        s.store.getJSONArray(table).remove(row);
        r.put("code", "1");
    }

    private void collectAdd(JSONObject q, JSONObject r) {
        String name = me(q, r);
        if (name == null)
            return;
        JSONObject text = s.first("tk_questions", "textid", q.getString("testid"));
        if (text == null) {
            BackendServer.refuse(r, "0", "试题不存在");
        } else if (owned("old_collects", name, q.getString("testid")) != null) {
            BackendServer.refuse(r, "2", "已收藏");
        } else {
            s.add("old_collects", new JSONObject().fluentPut("username", name).fluentPut("examid", text.getString("paperid"))
                    .fluentPut("testid", q.getString("testid")).fluentPut("collecttime", now()));
            r.put("code", "1");
        }
    }

    private void subjects(JSONObject q, JSONObject r) {
        if (me(q, r) != null)
            BackendServer.ok(r, s.rows("tk_subjects", "grouptypeid", q.getString("grouptypeid")).stream()
                    .map(x -> new JSONObject().fluentPut("id", x.getString("subjectid")).fluentPut("subjectname", x.getString("subjectname")))
                    .collect(Collectors.toList()));
    }

    /** The user's rows of the table by subject and paper: [{subjectid, subjectname, exam: [{examid, examname, date, count or score}]}]. */
    private void centre(JSONObject q, JSONObject r, String table, String dateKey, String valueKey, Function<JSONObject, String> value) {
        String name = me(q, r);
        if (name == null)
            return;
        List<JSONObject> rows = s.rows(table, "username", name);
        JSONArray list = new JSONArray();
        for (JSONObject subject : s.rows("tk_subjects", null, null)) {
            JSONArray exams = new JSONArray();
            for (String paperid : new LinkedHashSet<>(rows.stream().map(x -> x.getString("examid")).collect(Collectors.toList()))) {
                JSONObject paper = s.first("tk_papers", "paperid", paperid);
                List<JSONObject> mine = rows.stream().filter(x -> x.getString("examid").equals(paperid)).collect(Collectors.toList());
                JSONObject last = mine.get(mine.size() - 1);
                if (paper != null && paper.getString("subjectid").equals(subject.getString("subjectid")))
                    exams.add(new JSONObject().fluentPut("examid", paperid).fluentPut("examname", paper.getString("papername"))
                            .fluentPut(dateKey, last.getString(last.containsKey("operdate") ? "operdate" : "collecttime"))
                            .fluentPut(valueKey, value == null ? String.valueOf(mine.size()) : value.apply(last)));
            }
            if (!exams.isEmpty())
                list.add(new JSONObject().fluentPut("subjectid", subject.getString("subjectid"))
                        .fluentPut("subjectname", subject.getString("subjectname")).fluentPut("exam", exams));
        }
        BackendServer.ok(r, list);
    }

    /** A random choice question from the store. */
    private void shake(JSONObject q, JSONObject r) {
        String name = me(q, r);
        if (name == null)
            return;
        List<JSONObject> choices = new ArrayList<>();
        for (JSONObject text : s.rows("tk_questions", null, null))
            if (text.getString("choose1") != null)
                choices.add(text);
        JSONObject text = choices.get(s.random.nextInt(choices.size()));
        BackendServer.ok(r, List.of(question(text, 1, name, "")));
    }
}
