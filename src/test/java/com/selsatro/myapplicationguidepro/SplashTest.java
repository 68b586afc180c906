/*
 * The splash is run against the guide.json document and variations of it, and the tests check what
 * it stores in Page_TheSplash and which screen it opens. Each variation changes one entry and is
 * served through GuideTestBase. The tests address settings by their index in app_info, so the
 * order of settings in guide.json matters to them.
 */
package com.selsatro.myapplicationguidepro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends GuideTestBase {

    @Test
    public void loadsSettingsAndTipsThenCountsUpToTheWelcomeScreen() throws Exception {
        ActivityController<Page_TheSplash> splash = splash(stubDocument());

        assertTrue(splash.get().isFinishing());
        // After the count ends, the text reads "100 %", progressb is shown and progressBar is
        // gone.
        assertEquals("100 %", ((TextView) splash.get().findViewById(R.id.text_View)).getText().toString());
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.progressb).getVisibility());
        assertEquals(View.GONE, splash.get().findViewById(R.id.progressBar).getVisibility());
        assertEquals("Pagenum1", startedName(nextStarted()));
        assertEquals("Welcome!", Page_TheSplash.welcomeentry);
        assertEquals("demo-app-key", Page_TheSplash.appkey);
        assertEquals("caskanaual.ttf", Page_TheSplash.fontxt);
        assertEquals("http://127.0.0.1:8765/music.wav", Page_TheSplash.music);
        assertEquals(8, Page_TheSplash.length);
        assertEquals("Ask friends", Page_TheSplash.TitlePre_Array[7]);
        assertEquals("http://127.0.0.1:8765/images/tip7.png", Page_TheSplash.ImgPre_Array[7]);
    }

    @Test
    public void offlineShowsOnlyTheExitDialogAndOkEndsTheProcess() throws Exception {
        // The network must be gone before the splash is created.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        Page_TheSplash splash = Robolectric.buildActivity(Page_TheSplash.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // button2 is the alert's negative button. Its being gone leaves only OK.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.button2).getVisibility());
        // Offline, the splash stores no music player and no preferences, and niche keeps its reset
        // value.
        assertNull(Page_TheSplash.launchMusic);
        assertNull(Page_TheSplash.preferences);
        assertEquals("none", Page_TheSplash.niche);

        // The manager records the exit status and throws instead of stopping the JVM. The previous
        // manager is restored in finally.
        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs anything the click posted.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        // OK must exit with status 0 and finish the splash.
        assertEquals(0, exitStatus[0]);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedSettingsOrContentRequestShowsTheExitDialog() throws Exception {
        // With answered 0 the first request fails. With answered 1 the first succeeds and the
        // second fails. Dialogs from the earlier pass stay in the shown list, hence answered + 1.
        for (int answered = 0; answered < 2; answered++) {
            serve(stubDocument(), answered);
            Page_TheSplash splash = Robolectric.buildActivity(Page_TheSplash.class).setup().get();
            int shown = answered + 1;
            assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().size() == shown, 5000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("No Internet Connection", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            assertFalse(splash.isFinishing());
        }
        // Neither run reached the tips, so the count keeps its reset value.
        assertEquals(0, Page_TheSplash.length);
    }

    @Test
    public void nicheChoosesFontsAndMusicIgnoringCaseWithTheDefaultForAnyOther() throws Exception {
        // Each row gives the niche as written, the text font, the button font, and the key of the
        // music entry expected. "sports" stands for any niche not listed, which gets the defaults.
        String[][] cases = {
                {"HORROR", "horrkanaor.ttf", "horrkanaorbtn.ttf", "horromusic"},
                {"Casual", "caskanaual.ttf", "casualkanabtn.ttf", "casualmusic"},
                {"action", "actikanaon.ttf", "actkanaionbtn.otf", "actionmusic"},
                {"kids", "kikanad.ttf", "kidbkanatn.ttf", "kidsmusic"},
                {"sports", "caskanaual.ttf", "casualkanabtn.ttf", "defaultmusic"}};
        for (String[] c : cases) {
            JSONObject document = new JSONObject(stubDocument());
            JSONArray info = document.getJSONArray("app_info");
            // Index 12 holds the niche and 13 to 17 hold the music entries. Each music value is
            // rebuilt from its own key, so the stored address shows which entry was chosen.
            info.put(12, new JSONObject().put("niche", c[0]));
            for (int i = 13; i <= 17; i++) {
                String key = info.getJSONObject(i).keys().next();
                info.put(i, new JSONObject().put(key, "http://music/" + key));
            }
            // The base class resets music only before each test, not before each case.
            Page_TheSplash.music = null;

            assertTrue(c[0], splash(document.toString()).get().isFinishing());
            assertArrayEquals(new String[] {c[1], c[2], "http://music/" + c[3]},
                    new String[] {Page_TheSplash.fontxt, Page_TheSplash.fontbtn, Page_TheSplash.music});
        }
    }

    @Test
    public void aSettingMissingItsKeyLeavesTheSplashWhereItIs() throws Exception {
        JSONObject document = new JSONObject(stubDocument());
        // Setting 10 is replaced by an entry under a different key.
        document.getJSONArray("app_info").put(10, new JSONObject().put("app-key", "x"));

        ActivityController<Page_TheSplash> splash = splash(document.toString());

        // The splash stays open: progressb is never shown, nothing is started and no tips are
        // stored.
        assertFalse(splash.get().isFinishing());
        assertEquals(View.GONE, splash.get().findViewById(R.id.progressb).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, Page_TheSplash.length);
    }

    @Test
    public void aTipMissingItsKeyStillAdvancesWithEmptySlotsFromThatTipOn() throws Exception {
        JSONObject document = new JSONObject(stubDocument());
        // Only the text of tip 2 is removed.
        document.getJSONArray("content_app").getJSONObject(2).remove("text");

        assertTrue(splash(document.toString()).get().isFinishing());

        // The count stays at 8 and tip 2 keeps its title. Its content and every tip from 3 on stay
        // null, yet the welcome screen still opens.
        assertEquals(8, Page_TheSplash.length);
        assertEquals("Watch the map", Page_TheSplash.TitlePre_Array[1]);
        assertEquals("Save often", Page_TheSplash.TitlePre_Array[2]);
        assertNull(Page_TheSplash.Content_Array[2]);
        assertNull(Page_TheSplash.TitlePre_Array[3]);
        assertEquals("Pagenum1", startedName(nextStarted()));
    }
}
