/*
 * Each test gets a fresh app. The code clears the shared static state, serves a JSON document from
 * an in-process HTTP server on a free loopback port, and points Page_TheSplash.url at it. Screens
 * run either by turning the main looper in small real-time steps (waitFor) or by jumping its clock
 * (startedWithin). Started screens are read from Robolectric's record of started intents.
 */
package com.selsatro.myapplicationguidepro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Serves a content document on 127.0.0.1 and runs the app's looper in step with real time. */
@RunWith(RobolectricTestRunner.class)
public abstract class GuideTestBase {
    HttpServer server;

    /**
     * The screens keep their values in static fields, which can outlive a test in the same JVM, so
     * each test starts from these values.
     */
    @Before
    public void resetApp() throws Exception {
        Page_TheSplash.teststatus = "";
        Page_TheSplash.review = "";
        Page_TheSplash.niche = "none";
        Page_TheSplash.music = null;
        Page_TheSplash.fontxt = null;
        Page_TheSplash.length = 0;
        Page_TheSplash.TitlePre_Array = null;
        Page_TheSplash.launchMusic = null;
        Page_all_tips.tapCount = 0;
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    static String stubDocument() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/content/guide.json")), StandardCharsets.UTF_8);
    }

    void serve(String document) throws Exception {
        serve(document, Integer.MAX_VALUE);
    }

    /** Answers the first requests with the document, and each one after them with a server error. */
    void serve(String document, int answers) throws Exception {
        // A second call within one test replaces the running server.
        if (server != null) server.stop(0);
        byte[] body = document.getBytes(StandardCharsets.UTF_8);
        // The count sits in a one-element array so the handler lambda can change it.
        int[] requests = {0};
        // Port 0 lets the system choose a free port, which is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Example: with answers 1, the first request gets the document and every later one
            // gets a 500 with no body.
            if (requests[0]++ >= answers) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Page_TheSplash.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/guide.json";
    }

    /** Runs the splash against the document until it opens the welcome screen, or gives up. */
    ActivityController<Page_TheSplash> splash(String document) throws Exception {
        serve(document);
        ActivityController<Page_TheSplash> splash = Robolectric.buildActivity(Page_TheSplash.class).setup();
        // The controller is returned even on timeout, so a test can check that the splash stayed
        // open.
        waitFor(() -> splash.get().isFinishing(), 5000);
        return splash;
    }

    /** Loads the stub content through the splash, as the app does before every other screen. */
    void loadStubContent() throws Exception {
        splash(stubDocument());
        // The music address is known only now, and the shadow player needs media info registered
        // for it before it can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Page_TheSplash.music), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // This consumes the splash's start of the welcome screen, so later reads see only what the
        // test's own screens start.
        nextStarted();
    }

    static boolean waitFor(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        // A condition that is already true returns at once, with no looper time passed. Each step
        // sleeps 10 ms of real time so background replies can arrive, then moves the looper 10 ms
        // so posted work runs.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return true;
    }

    /** The next activity the app started, waiting for it as long as a screen's timers may take. */
    static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The array carries the intent out of the lambda. The method returns null if nothing
        // starts within 10 s.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return started[0];
    }

    /** Moves the main looper's clock on at once, so only what the main thread runs has happened. */
    static Intent startedWithin(Duration time) {
        // There is no sleep, so replies from background threads have no real time in which to
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String startedName(Intent intent) {
        // Classes in the app package have short names starting with a dot, which is dropped.
        // Example: ".Pagenum1" becomes "Pagenum1".
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
