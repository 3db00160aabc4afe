/*
 * Drives the app's first start under Robolectric through the helpers of AppTest. consentDialog
 * goes from the launcher, past the splash and the four guide pages, to the consent dialog. The
 * tests then press its accept or decline button or follow its two links. Consent is read back
 * through SharedpreferencesUtil.getYinSi, which gives "0" until the box is ticked and accepted,
 * and "1" after.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.ui.PrivaryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start: splash, guide pages, privacy consent, privacy pages, then the main screen. */
public class StartTest extends AppTest {

    /** From the launcher to the guide pages and the consent dialog on the last page's button. */
    private Dialog consentDialog() throws Exception {
        skipSplash(launch());
        WelcomActivity welcome = next(WelcomActivity.class);
        ViewPager pages = welcome.findViewById(R.id.viewPager);
        // With four guide pages, index 3 is the last page, the one whose go button must be
        // visible.
        assertEquals(4, pages.getAdapter().getCount());
        View go = welcome.findViewById(R.id.btn_go);
        pages.setCurrentItem(3);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        return dialog();
    }

    @Test
    public void consentIsStoredOnlyWithTheBoxTickedAndTheNextStartGoesToMain() throws Exception {
        Dialog dialog = consentDialog();
        // This accept runs with the box still unticked, so the dialog must stay open and nothing
        // must be stored.
        dialog.findViewById(R.id.button).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("0", SharedpreferencesUtil.getYinSi(RuntimeEnvironment.getApplication()));

        ((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(true);
        dialog.findViewById(R.id.button).performClick();
        assertEquals("1", SharedpreferencesUtil.getYinSi(RuntimeEnvironment.getApplication()));
        // With "1" stored, the start passes the splash again and lands on MainActivity, not on the
        // guide pages.
        skipSplash(next(SplushActivity.class));
        next(MainActivity.class);
    }

    @Test
    public void theSplashCountsDownAndGoesOnWhenItsAdFailsToLoad() throws Exception {
        launch(); // the ad's picture can't be decoded here
        next(WelcomActivity.class);
    }

    @Test
    public void decliningClosesAndAsksAgainNextTime() throws Exception {
        Dialog dialog = consentDialog();
        dialog.findViewById(R.id.button2).performClick();
        assertEquals("0", SharedpreferencesUtil.getYinSi(RuntimeEnvironment.getApplication()));
        // Declining must start no other screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);

        // The whole start from the launcher reaches the dialog again, because "0" is still stored.
        consentDialog();
    }

    @Test
    public void theConsentTextOpensBothPrivacyPages() throws Exception {
        TextView text = consentDialog().findViewById(R.id.text);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int tag = 1; tag <= 2; tag++) {
            // The spans come in text order, so links[0] must open the page with Tag 1 and links[1]
            // the page with Tag 2.
            links[tag - 1].onClick(text);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getIntExtra falls back to 0, so an intent without a Tag fails this check too.
            assertEquals(tag, intent.getIntExtra("Tag", 0));
            PrivaryActivity page = (PrivaryActivity) start(intent);
            assertFalse(page.isFinishing());
        }
    }
}
