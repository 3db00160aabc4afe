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
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Not a test (surefire skips the name): an interactive session run by {@link Launcher}. */
@RunWith(RobolectricTestRunner.class)
public class LaunchSession {
    /** The host's screens, top first: the top one is resumed, the ones below it paused and stopped. */
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** A screen started for a result: the screen that asked, its fragment's name (or null) and its request code. */
    private static final Map<Activity, Object[]> requests = new IdentityHashMap<>();
    /** Results of finished screens for the screen that asked, handed over when it comes back, before it resumes. */
    private static final Map<Activity, List<Runnable>> results = new IdentityHashMap<>();
    private static final java.time.Duration FRAME = java.time.Duration.ofMillis(100);

    @Test
    public void run() throws Exception {
        // the backend stand-in on this machine; Constants reads app.server when the app first calls it
        com.belnelio.dujiaoshoujiaoyu.server.BackendServer server = com.belnelio.dujiaoshoujiaoyu.server.BackendServer.start();
        System.setProperty("app.server", server.url());
        com.belnelio.dujiaoshoujiaoyu.server.ChatDesk desk = null; // the customer chat's desk side, once joined
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // an endless spinner can't hold up idle()
        hostPlaysMedia();
        hostCountsRequests();
        hostOnWifiWithStorage();
        hostRunsServices();
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(snackbarWatch);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        start(launch);
        settle();
        dump();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("commands: dump | click ID|ID N|TEXT | type ID|HINT TEXT | wait SECONDS | back | scroll ID [back] | press ID SECONDS | page TEXT [N] | link URL | push JSON | shot FILE.png | desk TITLE | say TEXT | quit");
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) continue;
            try {
                switch (w[0]) {
                    case "quit": case "exit": return;
                    case "dump": break;
                    case "wait": clock(Integer.parseInt(w[1]) * 1000L); break;
                    case "click": click(line.trim().substring(5).trim()); break; // a text may hold spaces
                    case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": if (dialog() != null) dialog().cancel(); else top().onBackPressed(); break;
                    case "shot": shot(w.length > 1 ? w[1] : "target/screen.png"); continue;
                    case "desk": desk = new com.belnelio.dujiaoshoujiaoyu.server.ChatDesk(server, line.trim().substring(5), heard -> System.out.println("(desk hears " + heard + ")")); continue;
                    case "say": desk.say(line.trim().substring(4)); break;
                    case "scroll": scroll(line.trim().substring(6).trim()); break;
                    case "press": press(line.trim().substring(5).trim()); break; // ID or TEXT, then the seconds
                    case "page": pageButton(line.trim().substring(4).trim()); break;
                    case "link": RuntimeEnvironment.getApplication().startActivity(link(w[1])); break;
                    case "push": push(line.trim().substring(4).trim()); break;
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

    /**
     * The phone is on Wi-Fi and its storage is mounted (Robolectric starts on mobile data with none), so downloads can
     * run; its public folders (Pictures) are in that storage, as on a phone, where the app's file provider shares them.
     */
    public static void hostOnWifiWithStorage() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    /**
     * The host's MediaPlayer takes any path or URL, as a device does, with the source's real length: MPEG audio in a
     * file or at a URL of the backend stand-in (read as the app gives it); a nominal minute for what can't be read here.
     */
    public static void hostPlaysMedia() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(mediaLength(ReflectionHelpers.getField(source, "dataSource")), 0));
    }

    /** The length in milliseconds of the audio at the path, file URI or backend stand-in's URL; a minute when none is read. */
    private static int mediaLength(String source) {
        String server = System.getProperty("app.server");
        android.net.Uri uri = android.net.Uri.parse(source);
        try (java.io.InputStream in = server != null && source.startsWith(server) ? new java.net.URL(source).openStream()
                : uri.getScheme() == null || "file".equals(uri.getScheme()) ? new java.io.FileInputStream(uri.getPath()) : null) {
            int length = in == null ? 0 : mp3Length(in.readAllBytes());
            return length > 0 ? length : 60_000;
        } catch (java.io.IOException e) {
            return 60_000;
        }
    }

    /** The length of MPEG layer III audio (an MP3) in milliseconds, from its frames' headers; 0 when it has none. */
    private static int mp3Length(byte[] data) {
        int[] mpeg1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}, mpeg2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        int i = data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3' // an ID3v2 tag first: its size is in 7-bit bytes
                ? 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | data[9] & 0x7f) : 0;
        double ms = 0;
        while (i + 4 <= data.length) {
            int version = data[i + 1] >> 3 & 3, bitrate = data[i + 2] >> 4 & 15, rate = data[i + 2] >> 2 & 3; // version 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5
            if ((data[i] & 0xff) != 0xff || (data[i + 1] & 0xe0) != 0xe0 || (data[i + 1] >> 1 & 3) != 1 || version == 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
                i++; // no layer III frame header here
                continue;
            }
            int hertz = new int[] {44100, 48000, 32000}[rate] >> (version == 3 ? 0 : version == 2 ? 1 : 2), samples = version == 3 ? 1152 : 576;
            i += samples / 8 * (version == 3 ? mpeg1 : mpeg2)[bitrate] * 1000 / hertz + (data[i + 2] >> 1 & 1);
            ms += samples * 1000.0 / hertz;
        }
        return (int) Math.round(ms);
    }

    /**
     * Brings a screen up as the host does: the one on top is paused, the new one created, started and resumed, then
     * the one below stopped. A screen started for a result remembers who asked, to hand its result back.
     */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = stack.peek(), screen = Robolectric.buildActivity(cls, intent);
        if (below != null) {
            below.pause();
            Object asked = request(intent);
            if (asked != null && ReflectionHelpers.<Integer>getField(asked, "requestCode") >= 0)
                requests.put(screen.get(), new Object[] {below.get(), ReflectionHelpers.getField(asked, "target"), ReflectionHelpers.getField(asked, "requestCode")});
        }
        screen.setup();
        stack.push(screen);
        if (below != null) below.stop();
        surfacesCreated(screen.get().getWindow().getDecorView());
        return screen.get();
    }

    /** Robolectric's instrumentation (its shadow), which keeps the activities the app started and their request codes. */
    private static Object instrumentation() {
        return org.robolectric.shadow.api.Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
    }

    /** The request code (and fragment) the app started the intent with, or null for an intent the app didn't start. */
    private static Object request(Intent intent) {
        try {
            return ReflectionHelpers.callInstanceMethod(instrumentation(), "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The host's part for finished screens, unless a screen the app started is still to come up over them (it comes
     * first, as on a device): a finished screen below the top is destroyed; a finished top one is paused, the one below
     * restarted, given the results meant for it, resumed and shown, then the finished one stopped and destroyed.
     * Returns whether a screen closed.
     */
    public static boolean finished() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) return false;
        boolean closed = false;
        for (java.util.Iterator<ActivityController<? extends Activity>> i = stack.iterator(); i.hasNext(); ) {
            ActivityController<? extends Activity> screen = i.next();
            if (screen != stack.peek() && screen.get().isFinishing()) {
                i.remove();
                returns(screen.destroy().get());
                closed = true;
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop().pause();
            returns(done.get());
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.peek().restart();
                List<Runnable> handed = results.remove(below.get());
                if (handed != null) handed.forEach(Runnable::run);
                below.resume().visible(); // its window shows again (Robolectric's stop() took it off)
            }
            done.stop().destroy();
            closed = true;
        }
        return closed;
    }

    /** Keeps the finished screen's result code and data for the screen that started it for a result. */
    private static void returns(Activity done) {
        Object[] asked = requests.remove(done);
        if (asked == null) return;
        Activity from = (Activity) asked[0];
        int code = shadowOf(done).getResultCode();
        Intent data = shadowOf(done).getResultIntent();
        results.computeIfAbsent(from, k -> new ArrayList<>()).add(() -> shadowOf(from).internalCallDispatchActivityResult((String) asked[1], (Integer) asked[2], code, data));
    }

    /** The app's server requests out now, and all it has asked: each runs on RxJava's io threads, counted since hostCountsRequests(). */
    private static AtomicInteger out = new AtomicInteger(), asked = new AtomicInteger();
    /** The app's clock when a frame last saw a request out or a new one asked, and the count of those it had seen. */
    private static long busy;
    private static int seen;
    /** How long the app asks nothing more once a screen has what it asked for (a screen asks again within half a second). */
    private static final java.time.Duration QUIET = java.time.Duration.ofSeconds(1);

    /** The host counts the app's server requests out, so that its clock waits for their answers (see frame). */
    public static void hostCountsRequests() {
        AtomicInteger count = out = new AtomicInteger(), all = asked = new AtomicInteger();
        busy = android.os.SystemClock.uptimeMillis();
        seen = 0;
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(io -> around(io, run -> {
            count.incrementAndGet();
            all.incrementAndGet();
            return () -> {
                try {
                    run.run();
                } finally {
                    count.decrementAndGet();
                }
            };
        }));
    }

    /** The scheduler io, each work of which is handed to it as the function makes it from the work when scheduled. */
    public static io.reactivex.Scheduler around(io.reactivex.Scheduler io, java.util.function.UnaryOperator<Runnable> each) {
        return new io.reactivex.Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                return new Worker() {
                    @Override
                    public io.reactivex.disposables.Disposable schedule(Runnable run, long delay, java.util.concurrent.TimeUnit unit) {
                        return worker.schedule(each.apply(run), delay, unit);
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        };
    }

    /**
     * Whether the app has the answers to all it asked and has asked nothing more for a second of its clock, with
     * nothing due on its main thread, and its pages have settled: the screens have what they ask for as they show.
     */
    public static boolean answered() {
        return out.get() <= 0 && asked.get() == seen && shadowOf(Looper.getMainLooper()).isIdle()
                && android.os.SystemClock.uptimeMillis() - busy >= QUIET.toMillis() && settled();
    }

    /** Whether the top screen's shown pagers and lists are still, none dragged or turning a page (a banner's auto-scroll). */
    public static boolean settled() {
        List<View> moving = new ArrayList<>();
        if (!stack.isEmpty()) shown(top().getWindow().getDecorView(), v -> v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getScrollState() != 0
                || v instanceof androidx.viewpager.widget.ViewPager && ReflectionHelpers.<Integer>getField(v, "mScrollState") != 0, moving);
        return moving.isEmpty();
    }

    /**
     * The host's draw pass of a frame, which Robolectric's windows never run (under legacy graphics they are never told
     * that the app is visible, under native graphics they have no valid surface): each shown window with a change is
     * drawn, and with it each view's computeScroll runs as on a device, so a ViewPager's page change and a scroller's
     * fling go on to their end.
     */
    public static void draw() {
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews())
            if (window.getVisibility() == View.VISIBLE && window.isDirty() && window.getWidth() > 0 && window.getHeight() > 0)
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * One frame of the host: what is due runs on the main thread and the app's clock moves on by the step, except
     * while a request of the app is out (its answer comes first, as on a quick network, however busy this machine is);
     * the windows are drawn (draw()); then finished screens close.
     */
    public static void frame(java.time.Duration step) {
        if (out.get() <= 0) shadowOf(Looper.getMainLooper()).idleFor(step);
        else shadowOf(Looper.getMainLooper()).idle();
        deviceAnswers();
        draw();
        if (out.get() > 0 || asked.get() != seen) {
            busy = android.os.SystemClock.uptimeMillis();
            seen = asked.get();
        }
        finished();
        try {
            Thread.sleep(25); // answers come from the HTTP threads
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's parts that answer the app: its own screens started for a result, and the engine of its WebViews. */
    private static void deviceAnswers() {
        deviceScreensAnswer();
        pagesLoaded();
    }

    /**
     * The device's own screens that the app starts for a result answer it with RESULT_OK: a permission request as by a
     * user who allows it (granted), the camera with its picture written into the EXTRA_OUTPUT the app named, the
     * gallery's ACTION_PICK of images with the media store's entry for the picture (its file at the entry's path) and a
     * crop with the picture it was given, whole. The asking screen pauses meanwhile (and stops under the camera or gallery).
     */
    private static void deviceScreensAnswer() {
        List<Intent> started = ReflectionHelpers.getField(instrumentation(), "startedActivities");
        List<Intent> asks = new ArrayList<>();
        synchronized (started) {
            for (Intent i : started)
                if (List.of(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, android.provider.MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera.action.CROP").contains(String.valueOf(i.getAction()))
                        || Intent.ACTION_PICK.equals(i.getAction()) && (String.valueOf(i.getType()).startsWith("image/") || android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(i.getData())))
                    asks.add(i);
            started.removeAll(asks);
        }
        for (Intent ask : asks) {
            Object asked = request(ask);
            if (asked == null || stack.isEmpty()) continue;
            boolean permission = android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(ask.getAction());
            Intent data;
            try {
                data = answer(ask);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            ActivityController<? extends Activity> screen = stack.peek().pause();
            if (!permission) screen.stop().restart();
            shadowOf(screen.get()).internalCallDispatchActivityResult(ReflectionHelpers.getField(asked, "target"), ReflectionHelpers.<Integer>getField(asked, "requestCode"), Activity.RESULT_OK, data);
            screen.resume();
            if (!permission) screen.visible(); // its window shows again (Robolectric's stop() took it off)
        }
    }

    /** What the device's screen does for the intent, and the data it hands back. */
    private static Intent answer(Intent ask) throws java.io.IOException {
        Application app = RuntimeEnvironment.getApplication();
        switch (ask.getAction()) {
            case android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS:
                String[] names = ask.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                shadowOf(app).grantPermissions(names);
                return new Intent().putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]); // each PERMISSION_GRANTED, 0
            case android.provider.MediaStore.ACTION_IMAGE_CAPTURE:
                java.nio.file.Files.write(file(ask.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).toPath(), picture());
                return null;
            case Intent.ACTION_PICK: // a picture the gallery holds: an entry of the media store, its file at the entry's _data path
                android.content.ContentValues values = new android.content.ContentValues();
                values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                android.net.Uri entry = app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (android.database.Cursor row = app.getContentResolver().query(entry, new String[] {android.provider.MediaStore.Images.Media.DATA}, null, null, null)) {
                    row.moveToFirst();
                    File taken = new File(row.getString(0));
                    taken.getParentFile().mkdirs();
                    java.nio.file.Files.write(taken.toPath(), picture());
                }
                return new Intent().setData(entry);
            default: // a crop
                return new Intent().setData(android.net.Uri.fromFile(file(ask.getData())));
        }
    }

    /**
     * The file that a file: URI or a content URI of the app's FileProvider names, as the provider maps it (Robolectric
     * can't open a provider's file: its ParcelFileDescriptor needs java.io internals that the JVM keeps closed).
     */
    private static File file(android.net.Uri uri) {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        Object paths = ReflectionHelpers.callStaticMethod(androidx.core.content.FileProvider.class, "getPathStrategy", ReflectionHelpers.ClassParameter.from(android.content.Context.class, RuntimeEnvironment.getApplication()),
                ReflectionHelpers.ClassParameter.from(String.class, uri.getAuthority()), ReflectionHelpers.ClassParameter.from(int.class, 0));
        return ReflectionHelpers.callInstanceMethod(paths, "getFileForUri", ReflectionHelpers.ClassParameter.from(android.net.Uri.class, uri));
    }

    /** The picture the camera takes or the gallery holds: the file -Dapp.photo names, else a small plain JPEG. */
    private static byte[] picture() throws java.io.IOException {
        if (System.getProperty("app.photo") != null) return java.nio.file.Files.readAllBytes(java.nio.file.Path.of(System.getProperty("app.photo")));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, 0x8fb8de);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpeg", jpeg);
        return jpeg.toByteArray();
    }

    /** Each WebView's last URL and handed HTML whose loading the host has told the app of. */
    private static final Map<android.webkit.WebView, Object[]> pagesTold = new java.util.WeakHashMap<>();

    /**
     * A WebView's new page (a URL other than a script, or HTML handed to it) loads as on a device: the host reads it
     * (page()), then tells the app's clients that it started, is at 100 and finished.
     */
    private static void pagesLoaded() {
        List<android.webkit.WebView> webs = new ArrayList<>();
        for (ActivityController<? extends Activity> screen : stack) webViews(screen.get().getWindow().getDecorView(), webs);
        for (android.webkit.WebView web : webs) {
            org.robolectric.shadows.ShadowWebView shadow = shadowOf(web);
            Object[] told = pagesTold.computeIfAbsent(web, k -> new Object[2]);
            String url = shadow.getLastLoadedUrl(), loaded = null;
            if (url != null && !url.startsWith("javascript:") && url != told[0]) loaded = (String) (told[0] = url);
            if (shadow.getLastLoadDataWithBaseURL() != null && shadow.getLastLoadDataWithBaseURL() != told[1]) {
                told[1] = shadow.getLastLoadDataWithBaseURL();
                loaded = shadow.getLastLoadDataWithBaseURL().historyUrl != null ? shadow.getLastLoadDataWithBaseURL().historyUrl : "about:blank";
            }
            if (loaded == null) continue;
            page(web);
            if (shadow.getWebViewClient() != null) shadow.getWebViewClient().onPageStarted(web, loaded, null);
            if (shadow.getWebChromeClient() != null) shadow.getWebChromeClient().onProgressChanged(web, 100);
            if (shadow.getWebViewClient() != null) shadow.getWebViewClient().onPageFinished(web, loaded);
        }
    }

    private static void webViews(View v, List<android.webkit.WebView> found) {
        if (v instanceof android.webkit.WebView) found.add((android.webkit.WebView) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), found);
    }

    /**
     * The app's process ends, as the host ends it: its screens and services are gone, with the results they kept, and
     * the requests it has out are let finish (their answers reach no screen). A new process starts from nothing.
     */
    public static void endProcess() {
        long end = System.nanoTime() + java.time.Duration.ofSeconds(60).toNanos();
        while (out.get() > 0 && System.nanoTime() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        stack.clear();
        requests.clear();
        results.clear();
        services.clear();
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

    /** Runs the main looper until the server's answers are in, follows startActivity() calls and finish(), until the screens stay. */
    private static void settle() throws Exception {
        boolean started;
        int rounds = 0;
        do {
            for (int i = 0; i < 20 || !answered() && i < 1200; i++) { // lets the server's answers come back from the HTTP threads
                serve();
                frame(FRAME);
            }
            started = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) { System.out.println("(external intent " + inFull(next) + ")"); continue; }
                if (!found(next)) continue;
                start(next);
                started = true;
                shadowOf(Looper.getMainLooper()).idleFor(FRAME);
                deviceScreensAnswer(); // what the new screen asked of the device's own screens, before its next intent
            }
        } while ((finished() | started) && !stack.isEmpty() && ++rounds < 10);
    }

    /** The intent as its toString() prints it, but with its data in full (toString() hides a tel: number). */
    private static String inFull(Intent intent) {
        StringBuilder b = new StringBuilder("Intent { ");
        intent.toShortString(b, false, true, true, false);
        return b.append(" }").toString();
    }

    /** Whether the screen the intent names exists; if not, prints the ActivityNotFoundException a device would throw. */
    private static boolean found(Intent intent) {
        try {
            Class.forName(intent.getComponent().getClassName());
            return true;
        } catch (ClassNotFoundException e) {
            System.out.println("! " + new android.content.ActivityNotFoundException("Unable to find explicit activity class "
                    + intent.getComponent().toShortString() + "; have you declared this activity in your AndroidManifest.xml?"));
            return false;
        }
    }

    /** The screen on top. */
    public static Activity top() { return stack.peek().get(); }

    /** The dialog shown over the top activity, if any (a screen's dialogs hide with it when another comes over it). */
    private static android.app.Dialog dialog() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context c = shown.get(i).getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == top()) return shown.get(i);
        }
        return null;
    }

    private View find(String idName) {
        Activity a = top();
        String[] idN = idName.split("\\s+");
        int nth = idN.length == 2 && idN[1].matches("\\d+") ? a.getResources().getIdentifier(idN[0], "id", a.getPackageName()) : 0;
        if (nth != 0) { // the N-th view with the id (0 first), in the dialog over the screen, else on the screen
            List<View> all = new java.util.ArrayList<>();
            int id = nth;
            shown(dialog() != null ? dialog().getWindow().getDecorView() : a.getWindow().getDecorView(), v -> v.getId() == id, all);
            if (all.isEmpty()) shown(a.getWindow().getDecorView(), v -> v.getId() == id, all);
            if (Integer.parseInt(idN[1]) >= all.size()) throw new IllegalArgumentException(all.size() + " views with id " + idN[0]);
            return all.get(Integer.parseInt(idN[1]));
        }
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 || dialog() == null ? null : dialog().getWindow().getDecorView().findViewById(id);
        if (v == null && id != 0) v = a.getWindow().getDecorView().findViewById(id);
        if (v == null && dialog() != null) v = withText(dialog().getWindow().getDecorView(), idName);
        if (v == null) v = withText(a.getWindow().getDecorView(), idName);
        if (v == null) throw new IllegalArgumentException("no view with id or text " + idName);
        return v;
    }

    /**
     * Types the text into the first shown view with the id (in the dialog over the screen, else on the screen), else
     * into the shown field with that hint (a field with no id), else into the view showing that text; a picker
     * (NumberPicker) is turned to the value it shows as the text, as a finger turns it (its listener hears it).
     */
    private void type(String what, String text) {
        Activity a = top();
        int id = a.getResources().getIdentifier(what, "id", a.getPackageName());
        List<View> all = new ArrayList<>();
        java.util.function.Predicate<View> such = v -> id != 0 ? v.getId() == id : v instanceof TextView && ((TextView) v).getHint() != null && what.contentEquals(((TextView) v).getHint());
        if (dialog() != null) shown(dialog().getWindow().getDecorView(), such, all);
        shown(a.getWindow().getDecorView(), such, all);
        View v = all.isEmpty() ? find(what) : all.get(0);
        if (!(v instanceof android.widget.NumberPicker) && v.getParent() instanceof android.widget.NumberPicker) v = (View) v.getParent(); // its field, showing the value
        if (!(v instanceof android.widget.NumberPicker)) {
            ((TextView) v).setText(text);
            return;
        }
        android.widget.NumberPicker picker = (android.widget.NumberPicker) v;
        for (int value = picker.getMinValue(); value <= picker.getMaxValue(); value++) {
            Object shown = picker.getDisplayedValues() != null ? picker.getDisplayedValues()[value - picker.getMinValue()] : ReflectionHelpers.callInstanceMethod(picker, "formatNumber", ReflectionHelpers.ClassParameter.from(int.class, value));
            if (text.equals(shown)) {
                ReflectionHelpers.callInstanceMethod(picker, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
                return;
            }
        }
        throw new IllegalArgumentException("the picker has no value " + text);
    }

    /** The visible views under v that are such, in the order dump() shows them. */
    public static void shown(View v, java.util.function.Predicate<View> such, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (such.test(v)) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), such, found);
    }

    /** Taps the view with the id or text, else the notification with that title. */
    private void click(String what) {
        View v;
        try {
            v = find(what);
        } catch (IllegalArgumentException e) {
            if (tapNotification(what)) return;
            throw e;
        }
        click(v);
    }

    /** Taps the view; a row of a list is tapped as the list's item, as a finger on it would. */
    private static void click(View v) {
        if (!v.isClickable() && v instanceof ViewGroup && !(v instanceof android.widget.AdapterView)) { // a view in it under the finger may take the tap (a banner's picture)
            long down = android.os.SystemClock.uptimeMillis();
            if (touch(v, down, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f)) {
                touch(v, down, android.view.MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
                return;
            }
        }
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent(); // the tap goes to the nearest view that takes it
        if (!v.isEnabled()) return; // a disabled view takes a finger's tap and does nothing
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
        if (v instanceof TextView && text.trim().equals(((TextView) v).getText().toString().trim())) {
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

    /** One touch event on the view, at the view's own coordinates, at the app's time. */
    private static boolean touch(View v, long downTime, int action, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        boolean taken = v.dispatchTouchEvent(e);
        e.recycle();
        return taken;
    }

    /** Moves the app's clock on by the milliseconds, letting the HTTP threads answer meanwhile. */
    private static void clock(long ms) throws InterruptedException {
        for (; ms > 0; ms -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(ms, 100)));
            draw();
            Thread.sleep(10);
        }
    }

    /** "ID [back]": the drag on the list or scroll view. */
    private void scroll(String args) throws InterruptedException {
        boolean back = args.endsWith(" back");
        scroll(find(back ? args.substring(0, args.length() - 5).trim() : args), back);
    }

    /**
     * A finger drags the list or scroll view up by its height, holds still and lifts: the rows below come into view;
     * back, down: the rows above come back. A list that scrolls only sideways is dragged to the left (back, right).
     */
    private static void scroll(View v, boolean back) throws InterruptedException {
        boolean sideways = !v.canScrollVertically(1) && !v.canScrollVertically(-1) && (v.canScrollHorizontally(1) || v.canScrollHorizontally(-1));
        float x = (sideways ? v.getHeight() : v.getWidth()) / 2f, length = sideways ? v.getWidth() : v.getHeight(); // x across the drag, the drag along
        float from = back ? 0 : length - 1, by = (back ? -1 : 1) * (length + android.view.ViewConfiguration.get(v.getContext()).getScaledTouchSlop());
        long down = android.os.SystemClock.uptimeMillis();
        drag(v, down, android.view.MotionEvent.ACTION_DOWN, sideways, x, from);
        for (int i = 1; i <= 10; i++) {
            clock(16);
            drag(v, down, android.view.MotionEvent.ACTION_MOVE, sideways, x, from - by * i / 10);
        }
        clock(300); // held still, so the list doesn't fling on
        drag(v, down, android.view.MotionEvent.ACTION_MOVE, sideways, x, from - by);
        drag(v, down, android.view.MotionEvent.ACTION_UP, sideways, x, from - by);
    }

    /** A touch of the drag: at across, along the drag (sideways, a row's x; else a column's y). */
    private static void drag(View v, long down, int action, boolean sideways, float across, float along) {
        touch(v, down, action, sideways ? along : across, sideways ? across : along);
    }

    /** "ID|TEXT SECONDS": the press on the view. */
    private void press(String args) throws InterruptedException {
        int cut = args.lastIndexOf(' ');
        if (cut < 0) throw new IllegalArgumentException("press ID SECONDS");
        press(find(args.substring(0, cut).trim()), Double.parseDouble(args.substring(cut + 1)));
    }

    /** A finger down on the view, the app's clock moves on by the seconds, and up (0: a tap). */
    public static void press(View v, double seconds) throws InterruptedException {
        long down = android.os.SystemClock.uptimeMillis();
        touch(v, down, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
        clock(Math.round(seconds * 1000));
        touch(v, down, android.view.MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** The first shown WebView of the screen. */
    private static android.webkit.WebView webView(Activity a) {
        List<View> all = new java.util.ArrayList<>();
        shown(a.getWindow().getDecorView(), v -> v instanceof android.webkit.WebView, all);
        if (all.isEmpty()) throw new IllegalArgumentException("no WebView on " + a.getClass().getSimpleName());
        return (android.webkit.WebView) all.get(0);
    }

    /**
     * The page the WebView loaded, as its engine reads it: the URL from the backend stand-in on this machine (no
     * other host is called), else the HTML the app handed it; null when it has none.
     */
    public static String page(android.webkit.WebView web) {
        org.robolectric.shadows.ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl(), server = System.getProperty("app.server");
        String[] loaded = pages.get(web); // the page it shows: once loaded, a "javascript:" call leaves it there
        if (url != null && url.startsWith("javascript:") && loaded != null) url = loaded[0];
        if (loaded != null && loaded[0].equals(url)) return loaded[1];
        if (url != null && server != null && url.startsWith(server)) {
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                pages.put(web, new String[] {url, html});
                return html;
            } catch (java.io.IOException e) {
                return "<p>" + e + "</p>";
            }
        }
        return shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().data : null;
    }

    private static final Map<android.webkit.WebView, String[]> pages = new java.util.WeakHashMap<>(); // each WebView's page: its URL and HTML

    /** The page's text, a line a block; a button's text followed by [button]. */
    private static String pageText(String html) {
        String text = html.replaceAll("(?is)<(script|style|head)\\b.*?</\\1>", "").replaceAll("(?i)</button>", " [button]\n")
                .replaceAll("(?i)<(br|/p|/h\\d|/div|/li|/tr)\\b[^>]*>", "\n").replaceAll("<[^>]*>", "");
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /**
     * Taps the page's button (or other element with an onclick) with the text, as the host's engine runs its
     * onclick "NAME.method('arg', …)": the call on the object the app gave addJavascriptInterface under NAME
     * (its @JavascriptInterface method), on the app's thread.
     */
    public static void pageButton(android.webkit.WebView web, String text) throws Exception {
        pageButton(web, page(web), text);
    }

    /** "TEXT [N]": the page button of the top screen's WebView (the N-th with that text, 0 first). */
    private void pageButton(String args) throws Exception {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.*\\S)\\s+(\\d+)").matcher(args);
        android.webkit.WebView web = webView(top());
        if (nth.matches()) pageButton(web, page(web), nth.group(1), Integer.parseInt(nth.group(2)));
        else pageButton(web, args);
    }

    /** The same, on the page's HTML as it was read. */
    public static void pageButton(android.webkit.WebView web, String html, String text) throws Exception {
        pageButton(web, html, text, 0);
    }

    /** The N-th button (0 first) with the text, on the page's HTML as it was read. */
    public static void pageButton(android.webkit.WebView web, String html, String text, int nth) throws Exception {
        if (html == null) throw new IllegalArgumentException("the WebView has loaded no page here");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)<(\\w+)[^>]*\\bonclick\\s*=\\s*\"([^\"]*)\"[^>]*>(.*?)</\\1>").matcher(html);
        while (m.find()) {
            if (!text.trim().equals(pageText(m.group(3)).trim()) || nth-- > 0) continue;
            java.util.regex.Matcher call = java.util.regex.Pattern.compile("\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*;?\\s*").matcher(m.group(2));
            Object bridge = call.matches() ? shadowOf(web).getJavascriptInterface(call.group(1)) : null;
            if (bridge == null) throw new IllegalArgumentException("the button's onclick calls no object the app gave: " + m.group(2));
            List<String> args = new java.util.ArrayList<>();
            java.util.regex.Matcher arg = java.util.regex.Pattern.compile("'([^']*)'|\"([^\"]*)\"|([^,\\s]+)").matcher(call.group(3));
            while (arg.find()) args.add(arg.group(1) != null ? arg.group(1) : arg.group(2) != null ? arg.group(2) : arg.group(3));
            for (java.lang.reflect.Method method : bridge.getClass().getMethods())
                if (method.getName().equals(call.group(2)) && method.getParameterCount() == args.size()
                        && method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    Object[] values = new Object[args.size()];
                    for (int i = 0; i < values.length; i++) values[i] = jsValue(args.get(i), method.getParameterTypes()[i]);
                    method.invoke(bridge, values);
                    return;
                }
            throw new IllegalArgumentException(bridge.getClass().getSimpleName() + " has no @JavascriptInterface " + call.group(2) + " of " + args.size());
        }
        throw new IllegalArgumentException("no button " + text + " on the page");
    }

    /** A script value as the engine hands it to a Java parameter of the type. */
    private static Object jsValue(String v, Class<?> type) {
        if (type == int.class) return (int) Double.parseDouble(v);
        if (type == long.class) return (long) Double.parseDouble(v);
        if (type == double.class) return Double.parseDouble(v);
        if (type == boolean.class) return Boolean.parseBoolean(v);
        return "null".equals(v) || "undefined".equals(v) ? null : v;
    }

    /** A URL opened by a browser or another app: the VIEW intent, resolved through the manifest to the screen that takes it. */
    public static Intent link(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        if (taker == null) throw new IllegalArgumentException("no app takes " + url);
        return view.setClassName(taker.activityInfo.packageName, taker.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * A push message as the (Meizu) push service delivers it: its broadcast to the receiver the manifest declares, with
     * the JSON's fields as extras (title, content, extras: an object goes as its JSON text).
     */
    public static void push(String json) {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName()).addCategory(app.getPackageName());
        if (app.getPackageManager().queryBroadcastReceivers(message, 0).isEmpty()) throw new IllegalStateException("the manifest declares no receiver of " + message.getAction());
        for (Map.Entry<String, Object> field : com.alibaba.fastjson.JSON.parseObject(json).entrySet())
            message.putExtra(field.getKey(), field.getValue() instanceof String ? (String) field.getValue() : com.alibaba.fastjson.JSON.toJSONString(field.getValue()));
        app.sendBroadcast(message);
    }

    private static android.app.NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
    }

    private static String title(android.service.notification.StatusBarNotification n) {
        return String.valueOf(n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE));
    }

    /** Taps the shown notification with the title: its intent fires (and an auto-cancel one goes); false when none has it. */
    public static boolean tapNotification(String title) {
        for (android.service.notification.StatusBarNotification n : shadowOf(notifications()).getActiveNotifications()) {
            if (!title.trim().equals(title(n).trim())) continue;
            try {
                n.getNotification().contentIntent.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
            if ((n.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) notifications().cancel(n.getTag(), n.getId());
            return true;
        }
        return false;
    }

    private int toastsShown; // the toasts dump() has printed
    private final List<String> snackbars = new java.util.ArrayList<>(); // the texts of the snackbars shown since
    private final java.util.Set<View> snackbarsSeen = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /** The app's showToast is a snackbar, which comes and goes within a command: each screen notes the ones it lays out. */
    private final Application.ActivityLifecycleCallbacks snackbarWatch = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityPostCreated(Activity a, android.os.Bundle saved) {
            View decor = a.getWindow().getDecorView();
            decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> snackbarsIn(decor));
        }
        @Override public void onActivityCreated(Activity a, android.os.Bundle saved) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle state) { }
        @Override public void onActivityDestroyed(Activity a) { }
    };

    private void snackbarsIn(View v) {
        if (v instanceof com.google.android.material.snackbar.SnackbarContentLayout && snackbarsSeen.add(v))
            snackbars.add(((com.google.android.material.snackbar.SnackbarContentLayout) v).getMessageView().getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) snackbarsIn(((ViewGroup) v).getChildAt(i));
    }

    private void dump() {
        Activity a = top();
        System.out.println("== " + a.getClass().getName() + " \"" + a.getTitle() + "\"");
        dump(a.getWindow().getDecorView(), 0);
        if (dialog() != null) {
            System.out.println("== dialog");
            dump(dialog().getWindow().getDecorView(), 1);
        }
        for (android.service.notification.StatusBarNotification n : shadowOf(notifications()).getActiveNotifications())
            System.out.println("== notification \"" + title(n) + "\" " + n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (android.widget.Toast t : toasts.subList(Math.min(toastsShown, toasts.size()), toasts.size())) // Robolectric keeps a toast's text in its shadow
            System.out.println("(toast \"" + org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(t), "text") + "\")");
        toastsShown = toasts.size();
        for (String text : snackbars) System.out.println("(snackbar \"" + text + "\")");
        snackbars.clear();
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder s = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { s.append(" #" + v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException e) { s.append(" #0x").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(" \"").append(((TextView) v).getText()).append('"');
        else if (v instanceof TextView && ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0) s.append(" hint \"").append(((TextView) v).getHint()).append('"'); // an empty field shows its hint
        if (v instanceof android.widget.Checkable) s.append(((android.widget.Checkable) v).isChecked() ? " [on]" : " [off]");
        if (v.isClickable() && !(v instanceof ViewGroup)) s.append(" [clickable]");
        if (!v.isEnabled()) s.append(" [disabled]");
        System.out.println(s);
        String page = v instanceof android.webkit.WebView ? page((android.webkit.WebView) v) : null;
        if (page != null) // the page's text, as the WebView shows it
            for (String l : pageText(page).split("\n")) if (!l.isBlank()) System.out.println("  ".repeat(depth + 1) + "\"" + l.trim() + "\"");
        if (v instanceof android.webkit.WebView) // the script calls the page was handed since it loaded (a chat's messages)
            for (String call : ((HostWebView) org.robolectric.shadow.api.Shadow.extract(v)).handed()) System.out.println("  ".repeat(depth + 1) + "(handed " + call + ")");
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
