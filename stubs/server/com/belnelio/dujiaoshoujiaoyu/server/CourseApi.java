// Part of the backend stand-in (see BackendServer): my courses and playing: lessons, handouts, lesson exercises, study time and history, free courses, codes.
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

/**
 * A bought course ("mycourses", its id the class id of a paid order) is a tree of levels under "data":
 * class type, subject, year; "lessons" hang on a year by classid. A level's "enddate" (inherited
 * downwards) ends access. Lessons' media are served as generated files: "media/NAME.mp3" (10 seconds of
 * silent MPEG audio) and "media/NAME.pdf" (one page).
 */
class CourseApi {
    private final BackendServer s;

    CourseApi(BackendServer s) {
        this.s = s;
        byUserName("wodekecheng3.0.0/detail", this::detail);
        byUserName("wodekecheng3.0.0/examType", this::examType);
        byUserName("wodekecheng3.0.0/classExam", (q, r) -> children(q.getString("id"), q, r));
        byUserName("wodekecheng3.0.0/subjectExam", (q, r) -> children(q.getString("id"), q, r));
        byUserName("wodekecheng3.0.0/yearExam", (q, r) -> children(q.getString("subId"), q, r));
        byUserName("wodekecheng3.0.0/lessionExam", this::lessionExam);
        s.api.put("wodekecheng3.0.0/checking", this::checking);
        s.api.put("wodekecheng3.0.0/studylog_edit", this::studylogEdit);
        s.api.put("wodekecheng3.0.0/studylog_list", this::studylogList);
        s.api.put("userinfo/studylength_edit", this::studylengthEdit);
        s.api.put("wodekecheng3.0.0/practice", (q, r) -> BackendServer.ok(r, s.rows("practices", "videoid", q.getString("videoid"))));
        s.api.put("wodekecheng3.0.0/submit_practice", this::submitPractice);
        s.api.put("wodekecheng3.0.0/record", (q, r) -> records(q, r, false));
        s.api.put("wodekecheng3.0.0/error_record", (q, r) -> records(q, r, true));
        s.api.put("wodekecheng3.0.0/del_practice", (q, r) -> delete(q, r, "practicerecords"));
        s.api.put("wodekecheng3.0.0/del_er_practice", this::deleteWrong);
        s.api.put("gongkaike/gkk", this::freeCourses);
        s.api.put("gongkaike/code_video", this::codeVideo);
        s.files.put("media/", CourseApi::media);
    }

    /** An endpoint whose request names the user as "userName": its answer carries the user's session too. */
    private void byUserName(String name, BiConsumer<JSONObject, JSONObject> handler) {
        s.api.put(name, (q, r) -> {
            handler.accept(q, r);
            JSONObject user = s.user(q.getString("userName"));
            if (user != null)
                r.put("macid", user.getString("macid"));
        });
    }

    /** The courses the user has paid for. */
    private List<JSONObject> bought(String username) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject course : s.rows("mycourses", null, null))
            if (s.paid(username, course.getString("id")))
                list.add(course);
        return list;
    }

    /** The path of levels from a bought course down to the level id, or null. */
    private List<JSONObject> path(String username, String id) {
        for (JSONObject course : bought(username)) {
            List<JSONObject> path = new ArrayList<>();
            if (find(course, id, path))
                return path;
        }
        return null;
    }

    static boolean find(JSONObject level, String id, List<JSONObject> path) {
        path.add(level);
        if (id != null && id.equals(level.getString("id")))
            return true;
        JSONArray data = level.getJSONArray("data");
        for (int i = 0; data != null && i < data.size(); i++)
            if (find(data.getJSONObject(i), id, path))
                return true;
        path.remove(path.size() - 1);
        return false;
    }

    /** Whether the level's access has ended (the nearest enddate on its path has passed). */
    private static boolean expired(List<JSONObject> path) {
        for (int i = path.size() - 1; i >= 0; i--)
            if (path.get(i).containsKey("enddate"))
                return LocalDate.now().toString().compareTo(path.get(i).getString("enddate")) > 0;
        return false;
    }

    /** The user's log of the lesson, or null. */
    private JSONObject log(String username, String lessionid) {
        return s.rows("studylogs", "username", username).stream().filter(l -> l.getString("lessionid").equals(lessionid)).findFirst().orElse(null);
    }

    /** Bought courses as a tree, each with the share of its lessons the user has studied. */
    private void detail(JSONObject q, JSONObject r) {
        String name = q.getString("userName");
        JSONArray list = new JSONArray();
        for (JSONObject course : bought(name)) {
            int all = 0, seen = 0;
            for (JSONObject lesson : s.rows("lessons", null, null)) {
                List<JSONObject> path = path(name, lesson.getString("classid"));
                if (path != null && path.get(0) == course) {
                    all++;
                    seen += log(name, lesson.getString("id")) == null ? 0 : 1;
                }
            }
            list.add(course.clone().fluentPut("studypercentagecontent", "已学习 <font color='#ff6600'>" + seen + "/" + all + "</font> 节"));
        }
        BackendServer.ok(r, list);
    }

    private void examType(JSONObject q, JSONObject r) {
        JSONArray list = new JSONArray();
        for (JSONObject course : bought(q.getString("userName")))
            list.add(new JSONObject().fluentPut("id", course.getString("id")).fluentPut("title", course.getString("name"))
                    .fluentPut("grouptyid", course.getString("grouptypeid")));
        BackendServer.ok(r, list);
    }

    /** The levels under a level of a bought course, as {id, title}. */
    private void children(String id, JSONObject q, JSONObject r) {
        List<JSONObject> path = path(q.getString("userName"), id);
        if (path == null) {
            BackendServer.refuse(r, "0", "没有购买该课程");
            return;
        }
        JSONArray list = new JSONArray(), data = path.get(path.size() - 1).getJSONArray("data");
        for (int i = 0; data != null && i < data.size(); i++)
            list.add(new JSONObject().fluentPut("id", data.getJSONObject(i).getString("id")).fluentPut("title", data.getJSONObject(i).getString("name")));
        BackendServer.ok(r, list);
    }

    /** A page of the lessons of a year of a bought course, each with how far the user has played it; refused, as by checking, once the year has run out. */
    private void lessionExam(JSONObject q, JSONObject r) {
        String name = q.getString("userName");
        List<JSONObject> path = path(name, q.getString("classId"));
        if (path == null || !path.get(0).getString("id").equals(q.getString("buyClassId"))) {
            BackendServer.refuse(r, "0", "没有购买该课程");
            return;
        }
        if (expired(path)) {
            BackendServer.refuse(r, "0", "课程已过期，请续费后观看");
            return;
        }
        List<JSONObject> lessons = s.rows("lessons", "classid", q.getString("classId"));
        int start = Math.min(BackendServer.num(q.getString("start")), lessons.size());
        int end = q.containsKey("length") ? Math.min(lessons.size(), start + BackendServer.num(q.getString("length"))) : lessons.size();
        JSONArray list = new JSONArray();
        for (JSONObject lesson : lessons.subList(start, end)) {
            JSONObject log = log(name, lesson.getString("id"));
            list.add(lesson.clone().fluentPut("playlength", log == null ? "" : log.getString("playlength")));
        }
        BackendServer.ok(r, list);
    }

    /** Access to a level: isquanxian "1", or "-1" when the course is not bought or its access has ended. */
    private void checking(JSONObject q, JSONObject r) {
        if (s.user(q.getString("username")) == null) {
            BackendServer.refuse(r, "0", "请先登录");
            return;
        }
        List<JSONObject> path = path(q.getString("username"), q.getString("id"));
        BackendServer.ok(r, new JSONObject().fluentPut("isquanxian", path == null || expired(path) ? "-1" : "1"));
        if (path == null || expired(path))
            r.put("message", "课程已过期，请续费后观看");
    }

    /** Keeps where the user is in a lesson (one log a lesson), and when. */
    private void studylogEdit(JSONObject q, JSONObject r) {
        String name = q.getString("username");
        JSONObject lesson = s.first("lessons", "id", q.getString("lessionid"));
        if (s.user(name) == null || lesson == null) {
            BackendServer.refuse(r, "0", s.user(name) == null ? "请先登录" : "课程不存在");
            return;
        }
        JSONObject log = log(name, lesson.getString("id"));
        if (log == null) {
            log = new JSONObject().fluentPut("id", String.valueOf(s.rows("studylogs", null, null).size() + 1)).fluentPut("username", name)
                    .fluentPut("lessionid", lesson.getString("id")).fluentPut("timenum", "0");
            s.add("studylogs", log);
        }
        log.put("topclassid", q.getString("topclassid"));
        log.put("classid", q.getString("classid"));
        log.put("playlength", String.valueOf(BackendServer.num(q.getString("playlength"))));
        log.put("timenum", String.valueOf(BackendServer.num(log.getString("timenum")) + BackendServer.num(q.getString("study_length"))));
        log.put("Logdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        r.put("code", "1");
    }

    /** A page of the user's lesson logs, the latest first, with the lesson and the names of its levels. */
    private void studylogList(JSONObject q, JSONObject r) {
        String name = q.getString("username");
        List<JSONObject> logs = s.rows("studylogs", "username", name);
        logs.sort(Comparator.comparing((JSONObject l) -> l.getString("Logdate")).reversed());
        int start = Math.min(BackendServer.num(q.getString("startrow")), logs.size());
        JSONArray list = new JSONArray();
        for (JSONObject log : logs.subList(start, Math.min(logs.size(), start + BackendServer.num(q.getString("rowlength"))))) {
            JSONObject lesson = s.first("lessons", "id", log.getString("lessionid"));
            List<JSONObject> path = path(name, lesson.getString("classid"));
            JSONObject row = log.clone().fluentPut("ccvid", lesson.getString("vid")).fluentPut("title", lesson.getString("title"))
                    .fluentPut("timelength", lesson.getString("timelength")).fluentPut("classid", lesson.getString("classid"));
            String[] ids = {"topclassid", "classtypeid", "subjectid", "classid"}, names = {"topname", "clatypename", "subname", "claname"};
            for (int i = 0; path != null && i < path.size() && i < ids.length; i++)
                row.fluentPut(ids[i], path.get(i).getString("id")).fluentPut(names[i], path.get(i).getString("name"));
            list.add(row);
        }
        BackendServer.ok(r, list);
    }

    /** Adds the seconds studied to the user's study time (userinfo/record reports it). */
    private void studylengthEdit(JSONObject q, JSONObject r) {
        JSONObject user = s.user(q.getString("username"));
        if (user == null) {
            BackendServer.refuse(r, "0", "用户不存在");
            return;
        }
        user.put("study_length", String.valueOf(BackendServer.num(user.getString("study_length")) + BackendServer.num(q.getString("study_length"))));
        r.put("code", "1");
    }

    /** Marks each answer against the question's stored answer; the record keeps the score it earned. */
    private void submitPractice(JSONObject q, JSONObject r) {
        if (s.user(q.getString("username")) == null) {
            BackendServer.refuse(r, "0", "请先登录");
            return;
        }
        JSONArray save = q.getJSONArray("save");
        int total = 0;
        for (int i = 0; save != null && i < save.size(); i++) {
            JSONObject answer = save.getJSONObject(i), question = s.first("practices", "classid", answer.getString("textid"));
            if (question == null)
                continue;
            boolean right = question.getString("standanswer").equals(answer.getString("my_answer"));
            int score = right ? BackendServer.num(question.getString("score")) : 0;
            total += score;
            s.add("practicerecords", question.clone().fluentPut("textid", String.valueOf(System.nanoTime())).fluentPut("username", q.getString("username"))
                    .fluentPut("lessionid", q.getString("lessionid")).fluentPut("my_answer", answer.getString("my_answer"))
                    .fluentPut("errorscore", right ? "0" : "1").fluentPut("score", String.valueOf(score)));
        }
        BackendServer.ok(r, new JSONObject().fluentPut("score", String.valueOf(total)));
    }

    /** The user's answers of a lesson's exercises, or only the wrong ones that are not taken off the wrong list. */
    private void records(JSONObject q, JSONObject r, boolean wrong) {
        JSONArray list = new JSONArray();
        for (JSONObject record : s.rows("practicerecords", "username", q.getString("username")))
            if (record.getString("lessionid").equals(q.getString("lessionid")) && (!wrong || "1".equals(record.getString("errorscore"))))
                list.add(record);
        BackendServer.ok(r, list);
    }

    /** Deletes the user's records whose textid is in the comma-separated list. */
    private void delete(JSONObject q, JSONObject r, String table) {
        List<String> ids = List.of(q.getString("textid").split(","));
        s.store.getJSONArray(table).removeIf(o -> ((JSONObject) o).getString("username").equals(q.getString("username"))
                && ids.contains(((JSONObject) o).getString("textid")));
        r.put("code", "1");
    }

    /** Takes records off the user's wrong list (the records stay). */
    private void deleteWrong(JSONObject q, JSONObject r) {
        List<String> ids = List.of(q.getString("textid").split(","));
        for (JSONObject record : s.rows("practicerecords", "username", q.getString("username")))
            if (ids.contains(record.getString("textid")))
                record.put("errorscore", "0");
        r.put("code", "1");
    }

    /** A page of the subject's free courses: startnum counts from 1, endnum is the page's length. */
    private void freeCourses(JSONObject q, JSONObject r) {
        List<JSONObject> courses = s.rows("freecourses", "grouptypeid", q.getString("grouptypeid"));
        int start = Math.min(Math.max(BackendServer.num(q.getString("startnum")) - 1, 0), courses.size());
        BackendServer.ok(r, courses.subList(start, Math.min(courses.size(), start + BackendServer.num(q.getString("endnum")))));
    }

    /** The video a scanned code names, with its questions under data1. */
    private void codeVideo(JSONObject q, JSONObject r) {
        JSONObject video = s.first("videocodes", "code", q.getString("videoid"));
        if (video == null) {
            BackendServer.refuse(r, "0", "二维码对应的视频不存在");
            return;
        }
        BackendServer.ok(r, List.of(video));
        r.put("data1", s.rows("practices", "videoid", video.getString("ccvid")));
    }

    private static byte[] media(String path) {
        if (path.endsWith(".mp3"))
            return mp3(10);
        return path.endsWith(".pdf") ? pdf("Handout " + path.substring(path.lastIndexOf('/') + 1)) : null;
    }

    /** Silent MPEG-1 layer III, 128 kbit/s, 44.1 kHz: 417-byte frames of 1152 samples. */
    private static byte[] mp3(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < Math.ceil(seconds * 44100 / 1152.0); i++) { // frames enough for the seconds
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xC4;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** A one-page PDF showing the text. */
    private static byte[] pdf(String text) {
        String stream = "BT /F1 24 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int at = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }
}
