package com.belnelio.dujiaoshoujiaoyu.devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Not a test (surefire skips the name): an interactive session run by {@link Launcher}. */
@RunWith(RobolectricTestRunner.class)
public class LaunchSession {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        // the backend stand-in on this machine; Constants reads app.server when the app first calls it
        com.belnelio.dujiaoshoujiaoyu.server.BackendServer server = com.belnelio.dujiaoshoujiaoyu.server.BackendServer.start();
        System.setProperty("app.server", server.url());
        com.belnelio.dujiaoshoujiaoyu.server.ChatDesk desk = null; // the customer chat's desk side, once joined
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // an endless spinner can't hold up idle()
        hostPlaysMedia();
        hostRunsServices();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        start(launch);
        settle();
        dump();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("commands: dump | click ID|TEXT | type ID TEXT | wait SECONDS | back | shot FILE.png | desk TITLE | say TEXT | quit");
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) continue;
            try {
                switch (w[0]) {
                    case "quit": case "exit": return;
                    case "dump": break;
                    case "wait": for (int i = Integer.parseInt(w[1]) * 10; i > 0; i--) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(10); } break;
                    case "click": click(find(line.trim().substring(5).trim())); break; // a text may hold spaces
                    case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                    case "back": if (dialog() != null) dialog().cancel(); else top().onBackPressed(); break;
                    case "shot": shot(w.length > 1 ? w[1] : "target/screen.png"); continue;
                    case "desk": desk = new com.belnelio.dujiaoshoujiaoyu.server.ChatDesk(server, line.trim().substring(5), heard -> System.out.println("(desk hears " + heard + ")")); continue;
                    case "say": desk.say(line.trim().substring(4)); break;
                    default: System.out.println("? " + line); continue;
                }
                settle();
                if (stack.isEmpty()) { System.out.println("(app finished)"); return; }
                dump();
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
    }

    /** The host's MediaPlayer takes any path or URL, as a device does, with a nominal length of a minute. */
    public static void hostPlaysMedia() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    private void start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        surfacesCreated(top().getWindow().getDecorView());
    }

    private static final Map<Class<?>, Service> services = new HashMap<>();

    /**
     * The host's part for the app's download and player services, which Robolectric leaves out: each hands its
     * binder to whoever binds it (Robolectric hands a connection a null binder) and runs its start commands (serve()).
     */
    public static void hostRunsServices() {
        services.clear();
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> c : List.of(com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadVideoService.class,
                com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadAudioService.class,
                com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadJiangyiService.class,
                com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.MyAudioPlayService.class)) {
            Intent intent = new Intent(app, c);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service(c).onBind(intent));
        }
    }

    /** The running service of the class, created when first asked for. */
    public static <T extends Service> T service(Class<T> c) {
        return c.cast(services.computeIfAbsent(c, k -> Robolectric.buildService(c).create().get()));
    }

    /** Gives each service the app started (or bound: Robolectric lists those too) its start command. */
    public static void serve() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                service(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class)).onStartCommand(i, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The host's part: a shown SurfaceView has its surface (Robolectric makes none), so a video player can prepare. */
    public static void surfacesCreated(View v) {
        if (v instanceof android.view.SurfaceView) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = ((org.robolectric.shadows.ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(v)).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfacesCreated(((ViewGroup) v).getChildAt(i));
    }

    /** Runs the main looper, follows startActivity() calls and finish(). */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) { // lets the server's answers come back from the HTTP threads
            serve();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) { System.out.println("(external intent " + next + ")"); continue; }
            start(next);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
    }

    private Activity top() { return stack.peek().get(); }

    /** The dialog shown over the top activity, if any. */
    private static android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View find(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 || dialog() == null ? null : dialog().getWindow().getDecorView().findViewById(id);
        if (v == null && id != 0) v = a.getWindow().getDecorView().findViewById(id);
        if (v == null && dialog() != null) v = withText(dialog().getWindow().getDecorView(), idName);
        if (v == null) v = withText(a.getWindow().getDecorView(), idName);
        if (v == null) throw new IllegalArgumentException("no view with id or text " + idName);
        return v;
    }

    /** Taps the view; a row of a list is tapped as the list's item, as a finger on it would. */
    private static void click(View v) {
        if (!v.isClickable() && v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    /** The visible view showing the text (a tab or a row chosen as a person reads it), or the nearest clickable parent, or its row of a list. */
    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof android.widget.AdapterView)) c = (View) c.getParent();
            return c.isClickable() || c.getParent() instanceof android.widget.AdapterView ? c : v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private void dump() {
        Activity a = top();
        System.out.println("== " + a.getClass().getName() + " \"" + a.getTitle() + "\"");
        dump(a.getWindow().getDecorView(), 0);
        if (dialog() != null) {
            System.out.println("== dialog");
            dump(dialog().getWindow().getDecorView(), 1);
        }
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder s = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { s.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException e) { s.append(" #0x").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.isClickable() && !(v instanceof ViewGroup)) s.append(" [clickable]");
        System.out.println(s);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private void shot(String path) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File(path);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(f)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
        System.out.println("saved " + f.getAbsolutePath());
    }
}
