package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnelio.dujiaoshoujiaoyu.subject.activity.FenKeActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.HistoryDetailActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.SimulationActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.TiKuHistoryMoreActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongQuestionActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongTopicActivity;
import com.cjj.MaterialRefreshLayout;
import com.ixdedex.subject.R;

import org.junit.Test;

/** The question bank (tab 2): exam types and subjects, practice, papers, the report. */
public class TikuTest extends AppTest {

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void tap(View root, String text) {
        waitFor(() -> shows(root, text));
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** All the text shown under v. */
    private static String text(View v) {
        if (!v.isShown()) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            all.append(text(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /** Waits for the clock's first seconds and hands in from the answer sheet dialog. */
    private static HistoryDetailActivity handIn(WrongTopicActivity topic) throws Exception {
        TextView clock = topic.findViewById(R.id.show_make_time);
        clock.dispatchWindowVisibilityChanged(View.VISIBLE); // what the device's window tells its views; the clock ticks while shown
        waitFor(() -> clock.getText().toString().matches("00:00:0[1-9]"));
        topic.findViewById(R.id.make_title_card).performClick();
        tap(dialog().getWindow().getDecorView(), "交卷");
        return next(HistoryDetailActivity.class);
    }

    /** Practises the chapter as user, choosing the options shown by these texts, and hands in. */
    private static HistoryDetailActivity practise(String user, String password, String subject, String chapter, String... options) throws Exception {
        MainActivity main = tiku(user, password);
        tap(root(main), subject);
        FenKeActivity fenke = next(FenKeActivity.class);
        tap(root(fenke), chapter);
        WrongTopicActivity topic = next(WrongTopicActivity.class);
        for (String option : options) tap(root(topic), option);
        return handIn(topic);
    }

    /** Logs in and opens tab 2. */
    private static MainActivity tiku(String user, String password) throws Exception {
        MainActivity main = logInAs(user, password);
        ((ViewGroup) main.findViewById(com.belnelio.dujiaoshoujiaoyu.R.id.tab_view)).getChildAt(2).performClick();
        idle();
        return main;
    }

    @Test
    public void theTabShowsExamTypesSubjectsAndFigures() throws Exception {
        MainActivity main = tiku("student01", "abc12345");
        View tab = root(main);
        waitFor(() -> shows(tab, "章节练习") && shows(tab, "考点强化") && shows(tab, "初级会计实务"));
        tap(tab, "考点强化");
        waitFor(() -> shows(tab, "经济法基础") && !shows(tab, "初级会计实务"));
        tap(tab, "经济法基础");
        FenKeActivity fenke = next(FenKeActivity.class);
        waitFor(() -> shows(root(fenke), "第一章 总论") && shows(root(fenke), "0/1题"));
    }

    @Test
    public void aChapterIsPractisedAndHandedIn() throws Exception {
        MainActivity main = tiku("student01", "abc12345");
        tap(root(main), "初级会计实务");
        FenKeActivity fenke = next(FenKeActivity.class);
        tap(root(fenke), "第一章 会计概述");
        WrongTopicActivity topic = next(WrongTopicActivity.class);
        View page = root(topic);
        waitFor(() -> shows(page, "核算与监督"));
        tap(page, "核算与监督"); // right
        tap(page, "计量尺度"); // wrong (C)
        tap(page, "可靠性");
        tap(page, "相关性"); // AB of ABCD: wrong
        HistoryDetailActivity report = handIn(topic);
        TextView tip = report.findViewById(R.id.tip);
        waitFor(() -> tip.getText().toString().startsWith("总分：2 ")); // 1001 right: 2 points
        assertEquals("1", ((TextView) report.findViewById(R.id.num1)).getText().toString());
        assertEquals("2", ((TextView) report.findViewById(R.id.num2)).getText().toString());
        assertEquals("0", ((TextView) report.findViewById(R.id.num3)).getText().toString());
    }

    @Test
    public void aMockPaperIsTimedHandedInAndKeptInTheHistory() throws Exception {
        MainActivity main = tiku("13800138000", "123456");
        tap(root(main), "模拟考试");
        SimulationActivity papers = next(SimulationActivity.class);
        tap(root(papers), "初级会计实务模拟卷一   模拟考试");
        WrongTopicActivity topic = next(WrongTopicActivity.class);
        View page = root(topic);
        tap(page, "财务状况");
        tap(page, "货币资金");
        tap(page, "应收账款");
        tap(page, "存货"); // both right
        TextView clock = topic.findViewById(R.id.show_make_time);
        clock.dispatchWindowVisibilityChanged(View.VISIBLE);
        waitFor(() -> clock.getText().toString().equals("00:00:03"));
        ViewPager pager = topic.findViewById(R.id.wrong_topic_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1); // swipes to the answer sheet
        idle();
        tap(page, "交卷");
        HistoryDetailActivity report = next(HistoryDetailActivity.class);
        TextView tip = report.findViewById(R.id.tip);
        waitFor(() -> tip.getText().toString().equals("总分：4    耗时：00:00:03"));
        report.finish();
        topic.finish();
        papers.finish();
        ((MaterialRefreshLayout) main.findViewById(R.id.swipe_refresh_tikulist)).autoRefresh(); // pulled down
        waitFor(() -> shows(root(main), "初级会计实务模拟卷一"));
        tap(root(main), "更多");
        TiKuHistoryMoreActivity history = next(TiKuHistoryMoreActivity.class);
        waitFor(() -> shows(root(history), "初级会计实务模拟卷一"));
    }

    @Test
    public void theWrongQuestionsOfARecordAreReviewed() throws Exception {
        HistoryDetailActivity report = practise("13900139000", "654321", "初级会计实务", "第二章 资产", "技术推算法", "银行汇票存款");
        TextView tip = report.findViewById(R.id.tip);
        waitFor(() -> tip.getText().toString().startsWith("总分：0 "));
        tap(report.findViewById(R.id.datika), "1"); // the first question, answered wrong
        WrongQuestionActivity wrong = next(WrongQuestionActivity.class);
        waitFor(() -> text(root(wrong)).contains("企业库存现金的清查方法是："));
        String shown = text(root(wrong));
        assertTrue(shown, shown.contains("本题正确答案为： A \n您的答案为： B"));
        assertTrue(shown.contains("库存现金采用实地盘点法。"));
    }
}
