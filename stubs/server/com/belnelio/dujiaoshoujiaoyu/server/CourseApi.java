// Part of the backend stand-in (see BackendServer): my courses and playing: lessons, handouts, lesson exercises, study time and history, free courses, codes.
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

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
        s.api.put("wodekecheng3.0.0/detail", this::detail);
        s.api.put("wodekecheng3.0.0/examType", this::examType);
        s.api.put("wodekecheng3.0.0/classExam", (q, r) -> children(q.getString("id"), q, r));
        s.api.put("wodekecheng3.0.0/subjectExam", (q, r) -> children(q.getString("id"), q, r));
        s.api.put("wodekecheng3.0.0/yearExam", (q, r) -> children(q.getString("subId"), q, r));
        s.api.put("wodekecheng3.0.0/lessionExam", this::lessionExam);
        s.api.put("wodekecheng3.0.0/checking", this::checking);
        s.files.put("media/", CourseApi::media);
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

    private static boolean find(JSONObject level, String id, List<JSONObject> path) {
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

    /** The user's lesson logs. */
    List<JSONObject> logs(String username) {
        return s.rows("studylogs", "username", username);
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
                    seen += logs(name).stream().anyMatch(l -> l.getString("lessionid").equals(lesson.getString("id"))) ? 1 : 0;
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

    /** A page of the lessons of a year of a bought course, each with how far the user has played it. */
    private void lessionExam(JSONObject q, JSONObject r) {
        String name = q.getString("userName");
        List<JSONObject> path = path(name, q.getString("classId"));
        if (path == null || !path.get(0).getString("id").equals(q.getString("buyClassId"))) {
            BackendServer.refuse(r, "0", "没有购买该课程");
            return;
        }
        List<JSONObject> lessons = s.rows("lessons", "classid", q.getString("classId"));
        int start = Math.min(BackendServer.num(q.getString("start")), lessons.size());
        int end = q.containsKey("length") ? Math.min(lessons.size(), start + BackendServer.num(q.getString("length"))) : lessons.size();
        JSONArray list = new JSONArray();
        for (JSONObject lesson : lessons.subList(start, end)) {
            JSONObject log = logs(name).stream().filter(l -> l.getString("lessionid").equals(lesson.getString("id"))).findFirst().orElse(null);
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

    private static byte[] media(String path) {
        if (path.endsWith(".mp3"))
            return mp3(10);
        return path.endsWith(".pdf") ? pdf("Handout " + path.substring(path.lastIndexOf('/') + 1)) : null;
    }

    /** Silent MPEG-1 layer III, 128 kbit/s, 44.1 kHz: 417-byte frames of 1152 samples. */
    private static byte[] mp3(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < seconds * 44100 / 1152; i++) {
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
