package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdedex.subject.ui.ChoiceActivity;
import com.ixdedex.subject.ui.JiaoJuanActivity;
import com.ixdedex.subject.ui.SubjectActivityNew;

import org.junit.Test;

/** The older question bank, from the home page's "错题本" and "摇一摇". */
public class OldTikuTest extends AppTest {

    /** Taps the view showing the text once it shows: the nearest ancestor that takes clicks. */
    private static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View[] v = new View[1];
        try { waitFor(() -> (v[0] = find(root, text)) != null); } catch (AssertionError e) { dbg(root, 0); throw e; }
        while (!v[0].hasOnClickListeners()) v[0] = (View) v[0].getParent();
        v[0].performClick();
        idle();
    }

    static void dbg(View v, int d) {
        StringBuilder s = new StringBuilder("  ".repeat(d)).append(v.getClass().getSimpleName()).append(v.getVisibility() != 0 ? " HIDDEN" : "");
        if (v instanceof TextView) s.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println("DBG " + s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dbg(((ViewGroup) v).getChildAt(i), d + 1);
    }

    private static void waitShows(Activity screen, String text) {
        try { waitFor(() -> shows(screen.getWindow().getDecorView(), text)); } catch (AssertionError e) { dbg(screen.getWindow().getDecorView(), 0); System.out.println("DBG dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog()); throw e; }
    }

    /** Logs in and opens the old bank from the home page. */
    private static SubjectActivityNew openBank(String user, String password) throws Exception {
        MainActivity main = logInAs(user, password);
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        long until = System.nanoTime() + 1_000_000_000L; // the home page's own requests come back first
        waitFor(() -> System.nanoTime() > until);
        main.findViewById(R.id.subject_al).performClick();
        return next(SubjectActivityNew.class);
    }

    @Test
    public void theBankShowsTheSubjectsPapers() throws Exception {
        SubjectActivityNew bank = openBank("13800138000", "123456");
        waitShows(bank, "初级会计实务模拟卷一");
        assertTrue(shows(bank.getWindow().getDecorView(), "初级会计实务模拟卷二"));
        assertEquals("初级会计实务", ((TextView) bank.findViewById(R.id.tollbar_title)).getText().toString());
    }

    @Test
    public void aHandedInPaperIsMarkedFromTheAnswersAndItsWrongOnesGoToTheWrongBook() throws Exception {
        SubjectActivityNew bank = openBank("13800138000", "123456");
        tap(bank, "初级会计实务模拟卷一");
        ChoiceActivity paper = next(ChoiceActivity.class);
        tap(paper, "财务状况"); // right (B)
        paper.findViewById(R.id.xiayiti_bt).performClick();
        idle();
        tap(paper, "货币资金"); // wrong (A of ABC)
        paper.findViewById(R.id.jiaojuan_bt).performClick();
        tap(dialog().getWindow().getDecorView(), "确认");
        JiaoJuanActivity result = next(JiaoJuanActivity.class);
        result.onWindowFocusChanged(true);
        assertEquals("2.0", ((TextView) result.findViewById(R.id.csdf_number_tv)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.zuodui_number_tv)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.zc_number_tv)).getText().toString());
    }
}
