/*
 * Walks the welcome flow one screen per test, with stub content loaded first: Pagenum1 leads to
 * Pagenum2, then Pagenum4, Pagenum5, Pagenum3 and finally the tip list. Each story screen types
 * its text and shows its button only when typing ends. typeThenTap checks that order, taps the
 * button and reads which screen opens within six seconds. Two steps pass through an interstitial
 * attempt that ends with its dialog closed, and a static test-status flag on Page_TheSplash hides
 * the final button.
 */
package com.selsatro.myapplicationguidepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class WelcomeScreensTest extends GuideTestBase {

    @Before
    public void loadContent() throws Exception {
        loadStubContent();
    }

    /** Waits for the screen to type its text and show its button, then taps it; returns what opens. */
    static String typeThenTap(Activity screen, int textId, int buttonId, String text) throws Exception {
        TextView typed = screen.findViewById(textId);
        View button = screen.findViewById(buttonId);
        // The button starts hidden and appears only after typing, which may take up to eight
        // seconds.
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(waitFor(() -> button.getVisibility() == View.VISIBLE, 8000));
        // By the time the button shows, the whole text must be on screen, not a partial one.
        assertEquals(text, typed.getText().toString());
        button.performClick();
        // Six seconds allows for steps that first try an interstitial, whose failure is posted to
        // the main looper before the next screen starts.
        return startedName(startedWithin(Duration.ofSeconds(6)));
    }

    @Test
    public void welcomeTypesItsTextThenOpensTheFirstStory() throws Exception {
        Pagenum1 screen = open(Pagenum1.class, null);
        assertEquals("Pagenum2", typeThenTap(screen, R.id.textView1, R.id.next1, Page_TheSplash.welcomeentry));
        // Pagenum1 also finishes itself after starting Pagenum2.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstStoryLeadsThroughAnInterstitialToTheSecond() throws Exception {
        Pagenum2 screen = open(Pagenum2.class, null);
        assertEquals("Pagenum4", typeThenTap(screen, R.id.typeWriterView, R.id.btn, Page_TheSplash.welcometxt0));
        // The dialog shown for the interstitial attempt is closed once Pagenum4 has started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void secondStoryTypesOnceTheNativeAdRequestEndsThenOpensTheThird() throws Exception {
        Pagenum4 screen = open(Pagenum4.class, null);
        // The native ad loader reports failure on a later main-looper turn, and only after that
        // does the typing begin.
        assertEquals("Pagenum5", typeThenTap(screen, R.id.typeWriterView, R.id.btn, Page_TheSplash.welcometxt));
    }

    @Test
    public void thirdStoryLeadsThroughAnInterstitialToTheReadyScreen() throws Exception {
        Pagenum5 screen = open(Pagenum5.class, null);
        assertEquals("Pagenum3", typeThenTap(screen, R.id.typeWriterView, R.id.btn, Page_TheSplash.welcometxt2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void readyScreenOpensTheTipList() throws Exception {
        Pagenum3 screen = open(Pagenum3.class, null);
        View next = screen.findViewById(R.id.next8);
        // act3 shows within three seconds, and the next button shows with it.
        assertTrue(waitFor(() -> screen.findViewById(R.id.act3).getVisibility() == View.VISIBLE, 3000));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // Read without waiting, so the tip list starts straight from the click, with no
        // interstitial step.
        assertEquals("Page_all_tips", startedName(nextStarted()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void readyScreenKeepsItsButtonHiddenInTestStatus() throws Exception {
        // teststatus is a string flag; with "true", act3 still appears but next8 stays GONE.
        Page_TheSplash.teststatus = "true";
        Pagenum3 screen = open(Pagenum3.class, null);
        assertTrue(waitFor(() -> screen.findViewById(R.id.act3).getVisibility() == View.VISIBLE, 3000));
        assertEquals(View.GONE, screen.findViewById(R.id.next8).getVisibility());
    }
}
