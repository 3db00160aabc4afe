package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.devtools.FreshProcess;
import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.server.BackendServer;
import com.youth.banner.Banner;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The app as it joins itself, from its launcher, against the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BackendServer.start();
            System.setProperty("app.server", server.url());
        }
    }

    /** Each test starts from the seed, so a test that changes the store can run again. */
    @Before
    public void seedServer() {
        server.reset();
    }

    private static final Duration FRAMES = Duration.ofMillis(100);

    /** How long a wait may take on the wall clock: a loaded machine answers slowly. */
    private static final Duration PATIENCE = Duration.ofMinutes(2);

    /** Frames come at the clock's pace, so an endless animation (a progress spinner) can't hold up idle(). */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        LaunchSession.hostPlaysMedia();
        LaunchSession.hostCountsRequests();
    }

    /** The test's app process ends, so the next test starts from a fresh install in a new process (its files are Robolectric's new ones). */
    @After
    public void endProcess() throws Exception {
        FreshProcess.end();
    }

    /** Starts the manifest's launcher activity. */
    protected static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Brings the screen up over the others, as the host (LaunchSession) does. */
    protected static Activity start(Intent intent) throws Exception {
        return LaunchSession.start(intent);
    }

    /** Waits on the splash screen for the server's ad and taps its skip button. */
    protected static void skipSplash(Activity splash) {
        android.view.View skip = splash.findViewById(R.id.time_text);
        waitFor(skip::isShown, Duration.ofMillis(100));
        assertEquals(android.view.View.GONE, splash.findViewById(R.id.ll).getVisibility()); // the ad took the logo's place
        skip.performClick();
    }

    /** Starts the app, logs in from the "me" tab's log-in entry and answers the main screen (on tab 4). */
    protected static MainActivity logInAs(String user, String password) throws Exception {
        MainActivity main = MainTest.startMain();
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(4).performClick();
        idle();
        main.findViewById(R.id.username).performClick();
        com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity login = next(com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.usname_login)).setText(user);
        ((android.widget.EditText) login.findViewById(R.id.uspsw_login)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        // the app hands every server answer to the one screen that asked last: the "me" tab's requests as it
        // shows again (its study time) come back first, as they do before a person taps on
        TextView time = main.findViewById(R.id.time);
        waitFor(() -> time.getText().toString().endsWith("小时") && answered());
        return main;
    }

    /**
     * Goes back to the screen: each screen over it closes, as by its back button, and the host brings the screen back;
     * waits until it has the answers to what it asks for as it shows again.
     */
    protected static void backTo(Activity screen) {
        waitFor(() -> {
            if (LaunchSession.top() != screen) LaunchSession.top().finish();
            return LaunchSession.top() == screen && answered();
        });
    }

    /** Waits until the app starts its next screen, and starts it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return (T) start(started[0]);
    }

    /** Runs the main looper until the condition holds (HTTP answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, FRAMES);
    }

    /** The same, moving the app's clock on by a step each frame of the host (LaunchSession.frame). */
    protected static void waitFor(BooleanSupplier condition, Duration step) {
        long end = System.nanoTime() + PATIENCE.toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            LaunchSession.frame(step);
        }
    }

    /** Whether the app has the answers to all it asked and asks nothing more for a while (LaunchSession.answered). */
    protected static boolean answered() {
        return LaunchSession.answered();
    }

    /**
     * Whether no snackbar shows or waits to. Material's manager holds a snackbar queued behind the shown one only
     * weakly, so it is lost if collected meanwhile; a test checking a snackbar lets an earlier one go first, as a person
     * reads one message before the next.
     */
    protected static boolean snackbarsGone() {
        try {
            Object manager = org.robolectric.util.ReflectionHelpers.getStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager");
            return manager == null || org.robolectric.util.ReflectionHelpers.getField(manager, "currentSnackbar") == null
                    && org.robolectric.util.ReflectionHelpers.getField(manager, "nextSnackbar") == null;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until the condition holds, giving each service the app starts its start command (LaunchSession.hostRunsServices). */
    protected static void serve(BooleanSupplier done) {
        waitFor(() -> {
            LaunchSession.serve();
            return done.getAsBoolean();
        });
    }

    /** Runs the steps; gives back what the app's thread left uncaught meanwhile (on a device, a crash), or null. */
    protected static Throwable crashWhile(Runnable steps) {
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            steps.run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        return crash[0];
    }

    /** Runs the steps on a slow network: the app's requests go out as they ask, and their answers come once the steps are done. */
    protected static void answersHeldWhile(org.junit.function.ThrowingRunnable steps) throws Throwable {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        io.reactivex.functions.Function<? super Scheduler, ? extends Scheduler> host = RxJavaPlugins.getIoSchedulerHandler();
        RxJavaPlugins.setIoSchedulerHandler(io -> LaunchSession.around(host.apply(io), run -> () -> { // the host counts the requests out
            try {
                done.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            run.run();
        }));
        try {
            steps.run();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(host);
            done.countDown();
        }
    }

    /** Runs what is due and a few frames; a finished screen closes. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(FRAMES);
        LaunchSession.finished();
    }

    /** The dialog showing now. */
    protected static Dialog dialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** The visible view under v showing the text, or null. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.isShown() ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the nearest clickable view around the visible text, as a finger on it would. */
    protected static void tapText(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable())
            v = (View) v.getParent();
        v.performClick();
    }

    protected static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** The page the web screen loaded, read from the stand-in as the WebView would: it shows the text. */
    protected static String page(HuodongAndOtherWebActivity web, String text) {
        String html = LaunchSession.page(web.findViewById(R.id.webview));
        assertTrue(html, html != null && html.contains(text));
        return html;
    }

    /** Taps the page's button with this text, as the host's engine would run its onclick. */
    protected static void tap(HuodongAndOtherWebActivity web, String html, String button) throws Exception {
        LaunchSession.pageButton(web.findViewById(R.id.webview), html, button);
    }

    /** Swipes the banner to the page and taps it. */
    protected static void tapPage(Banner banner, int page) {
        banner.setCurrentItem(page, false);
        idle();
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(page).itemView.performClick();
    }

    /** The home page's web-link banner (its fourth) tapped: the web screen that opens its page. */
    protected static HuodongAndOtherWebActivity homeBannersPage(MainActivity main) throws Exception {
        waitFor(AppTest::answered); // the pages shown so far have loaded
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        idle();
        ((com.cjj.MaterialRefreshLayout) main.findViewById(R.id.swipe_refresh_courselist)).autoRefresh(); // pulled down
        Banner banner = main.findViewById(R.id.views_pager_browser);
        waitFor(() -> banner.getRealCount() > 3);
        tapPage(banner, 4);
        return next(HuodongAndOtherWebActivity.class);
    }
}
