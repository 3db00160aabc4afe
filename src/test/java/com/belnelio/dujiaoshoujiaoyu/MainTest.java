/*
 * Drives the main screen under Robolectric and checks its tabs and what it loads. startMain stores
 * the privacy agreement, runs launch() and skipSplash, and returns the MainActivity that follows;
 * MeTest reuses it too. shown lets the looper settle and then reports which fragment is visible,
 * so the tab tests can compare fragment classes. The tests cover tab clicks and MainActivity's
 * static index and tab_select_index fields, a rebuild from saved state, the home page's loaded
 * content, and screens opened by name through ActivityReferenceManager.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.fragment.HomeFragment;
import com.belnelio.dujiaoshoujiaoyu.fragment.KechengListFragmentNew2;
import com.belnelio.dujiaoshoujiaoyu.fragment.MySettingFragment;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.SubjectFragment;
import com.belnelio.dujiaoshoujiaoyu.ui.BookListActivity;
import com.symevel.ui.LiveFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The main screen, reached from the launcher once the privacy terms are agreed. */
public class MainTest extends AppTest {

    static MainActivity startMain() throws Exception {
        // The agreement is stored before launch() so it is already in place when the launcher
        // starts.
        SharedpreferencesUtil.setYinSi(RuntimeEnvironment.getApplication(), "1");
        // The splash is skipped and the launch is passed on, so next can return the main screen
        // that follows.
        skipSplash(launch());
        return next(MainActivity.class);
    }

    private static Fragment shown(MainActivity main) {
        // Pending fragment transactions from a click run first, so the visible check sees the new
        // tab and not the old one.
        idle();
        Fragment visible = null;
        // If several fragments are visible the last one in the manager's list wins; if none is
        // visible the result is null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) visible = f;
        }
        return visible;
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        MainActivity main = startMain();
        assertTrue(shown(main) instanceof HomeFragment);
        ViewGroup tabs = main.findViewById(R.id.tab_view);
        Class<?>[] expected = {HomeFragment.class, KechengListFragmentNew2.class, SubjectFragment.class,
                LiveFragment.class, MySettingFragment.class};
        // Going from the last tab down to the first means each click changes the tab, since home
        // is already shown, and the loop ends back on home.
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(expected[i], shown(main).getClass());
            // The static index has to follow each click, because other screens read it, as the
            // coupon test in MeTest does.
            assertEquals(i, MainActivity.index);
        }
        // another screen asks for a tab, which shows when the main screen is back in front
        MainActivity.tab_select_index = 2;
        // onResume is called directly and is expected to read tab_select_index, so 2 picks the
        // third class in expected, SubjectFragment.
        main.onResume();
        assertEquals(SubjectFragment.class, shown(main).getClass());
    }

    @Test
    public void aTurnedMainScreenKeepsOneHomePage() throws Exception {
        Bundle state = new Bundle();
        // This saves the state of a screen that is then destroyed. The next line rebuilds from
        // that state, the same as a rotation.
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().pause().saveInstanceState(state).stop().destroy(); // the device turned
        MainActivity turned = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup(state).get();
        // Exactly one HomeFragment may exist: the restored fragment plus a freshly added one would
        // give a count of 2.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void theHomePageShowsTheStoresClassesAndTheDaysToTheExam() throws Exception {
        MainActivity main = startMain();
        View home = main.findViewById(R.id.fl_content);
        waitFor(() -> shows(home, "会计要素") && shows(home, "初级会计考前串讲"));
        TextView days = main.findViewById(R.id.timedays);
        // The count is expected zero-padded to three digits, so 30 days shows as "030".
        waitFor(() -> "030".equals(days.getText().toString())); // the store's exam is 30 days away
    }

    @Test
    public void aScreenOpensByClassName() throws Exception {
        MainActivity main = startMain();
        Bundle extras = new Bundle();
        extras.putString("grouptypeid", "1");
        // The screen is named by an ActivityReferenceManager constant, and the Bundle has to reach
        // the started screen's intent as extras.
        ActivityReferenceManager.startActivity(ActivityReferenceManager.BookListActivity, extras, main);
        BookListActivity books = next(BookListActivity.class);
        assertEquals("1", books.getIntent().getStringExtra("grouptypeid"));
    }

    @Test
    public void thePagesBackHomeNameOpensTheMainScreen() throws Exception {
        MainActivity main = startMain();
        ActivityReferenceManager.startActivity(ActivityReferenceManager.MainActivity, null, main);
        // Passing null extras must still start the screen.
        next(MainActivity.class);
    }
}
