// Part of the backend stand-in (see BackendServer): the question bank (wodetiku3.0).
// Store: tk_papertypes (exam types), tk_subjects, tk_sections (chapters), tk_papers (free, or with the classid of the
// course whose paid order opens them), tk_questions (with standanswer);
// what the user writes: tk_records (a practice or a paper, its answers by textid), tk_collects, tk_notes.
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import static com.belnelio.dujiaoshoujiaoyu.server.BackendServer.num;
import static com.belnelio.dujiaoshoujiaoyu.server.BackendServer.ok;
import static com.belnelio.dujiaoshoujiaoyu.server.BackendServer.refuse;

/**
 * Registers each question-bank handler with the server under a "wodetiku3.0/" key, wrapped so that
 * the request's username is first resolved to a user row, and an unknown name is refused with code
 * "0" before the handler runs. text_list opens a record in tk_records that lists its questions by
 * textid with an empty answers map. update_answer and update_answer_all change that map while the
 * record is open, and result replaces it with the handed-in answers, marks each against
 * standanswer and sets isfinished "1". lastAnswers merges finished records from oldest to newest,
 * so a later answer overrides an earlier one, and the progress, statistics, collect, note and
 * wrong-question views read from it.
 */
class TikuApi {
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final BackendServer s;

    TikuApi(BackendServer s) {
        this.s = s;
        put("all_list", this::allList);
        put("subject_list", this::subjectList);
        put("user_statistics", this::statistics);
        put("section_list", this::sectionList);
        put("paper_list", this::paperList);
        put("text_list", this::textList);
        put("update_answer", this::updateAnswer);
        put("update_answer_all", (q, r, u) -> answer(q, r, u, null));
        put("update_time", this::updateTime);
        put("result", this::result);
        put("record", this::records);
        put("record_detail", this::recordDetail);
        put("collect", this::collect);
        put("note", this::note);
        put("error", this::error);
        put("text_search", this::search);
        put("uploadpic", (q, r, u) -> ok(r, q.getJSONArray("files").isEmpty() ? null : s.upload("tiku", q.getJSONArray("files").getJSONObject(0))));
        put("dayi_submit", this::ask);
        put("dayi_list", this::asked);
        put("dayi_pj", this::rate);
        put("text_error_right", this::errorReport);
    }

    interface Handler {
        void answer(JSONObject q, JSONObject r, JSONObject user);
    }

    /** Every endpoint here needs a known user (else code 0, which the app takes as "log in"). */
    private void put(String name, Handler h) {
        s.api.put("wodetiku3.0/" + name, (BiConsumer<JSONObject, JSONObject>) (q, r) -> {
            JSONObject user = s.user(q.getString("username"));
            if (user == null)
                refuse(r, "0", "用户名或者设备id不存在");
            else
                h.answer(q, r, user);
        });
    }

    private static String now() {
        return LocalDateTime.now().format(SECOND);
    }

    private static boolean given(String v) {
        return v != null && !v.isEmpty();
    }

    private List<JSONObject> records(JSONObject user) {
        List<JSONObject> list = s.rows("tk_records", "username", user.getString("username"));
        list.sort(Comparator.comparing((JSONObject o) -> num(o.getString("recordid"))).reversed());
        return list;
    }

    /** A record as the app's beans read it (without its answers). */
    private static JSONObject shown(JSONObject record) {
        JSONObject o = record.clone();
        o.remove("answers");
        o.remove("username");
        return o;
    }

    private JSONObject record(JSONObject q, JSONObject user) {
        JSONObject record = s.first("tk_records", "recordid", q.getString("recordid"));
        return record != null && record.getString("username").equals(user.getString("username")) ? record : null;
    }

    private static boolean objective(JSONObject question) {
        return !"4".equals(question.getString("texttypeid"));
    }

    /** "1" right, "-1" wrong, "0" not answered (subjective answers are not marked). */
    private static String mark(JSONObject question, String answer) {
        if (!given(answer) || !objective(question))
            return "0";
        return answer.equals(question.getString("standanswer")) ? "1" : "-1";
    }

    /** The user's latest answer to each question, over finished records. */
    private JSONObject lastAnswers(JSONObject user) {
        JSONObject answers = new JSONObject();
        List<JSONObject> list = records(user);
        for (int i = list.size() - 1; i >= 0; i--)
            if ("1".equals(list.get(i).getString("isfinished")))
                answers.putAll(list.get(i).getJSONObject("answers"));
        return answers;
    }

    /** {all_num, record_num, light}: questions, those answered, right share in five lamps. */
    private JSONObject progress(JSONObject row, List<JSONObject> questions, JSONObject answers) {
        long done = questions.stream().filter(t -> answers.containsKey(t.getString("textid"))).count();
        long right = questions.stream().filter(t -> "1".equals(mark(t, answers.getString(t.getString("textid"))))).count();
        return row.fluentPut("all_num", String.valueOf(questions.size())).fluentPut("record_num", String.valueOf(done))
                .fluentPut("light", String.valueOf(questions.isEmpty() ? 0 : right * 5 / questions.size()));
    }

    /** Objective questions (no isbody) of the chapters (or of the paper when key is paperid). */
    private List<JSONObject> objective(String key, String value) {
        return s.rows("tk_questions", key, value).stream()
                .filter(t -> !t.containsKey("isbody") && (key.equals("paperid") || given(t.getString("sectionid")))).collect(Collectors.toList());
    }

    /** The parts of a subjective question (isbody 1), as its children; none for any other. */
    private List<JSONObject> parts(JSONObject t) {
        if (!"1".equals(t.getString("isbody")))
            return List.of();
        List<JSONObject> material = material(t);
        return material.subList(1, material.size());
    }

    /** Where the question stands: its paper's name, else its chapter's. */
    private String place(JSONObject t) {
        JSONObject place = given(t.getString("paperid")) ? s.first("tk_papers", "paperid", t.getString("paperid")) : s.first("tk_sections", "sectionid", t.getString("sectionid"));
        return place == null ? "" : place.getString(place.containsKey("papername") ? "papername" : "sectionname");
    }

    /** A subjective question (isbody 1) and its parts (isbody 0, by nexus_id). */
    private List<JSONObject> material(JSONObject t) {
        List<JSONObject> list = new ArrayList<>(List.of(t));
        for (String id : t.getString("nexus_id").split(","))
            list.addAll(s.rows("tk_questions", "textid", id));
        return list;
    }

    private JSONObject lately(JSONObject user, String papertypeid, String subjectid) {
        return records(user).stream().filter(o -> papertypeid.equals(o.getString("papertypeid"))
                && (subjectid == null || subjectid.equals(o.getString("subjectid")))).map(TikuApi::shown).findFirst().orElse(null);
    }

    // ---- endpoints

    /** data: top_img (the banners), history (the latest record). */
    private void allList(JSONObject q, JSONObject r, JSONObject user) {
        ok(r, new JSONObject().fluentPut("top_img", s.rows("banners", "px", "4"))
                .fluentPut("history", records(user).stream().limit(1).map(TikuApi::shown).collect(Collectors.toList())));
    }

    /** data.fenke: each exam type with its subjects and the user's progress in them. */
    private void subjectList(JSONObject q, JSONObject r, JSONObject user) {
        JSONObject answers = lastAnswers(user);
        JSONArray fenke = new JSONArray();
        for (JSONObject type : s.rows("tk_papertypes", null, null)) {
            JSONArray detail = new JSONArray();
            for (JSONObject subject : s.rows("tk_subjects", "papertypeid", type.getString("papertypeid")))
                detail.add(progress(subject.clone().fluentPut("typeid", type.getString("typeid")),
                        objective("subjectid", subject.getString("subjectid")), answers));
            fenke.add(type.clone().fluentPut("detail", detail).fluentPut("lately_record", lately(user, type.getString("papertypeid"), null)));
        }
        ok(r, new JSONObject().fluentPut("fenke", fenke));
    }

    /** data.statistics: questions answered, accuracy and mastery (percent), for a subject when given. */
    private void statistics(JSONObject q, JSONObject r, JSONObject user) {
        String subjectid = q.getString("subjectid");
        int answered = 0, right = 0;
        for (JSONObject record : records(user))
            if ("1".equals(record.getString("isfinished")) && (!given(subjectid) || subjectid.equals(record.getString("subjectid")))) {
                answered += num(record.getString("text_right")) + num(record.getString("text_wrong"));
                right += num(record.getString("text_right"));
            }
        JSONObject answers = lastAnswers(user);
        List<JSONObject> questions = s.rows("tk_questions", null, null).stream()
                .filter(t -> !t.containsKey("isbody") && (!given(subjectid) || subjectid.equals(t.getString("subjectid")))).collect(Collectors.toList());
        long mastered = questions.stream().filter(t -> "1".equals(mark(t, answers.getString(t.getString("textid"))))).count();
        ok(r, new JSONObject().fluentPut("statistics", new JSONObject().fluentPut("all_finish_num", String.valueOf(answered))
                .fluentPut("accuracy", String.valueOf(answered == 0 ? 0 : right * 100 / answered))
                .fluentPut("master", String.valueOf(questions.isEmpty() ? 0 : mastered * 100 / questions.size()))));
    }

    /** data: section_list (the subject's chapters with progress), lately_record (the latest practice in it). */
    private void sectionList(JSONObject q, JSONObject r, JSONObject user) {
        JSONObject answers = lastAnswers(user);
        JSONArray sections = new JSONArray();
        String typeid = s.first("tk_papertypes", "papertypeid", q.getString("papertypeid")) == null ? "1"
                : s.first("tk_papertypes", "papertypeid", q.getString("papertypeid")).getString("typeid");
        for (JSONObject section : s.rows("tk_sections", "subjectid", q.getString("subjectid")))
            sections.add(progress(section.clone().fluentPut("typeid", typeid), objective("sectionid", section.getString("sectionid")), answers));
        for (JSONObject t : s.rows("tk_questions", "subjectid", q.getString("subjectid")))
            if ("1".equals(t.getString("isbody"))) {
                String state = records(user).stream().filter(o -> o.getJSONArray("textids").contains(t.getString("textid")))
                        .map(o -> "1".equals(o.getString("isfinished")) ? "1" : "0").findFirst().orElse("");
                sections.add(new JSONObject().fluentPut("textid", t.getString("textid")).fluentPut("question", t.getString("question"))
                        .fluentPut("papername", place(t))
                        .fluentPut("subjectid", t.getString("subjectid")).fluentPut("sectionid", t.getString("sectionid"))
                        .fluentPut("typeid", typeid).fluentPut("iscorrect", state).fluentPut("all_num", "1").fluentPut("record_num", state.equals("1") ? "1" : "0"));
            }
        JSONObject lately = lately(user, q.getString("papertypeid"), q.getString("subjectid"));
        ok(r, new JSONObject().fluentPut("section_list", sections).fluentPut("lately_record", lately == null ? null : List.of(lately)));
    }

    /** Whether the user may do the paper: it is free, or the user has a paid order of the course that covers it. */
    private boolean open(JSONObject paper, JSONObject user) {
        return !given(paper.getString("classid")) || s.paid(user.getString("username"), paper.getString("classid"));
    }

    /** A paper as the user sees it: open to the user ("1", else "-1" with the prompt), the open record, how often finished. */
    private JSONObject paper(JSONObject paper, JSONObject user) {
        List<JSONObject> mine = records(user).stream().filter(o -> paper.getString("paperid").equals(o.getString("paperid"))).collect(Collectors.toList());
        JSONObject open = mine.stream().filter(o -> "0".equals(o.getString("isfinished"))).findFirst().orElse(null);
        JSONObject course = open(paper, user) ? null : s.first("courses", "id", paper.getString("classid"));
        return paper.clone().fluentPut("isquanxian", course == null ? "1" : "-1").fluentPut("ispigai", "0")
                .fluentPut("prompt", course == null ? "" : "购买“" + course.getString("title") + "”后可做此试卷")
                .fluentPut("papertypeid", paper.getString("typeid")).fluentPut("papertypename", "2".equals(paper.getString("typeid")) ? "历年真题" : "模拟考试")
                .fluentPut("recordid", open == null ? "" : open.getString("recordid"))
                .fluentPut("finish_num", String.valueOf(mine.size() - (open == null ? 0 : 1)))
                .fluentPut("lately_finish", mine.stream().map(o -> o.getString("enddate")).filter(TikuApi::given).findFirst().orElse(""));
    }

    /** data.paper_list: papers of typeid (2 grouped by year, else a page from startrow). */
    private void paperList(JSONObject q, JSONObject r, JSONObject user) {
        List<JSONObject> papers = s.rows("tk_papers", "typeid", q.getString("typeid")).stream().map(p -> paper(p, user)).collect(Collectors.toList());
        if ("2".equals(q.getString("typeid"))) {
            JSONArray years = new JSONArray();
            papers.stream().map(p -> p.getString("year")).distinct().forEach(year -> years.add(new JSONObject().fluentPut("year", year)
                    .fluentPut("papername", year + "年真题").fluentPut("paper_detail", papers.stream().filter(p -> year.equals(p.getString("year"))).collect(Collectors.toList()))));
            ok(r, new JSONObject().fluentPut("paper_list", years));
            return;
        }
        int start = Math.min(num(q.getString("startrow")), papers.size()), length = q.containsKey("rowlength") ? num(q.getString("rowlength")) : papers.size();
        ok(r, new JSONObject().fluentPut("paper_list", papers.subList(start, Math.min(start + length, papers.size()))));
    }

    /** The record's questions, with the user's answer, collect flag and note. */
    private List<JSONObject> questions(JSONObject record, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object textid : record.getJSONArray("textids"))
            list.add(view(s.first("tk_questions", "textid", (String) textid), record.getJSONObject("answers").getString((String) textid), user)
                    .fluentPut("paperid", record.getString("paperid")));
        return list;
    }

    /** A question as the user sees it: the answer given, marked, collect flag and note. */
    private JSONObject view(JSONObject question, String answer, JSONObject user) {
        JSONObject t = question.clone();
        JSONObject note = mine("tk_notes", user, t.getString("textid"));
        return t.fluentPut("answer", answer).fluentPut("iscorrect", mark(t, answer))
                .fluentPut("iscollect", mine("tk_collects", user, t.getString("textid")) == null ? "0" : "1")
                .fluentPut("isnote", note == null ? "0" : "1").fluentPut("note_content", note == null ? "" : note.getString("content"));
    }

    JSONObject mine(String table, JSONObject user, String textid) {
        return s.rows(table, "username", user.getString("username")).stream().filter(o -> textid.equals(o.getString("textid"))).findFirst().orElse(null);
    }

    /** data: the record (the one asked, else a new one for the paper or chapter) and its questions. */
    private void textList(JSONObject q, JSONObject r, JSONObject user) {
        JSONObject record = record(q, user);
        if (record == null) {
            String paperid = q.getString("paperid"), sectionid = q.getString("sectionid");
            JSONObject paper = s.first("tk_papers", "paperid", paperid), section = s.first("tk_sections", "sectionid", sectionid);
            JSONObject subjective = given(q.getString("textid")) ? s.first("tk_questions", "textid", q.getString("textid")) : null;
            if (given(paperid) && paper == null || !given(paperid) && section == null) {
                refuse(r, "-3", "试卷不存在");
                return;
            }
            if (paper != null && !open(paper, user)) {
                refuse(r, "-4", "试卷没有权限  需要购买相关课程才能做题");
                return;
            }
            List<JSONObject> list = subjective != null ? material(subjective) : paper != null ? objective("paperid", paperid) : objective("sectionid", sectionid);
            int id = s.rows("tk_records", null, null).size() + 1;
            record = new JSONObject().fluentPut("recordid", String.valueOf(id)).fluentPut("username", user.getString("username"))
                    .fluentPut("grouptypeid", "1").fluentPut("typeid", paper != null ? paper.getString("typeid") : q.getString("typeid"))
                    .fluentPut("papertypeid", paper != null ? paper.getString("typeid") : q.getString("papertypeid"))
                    .fluentPut("subjectid", paper != null ? paper.getString("subjectid") : section.getString("subjectid"))
                    .fluentPut("sectionid", paper != null ? "" : sectionid).fluentPut("paperid", paper != null ? paperid : "")
                    .fluentPut("recordname", paper != null ? paper.getString("papername") : section.getString("sectionname") + (subjective != null ? " 主观题" : ""))
                    .fluentPut("iszhuke", subjective != null ? "2" : "1").fluentPut("operdate", now()).fluentPut("usetime", "0").fluentPut("isfinished", "0")
                    .fluentPut("all_num", String.valueOf(list.size())).fluentPut("text_all_num", String.valueOf(list.size()))
                    .fluentPut("textids", list.stream().map(t -> t.getString("textid")).collect(Collectors.toList()))
                    .fluentPut("answers", new JSONObject());
            JSONObject type = s.first("tk_papertypes", "papertypeid", record.getString("papertypeid"));
            record.put("papertypename", type != null ? type.getString("papertypename") : paper(paper, user).getString("papertypename"));
            s.add("tk_records", record);
        }
        ok(r, shown(record).fluentPut("text_position", "").fluentPut("text_list", questions(record, user)));
    }

    /** One answer kept as it is given (the record stays open). */
    private void updateAnswer(JSONObject q, JSONObject r, JSONObject user) {
        answer(q, r, user, q.getString("textid"));
    }

    private void answer(JSONObject q, JSONObject r, JSONObject user, String textid) {
        JSONObject record = record(q, user);
        if (record == null) {
            refuse(r, "-3", "记录不存在");
            return;
        }
        if (textid != null && given(q.getString("textvalue")))
            record.getJSONObject("answers").put(textid, q.getString("textvalue"));
        else if (textid != null)
            record.getJSONObject("answers").remove(textid);
        else if ("2".equals(q.getString("action")))
            record.getJSONObject("answers").clear();
        r.put("code", "1");
    }

    private void updateTime(JSONObject q, JSONObject r, JSONObject user) {
        JSONObject record = record(q, user);
        if (record == null)
            refuse(r, "-3", "试卷记录不存在");
        else if ("1".equals(record.getString("isfinished")))
            refuse(r, "-2", "试卷已完成");
        else {
            record.put("usetime", q.getString("usetime"));
            r.put("code", "1");
        }
    }

    /** Hand in: the answers in save, marked against the standard answers; score, right and wrong counts. */
    private void result(JSONObject q, JSONObject r, JSONObject user) {
        JSONObject record = record(q, user);
        if (record == null) {
            refuse(r, "-4", "该记录id不存在");
            return;
        }
        JSONObject answers = new JSONObject();
        JSONArray save = q.getJSONArray("save");
        for (int i = 0; save != null && i < save.size(); i++)
            if (given(save.getJSONObject(i).getString("answer")))
                answers.put(save.getJSONObject(i).getString("textid"), save.getJSONObject(i).getString("answer"));
        int right = 0, wrong = 0, score = 0;
        for (Object textid : record.getJSONArray("textids")) {
            JSONObject t = s.first("tk_questions", "textid", (String) textid);
            String mark = mark(t, answers.getString((String) textid));
            right += mark.equals("1") ? 1 : 0;
            wrong += mark.equals("-1") ? 1 : 0;
            score += mark.equals("1") ? num(t.getString("score")) : 0;
        }
        int all = record.getJSONArray("textids").size();
        record.fluentPut("answers", answers).fluentPut("isfinished", "1").fluentPut("enddate", now()).fluentPut("usetime", q.getString("usetime"))
                .fluentPut("right_num", String.valueOf(right)).fluentPut("text_right", String.valueOf(right))
                .fluentPut("text_wrong", String.valueOf(wrong)).fluentPut("score", String.valueOf(score)).fluentPut("credit", String.valueOf(score))
                .fluentPut("text_accuracy", String.valueOf(all == 0 ? 0 : right * 100 / all));
        ok(r, new JSONObject().fluentPut("recordid", record.getString("recordid")));
    }

    /** data.record_list: a page of the user's records, objective (istype 2) or subjective (1). */
    private void records(JSONObject q, JSONObject r, JSONObject user) {
        List<JSONObject> list = records(user).stream().filter(o -> "1".equals(q.getString("istype")) == "2".equals(o.getString("iszhuke")))
                .map(TikuApi::shown).collect(Collectors.toList());
        int start = Math.min(num(q.getString("startrow")), list.size());
        ok(r, new JSONObject().fluentPut("record_list", list.subList(start, Math.min(start + Math.max(num(q.getString("rowlength")), 1), list.size()))));
    }

    /** data: record_detail, text_list (marked), classify_list (right/all by subject and chapter). */
    private void recordDetail(JSONObject q, JSONObject r, JSONObject user) {
        JSONObject record = record(q, user);
        if (record == null) {
            refuse(r, "-4", "该记录不存在");
            return;
        }
        List<JSONObject> list = questions(record, user);
        JSONArray classify = new JSONArray();
        for (String subjectid : list.stream().map(t -> t.getString("subjectid")).distinct().collect(Collectors.toList())) {
            List<JSONObject> ofSubject = list.stream().filter(t -> subjectid.equals(t.getString("subjectid"))).collect(Collectors.toList());
            JSONArray son = new JSONArray();
            for (JSONObject section : s.rows("tk_sections", "subjectid", subjectid)) {
                List<JSONObject> ofSection = ofSubject.stream().filter(t -> section.getString("sectionid").equals(t.getString("sectionid"))).collect(Collectors.toList());
                if (!ofSection.isEmpty())
                    son.add(counts(section.clone(), ofSection, record));
            }
            classify.add(counts(s.first("tk_subjects", "subjectid", subjectid).clone(), ofSubject, record).fluentPut("son", son));
        }
        ok(r, new JSONObject().fluentPut("record_detail", shown(record)).fluentPut("text_list", list).fluentPut("classify_list", classify));
    }

    private static JSONObject counts(JSONObject row, List<JSONObject> list, JSONObject record) {
        return row.fluentPut("all_num", String.valueOf(list.size())).fluentPut("usetime", record.getString("usetime"))
                .fluentPut("all_right", String.valueOf(list.stream().filter(t -> "1".equals(t.getString("iscorrect"))).count()));
    }

    /**
     * A book of questions (collected, noted, wrong): dopost list gives them by subject and chapter
     * (objective ones for papertypeid 5, subjective for 7), detail gives those of a subject (and chapter).
     */
    private boolean book(JSONObject q, JSONObject r, JSONObject user, List<String> textids) {
        List<JSONObject> questions = textids.stream().map(id -> s.first("tk_questions", "textid", id))
                .filter(t -> "7".equals(q.getString("papertypeid")) == t.containsKey("isbody")).collect(Collectors.toList());
        if ("detail".equals(q.getString("dopost"))) {
            JSONObject answers = lastAnswers(user);
            ok(r, new JSONObject().fluentPut("text_list", questions.stream()
                    .filter(t -> t.getString("subjectid").equals(q.getString("subjectid")) && (!given(q.getString("sectionid")) || q.getString("sectionid").equals(t.getString("sectionid"))))
                    .map(t -> view(t, answers.getString(t.getString("textid")), user).fluentPut("recordname", place(t)).fluentPut("children", parts(t)))
                    .collect(Collectors.toList())));
            return true;
        }
        if (!"list".equals(q.getString("dopost")))
            return false;
        JSONArray list = new JSONArray();
        for (JSONObject subject : s.rows("tk_subjects", null, null)) {
            List<JSONObject> of = questions.stream().filter(t -> subject.getString("subjectid").equals(t.getString("subjectid"))).collect(Collectors.toList());
            JSONArray children = new JSONArray();
            for (String sectionid : of.stream().map(t -> t.getString("sectionid")).distinct().collect(Collectors.toList())) {
                JSONObject section = s.first("tk_sections", "sectionid", sectionid);
                children.add(new JSONObject().fluentPut("sectionid", sectionid).fluentPut("sectionname", section == null ? "试卷" : section.getString("sectionname"))
                        .fluentPut("son_total", String.valueOf(of.stream().filter(t -> sectionid.equals(t.getString("sectionid"))).count())));
            }
            if (!of.isEmpty())
                list.add(subject.clone().fluentPut("all_total", String.valueOf(of.size())).fluentPut("children", children));
        }
        ok(r, list);
        return true;
    }

    private List<String> textids(String table, JSONObject user) {
        return s.rows(table, "username", user.getString("username")).stream().map(o -> o.getString("textid")).collect(Collectors.toList());
    }

    /** Favourites; dopost update adds the question, or takes it away when it is there (update_code 1 / 2). */
    private void collect(JSONObject q, JSONObject r, JSONObject user) {
        if (book(q, r, user, textids("tk_collects", user)))
            return;
        JSONObject there = mine("tk_collects", user, q.getString("textid"));
        if (s.first("tk_questions", "textid", q.getString("textid")) == null)
            refuse(r, "-2", "相关公共参数为空");
        else if (there == null)
            s.add("tk_collects", new JSONObject().fluentPut("username", user.getString("username")).fluentPut("textid", q.getString("textid")));
        else
            s.store.getJSONArray("tk_collects").remove(there);
        if (!r.containsKey("code"))
            ok(r, new JSONObject().fluentPut("update_code", there == null ? "1" : "2"));
    }

    /** Notes: dopost update adds or edits the user's note on a question, delete removes it. */
    private void note(JSONObject q, JSONObject r, JSONObject user) {
        if (book(q, r, user, textids("tk_notes", user)))
            return;
        JSONObject there = mine("tk_notes", user, q.getString("textid"));
        if (s.first("tk_questions", "textid", q.getString("textid")) == null) {
            refuse(r, "-1", "相关公共参数为空");
        } else if ("delete".equals(q.getString("dopost"))) {
            if (there == null)
                refuse(r, "-4", "相关笔记记录已经删除");
            else
                s.store.getJSONArray("tk_notes").remove(there);
        } else if (!given(q.getString("content"))) {
            refuse(r, "-2", "笔记内容为空");
        } else if (there == null) {
            s.add("tk_notes", new JSONObject().fluentPut("username", user.getString("username")).fluentPut("textid", q.getString("textid")).fluentPut("content", q.getString("content")));
        } else {
            there.put("content", q.getString("content"));
        }
        if (!r.containsKey("code"))
            r.put("code", "1");
    }

    /** The wrong-question book: questions last answered wrong, less those the user took away (dopost delete). */
    private void error(JSONObject q, JSONObject r, JSONObject user) {
        JSONObject answers = lastAnswers(user);
        List<String> removed = textids("tk_wrong_removed", user);
        List<String> wrong = answers.keySet().stream().filter(id -> !removed.contains(id)
                && "-1".equals(mark(s.first("tk_questions", "textid", id), answers.getString(id)))).collect(Collectors.toList());
        if (book(q.fluentPut("papertypeid", "5"), r, user, wrong))
            return;
        if (!wrong.contains(q.getString("textid"))) {
            refuse(r, "-4", "错题记录已经删除或者后期已经正确自动删除");
            return;
        }
        s.add("tk_wrong_removed", new JSONObject().fluentPut("username", user.getString("username")).fluentPut("textid", q.getString("textid")));
        r.put("code", "1");
    }

    /** data.search_list: the questions whose text holds the words, or whose number they are (null when none). */
    private void search(JSONObject q, JSONObject r, JSONObject user) {
        String words = q.getString("content");
        if (!given(words)) {
            refuse(r, "-2", "相关公共参数为空");
            return;
        }
        List<JSONObject> found = s.rows("tk_questions", null, null).stream()
                .filter(t -> !"0".equals(t.getString("isbody")) && (t.getString("question").contains(words) || words.equals(t.getString("textid"))))
                .map(t -> view(t, null, user).fluentPut("children", parts(t)))
                .collect(Collectors.toList());
        ok(r, found.isEmpty() ? null : new JSONObject().fluentPut("search_list", found));
    }

    /** A question on a test question (or a follow-up on an answer, by questionid): it waits for a teacher (status 1). */
    private void ask(JSONObject q, JSONObject r, JSONObject user) {
        JSONObject t = s.first("tk_questions", "textid", q.getString("textid"));
        JSONObject asked = s.first("tk_dayi", "questionid", q.getString("questionid"));
        if (!given(q.getString("content"))) {
            refuse(r, "-2", "相关公共参数为空");
        } else if (asked != null) {
            asked.getJSONObject("answer").put("answer_arr2", new JSONObject().fluentPut("id", asked.getString("questionid") + "-2")
                    .fluentPut("content", q.getString("content")).fluentPut("answerdate", now()).fluentPut("xyname", user.getString("username")));
            r.put("code", "1");
        } else if (t == null) {
            refuse(r, "-2", "相关公共参数为空");
        } else {
            s.add("tk_dayi", new JSONObject().fluentPut("questionid", String.valueOf(s.rows("tk_dayi", null, null).size() + 1))
                    .fluentPut("username", user.getString("username")).fluentPut("textid", t.getString("textid")).fluentPut("paperid", q.getString("paperid"))
                    .fluentPut("content", q.getString("content")).fluentPut("creatdate", now()).fluentPut("status", "1"));
            r.put("code", "1");
        }
    }

    /** dopost list: a page of the user's questions (question: the user's, content: the teacher's answer); detail: one with the test question. */
    private void asked(JSONObject q, JSONObject r, JSONObject user) {
        if ("detail".equals(q.getString("dopost"))) {
            JSONObject asked = s.first("tk_dayi", "questionid", q.getString("questionid"));
            if (asked == null || !asked.getString("username").equals(user.getString("username"))) {
                refuse(r, "-2", "相关公共参数为空");
                return;
            }
            JSONObject t = s.first("tk_questions", "textid", asked.getString("textid"));
            ok(r, t.clone().fluentPut("textquestion", t.getString("question")).fluentPut("question", asked.getString("content"))
                    .fluentPut("questionid", asked.getString("questionid")).fluentPut("username", user.getString("username"))
                    .fluentPut("creatdate", asked.getString("creatdate")).fluentPut("status", asked.getString("status")).fluentPut("answer_arr", asked.get("answer")));
            return;
        }
        List<JSONObject> list = s.rows("tk_dayi", "username", user.getString("username"));
        int start = Math.min(num(q.getString("startrow")), list.size());
        ok(r, list.subList(start, Math.min(start + Math.max(num(q.getString("rowlength")), 1), list.size())).stream()
                .map(a -> a.clone().fluentPut("question", a.getString("content")).fluentPut("content", a.containsKey("answer") ? a.getJSONObject("answer").getString("content") : "")
                        .fluentPut("answerdate", a.containsKey("answer") ? a.getJSONObject("answer").getString("answerdate") : "")
                        .fluentPut("teachername", a.containsKey("answer") ? a.getJSONObject("answer").getString("teachername") : ""))
                .collect(Collectors.toList()));
    }

    /** Rates a teacher's answer once (pj 1-3); isnum 2 rates the answer to the follow-up. */
    private void rate(JSONObject q, JSONObject r, JSONObject user) {
        JSONObject asked = s.first("tk_dayi", "questionid", q.getString("questionid"));
        JSONObject answer = asked == null || !asked.getString("username").equals(user.getString("username")) ? null : asked.getJSONObject("answer");
        if ("2".equals(q.getString("isnum")) && answer != null)
            answer = answer.getJSONObject("answer_arr2") == null ? null : answer.getJSONObject("answer_arr2").getJSONObject("answer_arr3");
        if (answer == null)
            refuse(r, "-3", "老师未领取或未进行答疑");
        else if (!"0".equals(answer.getString("pjscore")))
            refuse(r, "-4", "已经进行评价");
        else {
            answer.put("pjscore", q.getString("pj"));
            r.put("code", "1");
        }
    }

    /** Error reports: dopost submit (a report on a question, waiting: status 0), list (a page), detail (one with its question). */
    private void errorReport(JSONObject q, JSONObject r, JSONObject user) {
        String dopost = q.getString("dopost");
        if ("submit".equals(dopost)) {
            if (s.first("tk_questions", "textid", q.getString("textid")) == null || !given(q.getString("content"))) {
                refuse(r, "-2", "相关公共参数为空");
                return;
            }
            s.add("tk_error_reports", new JSONObject().fluentPut("rightid", String.valueOf(s.rows("tk_error_reports", null, null).size() + 1))
                    .fluentPut("username", user.getString("username")).fluentPut("textid", q.getString("textid"))
                    .fluentPut("content", q.getString("content")).fluentPut("addtime", now()).fluentPut("status", "0"));
            r.put("code", "1");
        } else if ("detail".equals(dopost)) {
            JSONObject report = s.first("tk_error_reports", "rightid", q.getString("rightid"));
            if (report == null || !report.getString("username").equals(user.getString("username"))) {
                refuse(r, "-2", "相关公共参数为空");
                return;
            }
            JSONObject t = s.first("tk_questions", "textid", report.getString("textid"));
            ok(r, new JSONObject().fluentPut("detail", List.of(t.clone().fluentPut("username", user.getString("username"))
                    .fluentPut("subjectname", s.first("tk_subjects", "subjectid", t.getString("subjectid")).getString("subjectname")).fluentPutAll(report))));
        } else {
            List<JSONObject> list = s.rows("tk_error_reports", "username", user.getString("username"));
            int start = Math.min(num(q.getString("startrow")), list.size());
            ok(r, new JSONObject().fluentPut("list", list.subList(start, Math.min(start + Math.max(num(q.getString("rowlength")), 1), list.size()))));
        }
    }
}
