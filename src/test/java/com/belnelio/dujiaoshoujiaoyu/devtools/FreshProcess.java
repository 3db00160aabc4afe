package com.belnelio.dujiaoshoujiaoyu.devtools;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * What a new process of the app starts from, for the tests: they run one after another in one Robolectric sandbox
 * (one class loader), where the app's static fields would carry over from test to test. At the end of a test the
 * app's own threads are let finish, the process's chat socket closes, the libraries' singletons that hold the old
 * application or its screens are dropped, and every static field of the app's own classes (src/main/java and stubs/src) is set
 * again as its class initializer sets it, run anew on a copy of the class.
 */
public final class FreshProcess {
    /** The app's own classes, with those of them that have static fields a run can change; found once. */
    private static Set<String> own;
    private static List<String> withStatics;

    private FreshProcess() {
    }

    /** Ends the test's process (LaunchSession.endProcess) and leaves the app's statics as a new process has them. */
    public static void end() throws Exception {
        LaunchSession.endProcess();
        ClassLoader loader = FreshProcess.class.getClassLoader();
        find(loader);
        appThreadsEnd();
        socket.SocketClient.Holder.INSTANCE.disconnect();
        Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        com.bumptech.glide.Glide.tearDown();
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null); // no snackbar of the old process is still the one shown, which a new one would wait behind
        for (String name : withStatics) {
            Class<?> c = Class.forName(name, false, loader);
            if (initialized(c)) renewStatics(c);
        }
    }

    /** Waits (a minute at most) for the threads of the app's own classes (downloads, uploads) to end. */
    private static void appThreadsEnd() throws InterruptedException {
        long end = System.nanoTime() + 60_000_000_000L;
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (own.contains(t.getClass().getName())) t.join(Math.max(1, (end - System.nanoTime()) / 1_000_000));
    }

    private static void find(ClassLoader loader) throws IOException {
        if (own != null) return;
        own = new HashSet<>();
        withStatics = new ArrayList<>();
        Path classes = Paths.get("target/classes");
        Set<String> sources = new HashSet<>();
        for (String dir : List.of("src/main/java", "stubs/src"))
            try (Stream<Path> files = Files.walk(Paths.get(dir))) {
                files.map(f -> Paths.get(dir).relativize(f).toString()).filter(f -> f.matches(".*\\.(java|kt)"))
                        .forEach(f -> sources.add(f.replaceAll("\\.(java|kt)$", "")));
            }
        try (Stream<Path> files = Files.walk(classes)) {
            files.map(f -> classes.relativize(f).toString()).filter(f -> f.endsWith(".class")).forEach(f -> {
                String top = f.replaceAll("(\\$.*)?\\.class$", "");
                if (sources.contains(top) || sources.contains(top.replaceAll("Kt$", "")))
                    own.add(f.replaceAll("\\.class$", "").replace('/', '.'));
            });
        }
        for (String name : own) {
            try {
                Class<?> c = Class.forName(name, false, loader);
                if (c.isEnum() || c.isInterface()) continue;
                for (Field f : c.getDeclaredFields())
                    if (changes(f)) {
                        withStatics.add(name);
                        break;
                    }
            } catch (LinkageError | ClassNotFoundException e) {
                // a class that doesn't load here never ran
            }
        }
    }

    /** A static field that a run can change: any but a constant (a final primitive or string). */
    private static boolean changes(Field f) {
        int m = f.getModifiers();
        return Modifier.isStatic(m) && !(Modifier.isFinal(m) && (f.getType().isPrimitive() || f.getType() == String.class));
    }

    private static Method shouldBeInitialized;
    private static Object unsafe;

    /** Whether the class has been initialized in this sandbox (else its statics are as a new process has them). */
    private static boolean initialized(Class<?> c) throws ReflectiveOperationException {
        if (unsafe == null) {
            Class<?> u = Class.forName("sun.misc.Unsafe");
            Field f = u.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            unsafe = f.get(null);
            shouldBeInitialized = u.getMethod("shouldBeInitialized", Class.class);
        }
        return !(Boolean) shouldBeInitialized.invoke(unsafe, c);
    }

    /**
     * Sets each static field of the class to what its initializer gives on a copy of the class: a field anew, a kept
     * collection or map refilled, a kept singleton of the app given the fields of a new one.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void renewStatics(Class<?> c) throws Exception {
        Class<?> fresh;
        try {
            fresh = copy(c);
        } catch (LinkageError e) {
            System.err.println("(fresh process: the statics of " + c.getName() + " stay: " + e + ")");
            return;
        }
        for (Field f : c.getDeclaredFields()) {
            if (!changes(f)) continue;
            Field first = fresh.getDeclaredField(f.getName());
            f.setAccessible(true);
            first.setAccessible(true);
            Object now = f.get(null), value = first.get(null);
            if (value != null && value.getClass().getClassLoader() == fresh.getClassLoader()) {
                if (value.getClass() != fresh) continue; // an object of a nested class or lambda of the copy: the class's own stays
                value = newInstance(c); // the class's own singleton
            }
            if (!Modifier.isFinal(f.getModifiers())) {
                f.set(null, value);
            } else if (now instanceof Collection) {
                ((Collection) now).clear();
                ((Collection) now).addAll((Collection) value);
            } else if (now instanceof Map) {
                ((Map) now).clear();
                ((Map) now).putAll((Map) value);
            } else if (now != null && own.contains(now.getClass().getName())) {
                Object renewed = newInstance(now.getClass());
                for (Class<?> k = now.getClass(); renewed != null && own.contains(k.getName()); k = k.getSuperclass())
                    for (Field g : k.getDeclaredFields())
                        if (!Modifier.isStatic(g.getModifiers())) {
                            g.setAccessible(true);
                            g.set(now, g.get(renewed));
                        }
            }
        }
    }

    /** A new instance through the class's constructor without arguments, or null. */
    private static Object newInstance(Class<?> c) {
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The class defined again from its bytes in a loader of its own, with its nested classes (which its initializer
     * may name), the rest from the sandbox; initialized.
     */
    private static Class<?> copy(Class<?> c) throws ClassNotFoundException {
        ClassLoader sandbox = c.getClassLoader();
        ClassLoader loader = new ClassLoader(sandbox) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(c.getName()) && !name.startsWith(c.getName() + "$")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> k = findLoadedClass(name);
                    if (k != null) return k;
                    try (InputStream in = sandbox.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        return Class.forName(c.getName(), true, loader);
    }
}
