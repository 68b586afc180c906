// The start command's host, not part of the app: under Robolectric it plays the device. It serves
// the content stand-in on 127.0.0.1, starts the launcher activity, runs the main looper in step
// with real time, creates the activities the app starts and finishes those it finishes, does the
// taps given on the command line, prints what each screen shows and saves it as a PNG.
package com.selsatro.myapplicationguidepro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Robolectric runs this class as a single test. Native graphics makes View.draw paint real pixels
 * into bitmaps. The qualifiers fix a 360 by 640 dp screen, so every saved PNG has the same size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Device {
    /**
     * run puts this port in Page_TheSplash.url and serve listens on it. If the port is already
     * taken, serve never connects and throws once its retries run out.
     */
    static final int PORT = 8765;
    /**
     * play returns once no tap is left and nothing has changed for QUIET_MS. A tap whose target
     * stays off screen for TAP_GIVE_UP_MS is dropped, so the taps after it still run.
     */
    static final long QUIET_MS = 4000, TAP_GIVE_UP_MS = 30000;

    /**
     * Controllers are kept in start order, and the last one is the screen on top. Only start adds
     * to the list and only startAndFinish removes from it.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Each entry is a view id name, or "name:position" for an item in a list. Taps are consumed
     * from the front in the order they were given.
     */
    final Deque<String> taps = new ArrayDeque<>();
    Application app;
    /**
     * pending is the latest screen text and shown is the latest printed one. tap runs only when
     * they match, so every tap happens after the screen it acts on has been printed.
     */
    String shown = "", pending = "";
    /**
     * These hold currentTimeMillis values. A tapWaitSince of 0 means no tap attempt is under way.
     */
    long pendingSince, lastPrint, lastChange, tapWaitSince;
    /**
     * This counter numbers the saved files 01, 02 and so on, in the order they were saved.
     */
    int screens;
    /**
     * display reuses this bitmap on every pass and replaces it only when the decor view changes
     * size.
     */
    Bitmap frame;

    /**
     * The security manager throws this when the app calls System.exit. The exit then unwinds to
     * the catch in run instead of stopping the JVM, and its own type tells it apart from other
     * security failures.
     */
    static class ProcessEnded extends SecurityException {
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // frames come as the clock moves, not all at once when the looper idles
        ShadowChoreographer.setPaused(true);
        // Taps are split on whitespace. Splitting an empty property yields one empty string, which
        // the isEmpty check skips. Example: "menu list:3" queues "menu" and then "list:3".
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (!tap.isEmpty()) taps.add(tap);
        }
        // listFiles returns null while the folder does not exist yet. Clearing old screens makes
        // the numbering of this run start at 01.
        File[] old = new File("target/screens").listFiles();
        for (File file : old == null ? new File[0] : old) file.delete();
        Process server = serve(System.getProperty("content", "stubs/content"));
        // checkExit turns System.exit into ProcessEnded. checkPermission allows everything else,
        // so installing the manager changes nothing beyond exits.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ProcessEnded();
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // This is set before the first activity is built, so every screen the app opens sees
            // the local server's address.
            Page_TheSplash.url = "http://127.0.0.1:" + PORT + "/guide.json";
            if (Boolean.getBoolean("offline")) {
                // With no active network info, the app sees no connection at all.
                shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            }
            // This is the same intent the launcher would send, so the app starts at its launcher
            // activity.
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            play();
        } catch (ProcessEnded e) {
            System.out.println("-- the app ended the process");
        } finally {
            System.setSecurityManager(null);
            server.destroy();
        }
    }

    Process serve(String folder) throws Exception {
        // python3 must be on the path. The server's output is discarded so it does not mix with
        // the printed screens.
        Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(PORT),
                "--bind", "127.0.0.1", "--directory", folder)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The loop tries to connect up to 100 times, 50 ms apart, for about 5 s. The first
        // connection that succeeds shows the server is listening.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                System.out.println("-- serving " + folder + " on 127.0.0.1:" + PORT);
                return server;
            } catch (Exception notYet) {
                Thread.sleep(50);
            }
        }
        server.destroy();
        throw new IllegalStateException("the content server did not start");
    }

    void play() throws Exception {
        long last = System.nanoTime();
        lastChange = System.currentTimeMillis();
        while (true) {
            Thread.sleep(15);
            long now = System.nanoTime();
            // Each pass moves the looper on by the real time that has passed since the last one.
            // App timers and animations therefore run at about real speed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            // Activities are started and finished first, so that display, show and tap all see the
            // current top. tap comes after show because it needs the screen to have been printed.
            boolean changed = startAndFinish();
            display();
            changed |= show();
            changed |= tap();
            long time = System.currentTimeMillis();
            if (changed) lastChange = time;
            // An empty stack means the app finished its last activity.
            if (stack.isEmpty()) {
                System.out.println("-- no activity left");
                return;
            }
            // While taps remain, the loop keeps going. Each tap's wait is bounded by
            // TAP_GIVE_UP_MS.
            if (taps.isEmpty() && time - lastChange > QUIET_MS) return;
        }
    }

    /** Draws the current screen as a display would, so that what slides on draws (the drawer) moves. */
    void display() {
        if (stack.isEmpty()) return;
        View root = top().get().getWindow().getDecorView();
        // A width of 0 means the view is not laid out yet. View animations are skipped for the
        // same reason given on save.
        if (root.getWidth() == 0 || animating(root)) return;
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
    }

    /** Creates each activity the app started, prints each intent that leaves it, closes the finished. */
    boolean startAndFinish() {
        boolean changed = false;
        Intent intent;
        // This drains every intent Robolectric has recorded since the last pass.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            // Only explicit intents for this package become activities. Implicit ones, such as a
            // share with EXTRA_TEXT, are only printed.
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                start(intent);
            } else {
                System.out.println("-> intent leaves the app: action=" + intent.getAction() + " data=" + intent.getData()
                        + " text=" + intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        // The walk goes from the top down, so removing index i leaves every lower index valid.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing()) continue;
            changed = true;
            // Whether the controller is on top must be read before it is removed.
            boolean top = i == stack.size() - 1;
            stack.remove(i);
            // The order follows Android: pause the leaving top, restart and resume the activity
            // now uncovered, then stop and destroy the leaving one. A finished activity below the
            // top only gets stop and destroy.
            if (top) {
                controller.pause();
                if (!stack.isEmpty()) top().restart().resume();
            }
            controller.stop().destroy();
        }
        return changed;
    }

    void start(Intent intent) {
        // Robolectric's player can only prepare a source that has media info registered. The music
        // address exists only after the app has loaded it, so registration repeats on every start.
        if (Page_TheSplash.music != null) {
            // long enough to outlast a run: Robolectric's player spins when a looping track ends
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Page_TheSplash.music), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : top();
        // The covered activity is paused before the new one is set up and stopped after it, as on
        // a device. One that is already finishing is left to startAndFinish.
        if (below != null && !below.get().isFinishing()) below.pause();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the new activity through create, start, post-create and resume, and
            // makes it visible.
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.get().isFinishing()) below.stop();
    }

    /**
     * The caller must make sure the stack is not empty; otherwise get throws
     * IndexOutOfBoundsException.
     */
    ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Does the next tap once its target is on screen. */
    boolean tap() {
        // the user taps what the screen shows, so each screen is printed first
        if (taps.isEmpty() || stack.isEmpty() || !shown.equals(pending)) return false;
        // The tap is peeked, not removed, so it stays queued until it succeeds or is given up.
        String tap = taps.peek();
        long time = System.currentTimeMillis();
        // The first attempt starts the give-up clock, and success or giving up resets it to 0.
        if (tapWaitSince == 0) tapWaitSince = time;
        if (tryTap(tap)) {
            System.out.println("-> tap " + tap);
            taps.poll();
            tapWaitSince = 0;
            return true;
        }
        // Example: a tap on an id that never appears is retried every pass for 30 s, then dropped,
        // and the next tap is tried.
        if (time - tapWaitSince > TAP_GIVE_UP_MS) {
            System.out.println("-- gave up on tap " + tap + ": not on screen");
            taps.poll();
            tapWaitSince = 0;
        }
        return false;
    }

    boolean tryTap(String tap) {
        Dialog dialog = dialog();
        // A shown dialog takes the taps instead of the activity beneath it.
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().get().getWindow().getDecorView();
        String[] parts = tap.split(":");
        // The name is looked up first among the app's ids, then among the platform's, such as an
        // alert's button1. An unknown name fails every try until the tap is given up.
        int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(parts[0], "id", "android");
        if (id == 0) return false;
        View view = root.findViewById(id);
        // For "list:3", the code looks for the holder at adapter position 3. If it is not laid
        // out, the list scrolls there and the tap is retried on a later pass.
        if (parts.length == 2 && view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            int position = Integer.parseInt(parts[1]);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                list.scrollToPosition(position);
                return false;
            }
            view = holder.itemView;
        }
        // Only a shown, enabled view with a click listener is clicked, as a user could.
        if (view != null && view.isShown() && view.isEnabled() && view.hasOnClickListeners()) {
            return view.performClick();
        }
        // Otherwise the id is tried as a menu item in an open navigation drawer. Every
        // NavigationView must sit directly in a DrawerLayout, or the cast throws.
        for (NavigationView navigation : find(root, NavigationView.class)) {
            Menu menu = navigation.getMenu();
            DrawerLayout drawer = (DrawerLayout) navigation.getParent();
            if (menu.findItem(id) != null && drawer.isDrawerOpen(navigation)) {
                return menu.performIdentifierAction(id, 0);
            }
        }
        return false;
    }

    /** Prints and saves the screen once it has settled, or every second while it keeps changing. */
    boolean show() {
        if (stack.isEmpty()) return false;
        Activity activity = top().get();
        Dialog dialog = dialog();
        // The text starts with the activity's simple name. Dialog texts follow under a "[dialog]"
        // line, indented further.
        StringBuilder text = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), text, "   ");
        if (dialog != null) {
            text.append("   [dialog]\n");
            texts(dialog.getWindow().getDecorView(), text, "     ");
        }
        String now = text.toString();
        long time = System.currentTimeMillis();
        // changed compares against pending, the last text seen, not the last text printed.
        boolean changed = !now.equals(pending);
        if (changed) {
            pending = now;
            pendingSince = time;
        }
        // Example: text that changes every 100 ms is never steady for 300 ms, so it prints about
        // once a second. Text that stops changing prints 300 ms after its last change.
        if (!now.equals(shown) && (time - pendingSince > 300 || time - lastPrint > 1000)) {
            System.out.print(now);
            shown = now;
            lastPrint = time;
            save(activity, dialog);
        }
        return changed;
    }

    /** The newest dialog showing over the current screen. */
    Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest dialogs come last, so the walk goes backwards. Unwrapping wrapper contexts
        // reaches the owning activity, so only a dialog of the top activity that is still showing
        // counts.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && context == top().get()) return dialogs.get(i);
        }
        return null;
    }

    /**
     * The walk is depth-first in child order. A view that is not VISIBLE hides its whole subtree.
     * Newlines become spaces so that each text takes one line.
     */
    static void texts(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText().toString().replace("\n", " ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out, indent);
            }
        }
    }

    /**
     * This is true if any view in the tree has a view Animation attached.
     */
    static boolean animating(View view) {
        if (view.getAnimation() != null) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (animating(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * The search is depth-first and includes the root itself.
     */
    static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Saves the screen as a PNG, unless a view animation runs: drawing would take over its clock. */
    void save(Activity activity, Dialog dialog) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || animating(root)) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // The screen is dimmed with black at alpha 120 of 255, and the dialog is centred.
            // Example: a 1080-wide root and a 900-wide box shift the box right by 90.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        // screens is incremented before use, so the first file is named like
        // "01-Page_TheSplash.png".
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write is printed and does not stop the run.
            System.out.println("-- could not save " + file + ": " + e);
        }
    }
}
