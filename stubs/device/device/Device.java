// Device stand-in for the phone: its GL thread, screen, touch and keys.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.velveno.antsmasher.AndroidLauncher;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.microedition.khronos.opengles.GL10;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

/**
 * Device stand-in: replaces the phone around the game. Starts the launcher activity under
 * Robolectric as the phone would, replaces the phone's GL thread and screen (a thread drawing
 * about 60 frames a second into a GL stand-in), takes taps and the back key, runs the Android
 * main looper in real time and prints what the Android side does (activities started,
 * vibrations, banner, music, finishing). Call it from the Robolectric test thread.
 * System properties: lang (device language, default en); log (Android log: default without
 * V/ and D/ lines, all, false).
 */
public final class Device {
    private static int starts; // in this sandbox (JVM and Robolectric config)
    private final GL10 gl = GlStandIn.create();
    private final List<String> events = new ArrayList<>();
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher activity;
    private AndroidGraphics graphics;
    private Thread glThread;
    private volatile boolean framesOn, created;
    private volatile Throwable crash;
    private boolean finished, wasVibrating, vibrationSeen;
    private int width, height;
    private long lastPump;
    private Object lastVibration;
    private String banner, music = "off";

    /** Runs device.Session through JUnit: the interactive start, commands on stdin. */
    public static void main(String[] args) {
        // exec:exec's class path has the monitor AAR, not its classes.jar; Robolectric's sandbox
        // reads java.class.path, so the unpacked jar is added there.
        String cp = System.getProperty("java.class.path");
        File monitor = new File("target/monitor/classes.jar");
        if (!cp.contains(monitor.getPath()) && monitor.isFile()) {
            System.setProperty("java.class.path", cp + File.pathSeparator + monitor.getAbsolutePath());
        }
        Result r = new JUnitCore().run(Session.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** Starts the app as its launcher icon would; returns once create() has run. */
    public Device start() {
        String lang = System.getProperty("lang", "en"), log = System.getProperty("log", "");
        RuntimeEnvironment.setQualifiers("+" + lang.replaceFirst("^([a-z]{2,3})[-_]([A-Za-z]{2})$", "$1-r$2"));
        Locale.setDefault(Locale.forLanguageTag(lang.replace('_', '-')));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowLog.stream = log.equals("all") ? System.out : log.equals("false") ? null : quietLog();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(AndroidLauncher.class, intent)
                .create().start().resume().visible().windowFocusChanged(true);
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20((GL20) gl);
        width = activity.getResources().getDisplayMetrics().widthPixels;
        height = activity.getResources().getDisplayMetrics().heightPixels;
        lastPump = System.nanoTime();
        framesOn = true;
        glThread = new Thread(this::glLoop, "GLThread stand-in");
        glThread.setDaemon(true);
        glThread.start();
        until(() -> created, 30_000, "create()");
        check(true);
        event("started " + activity.getClass().getName() + " " + width + "x" + height + " lang " + lang);
        if (starts++ > 0) {
            event("note: start " + starts + " in this JVM: the app's static fields keep the last start's values,"
                    + " but Robolectric gave it new, empty SharedPreferences");
        }
        return this;
    }

    /** The phone's GL thread: surface created and changed (create(), resize()), then frames. */
    private void glLoop() {
        try {
            graphics.onSurfaceCreated(gl, null);
            graphics.onSurfaceChanged(gl, width, height);
            created = true;
            for (long next = System.nanoTime(); framesOn; ) {
                graphics.onDrawFrame(gl);
                next += 16_666_667L;
                long sleep = next - System.nanoTime();
                if (sleep > 0) Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
                else if (sleep < -100_000_000L) next = System.nanoTime();
            }
        } catch (Throwable t) {
            crash = t;
            System.out.println("[device] CRASH on the GL thread (frames stopped):");
            t.printStackTrace(System.out);
        }
        created = true;
    }

    /** Taps at screen pixels (x right, y down from the top): down and up on separate frames. */
    public void tap(int x, int y) {
        check(true);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, down, x, y);
        frames(3);
    }

    /** Taps the middle of the visible actor with that name, region, texture or text. */
    public void tapOn(String what) {
        Look.Item i = onGl(() -> Look.take().find(what));
        if (i == null) throw new AssertionError("nothing on screen is " + what + "\n" + look());
        tap(i.centerX(), i.centerY());
    }

    private void touch(int action, long down, int x, int y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        activity.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The back key: down and up to the activity, on separate frames. */
    public void back() {
        check(true);
        long t = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        frames(2);
        activity.dispatchKeyEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        frames(3);
    }

    /** Waits in real time, frames drawn and the main looper running. */
    public void waitSeconds(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        until(() -> System.nanoTime() > end, (long) (seconds * 1000) + 5000, "wait");
    }

    /** Waits until the screen passes the test, up to seconds; returns that look. */
    public Look waitFor(Predicate<Look> test, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        for (Look l = onGl(Look::take); ; l = onGl(Look::take)) {
            if (test.test(l)) return l;
            if (System.nanoTime() > end) throw new AssertionError("waited " + seconds + " s in vain:\n" + l);
            waitSeconds(0.1);
        }
    }

    /** The screen listing: the current Screen's class, then each visible actor and where it is. */
    public String look() {
        return onGl(() -> Look.take().toString());
    }

    /** Runs c on the GL thread between frames (as Gdx.app.postRunnable) and returns its result. */
    public <T> T onGl(Callable<T> c) {
        check(true);
        FutureTask<T> task = new FutureTask<>(c);
        activity.postRunnable(task);
        until(task::isDone, 10_000, "the GL thread");
        check(true);
        try {
            return task.get();
        } catch (Exception e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
    }

    public AndroidLauncher launcher() {
        return activity;
    }

    public AndroidGraphics graphics() {
        return graphics;
    }

    /** True once the activity has finished and been destroyed. */
    public boolean finished() {
        return finished;
    }

    /** What the Android side did so far, as printed. */
    public List<String> events() {
        return new ArrayList<>(events);
    }

    /** Ends the app as the system does after finish(), then the GL thread. */
    public void stop() {
        if (activity != null && !finished && crash == null && framesOn) {
            activity.finish();
            pause(5);
        }
        framesOn = false;
        if (crash == null && activity != null) shadowOf(Looper.getMainLooper()).idle();
        try {
            if (glThread != null) glThread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void frames(int n) {
        long goal = graphics.getFrameId() + n;
        until(() -> graphics.getFrameId() >= goal, 5000, "frames");
    }

    /** Pumps until done, the app finished (a tap may end it) or ms passed; throws on a crash. */
    private void until(BooleanSupplier done, long ms, String what) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && !finished) {
            pause(2);
            check(false);
            if (System.currentTimeMillis() > end) throw new IllegalStateException(what + ": no answer in " + ms + " ms");
        }
    }

    private void check(boolean running) {
        if (crash != null) throw new IllegalStateException("the game crashed", crash);
        if (running && finished) throw new IllegalStateException("the activity has finished");
    }

    /** Sleeps ms, moves the main looper on by the real time passed, and reports changes. */
    private void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        long passed = (System.nanoTime() - lastPump) / 1_000_000;
        lastPump += passed * 1_000_000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passed));
        watch();
    }

    private void event(String s) {
        events.add(s);
        System.out.println("[device] " + s);
    }

    private void watch() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            StringBuilder line = new StringBuilder("activity started: " + i.getAction() + " " + i.getDataString());
            Bundle extras = i.getExtras(); // a copy each call
            if (extras != null) {
                for (String key : new TreeSet<String>(extras.keySet())) {
                    line.append(' ').append(key).append('=').append(extras.get(key));
                }
            }
            event(line.toString());
        }
        ShadowVibrator v = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class));
        Object last = v.getVibrationAttributesFromLastVibration();
        // The GL thread may still be recording the vibration: its length is read a poll later, and
        // what it records meanwhile belongs to the same vibration.
        boolean seen = v.isVibrating() && !wasVibrating || last != null && last != lastVibration;
        if (vibrationSeen) {
            event("vibration " + v.getMilliseconds() + " ms");
            seen = false;
        }
        vibrationSeen = seen;
        wasVibrating = v.isVibrating();
        lastVibration = last;
        View view = activity.bannerManager == null ? null : activity.bannerManager.bannerView;
        String b = view == null ? null : view.getVisibility() == View.VISIBLE ? "VISIBLE"
                : view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE";
        if (b != null && !b.equals(banner)) event("banner " + b);
        banner = b;
        String m = "off"; // on while a libGDX Music's MediaPlayer plays
        Object musics = field(activity.getAudio(), "musics");
        if (musics instanceof List) {
            synchronized (musics) {
                for (Object music : (List<?>) musics) {
                    Object p = field(music, "player");
                    if (p instanceof MediaPlayer
                            && shadowOf((MediaPlayer) p).getState() == ShadowMediaPlayer.State.STARTED) m = "on";
                }
            }
        }
        if (!m.equals(music)) event("music " + m);
        music = m;
        if (activity.isFinishing() && !finished && crash == null) {
            event("activity finishing");
            finished = true;
            controller.pause().stop().destroy(); // frames go on: onPause waits for them
            event("activity destroyed");
            framesOn = false;
        }
    }

    /** The value of the field named name (any class up, any access), or null. */
    static Object field(Object o, String name) {
        for (Class<?> c = o == null ? null : o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** Android log lines to stdout, but for V/ and D/ ones. */
    private static PrintStream quietLog() {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        return new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                line.write(b);
                if (b != '\n') return;
                String s = line.toString(StandardCharsets.UTF_8);
                if (!s.matches("[VD]/.*\\R")) System.out.print(s);
                line.reset();
            }
        }, true);
    }
}
