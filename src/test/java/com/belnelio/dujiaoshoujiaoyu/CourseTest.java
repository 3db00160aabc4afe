package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.CourseVedioListActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.MyCourceActivity;

import org.junit.Test;

/** My courses and playing, from the home page's shortcuts, as a user who has bought course 101. */
public class CourseTest extends AppTest {

    /** Logs in as the user and opens a shortcut of the home page. */
    static MainActivity home(String user, String password, int shortcut) throws Exception {
        MainActivity main = logInAs(user, password);
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        idle();
        main.findViewById(shortcut).performClick();
        return main;
    }

    /** Opens my courses as the buyer and a year's lessons. */
    static CourseVedioListActivity lessons() throws Exception {
        server.markPaid("O1002");
        home("xueyuan01", "abc12345", R.id.mycourse_al);
        MyCourceActivity courses = next(MyCourceActivity.class);
        View root = courses.getWindow().getDecorView();
        waitFor(() -> shows(root, "基础精讲班") && shows(root, "初级会计实务"));
        find(root, "第一章 总论").performClick();
        CourseVedioListActivity list = next(CourseVedioListActivity.class);
        waitFor(() -> shows(list.findViewById(R.id.mycourse_coursevideo_list), "1.2 会计基本假设"));
        return list;
    }

    @Test
    public void myCoursesShowTheBoughtCourseAndALessonList() throws Exception {
        CourseVedioListActivity list = lessons();
        assertTrue(shows(list.findViewById(R.id.mycourse_coursevideo_list), "1.1 会计概念与目标"));
    }

    @Test
    public void aUserWithNoCourseSeesTheEmptyState() throws Exception {
        home("student01", "abc12345", R.id.mycourse_al);
        MyCourceActivity courses = next(MyCourceActivity.class);
        waitFor(() -> courses.findViewById(R.id.data_null_ar).isShown());
    }
}
