/*
 * Drives the tip list, the tip detail, the side drawer and the rating prompt under Robolectric,
 * with stub content loaded before each test. Taps go through tapItem, which expects a dialog first
 * and then the next screen. The interstitial never actually appears, because the ad stub only
 * reports a failed show, and it posts that report to the main looper. Several tests steer the
 * screens by writing static fields on Page_TheSplash and reading its shared preferences and
 * Page_all_tips.tapCount, so those values carry state from screen to screen within a test.
 */
package com.selsatro.myapplicationguidepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class TipsTest extends GuideTestBase {

    @Before
    public void loadContent() throws Exception {
        loadStubContent();
    }

    /**
     * Taps the item at the given adapter position of the given list and checks that a dialog is up
     * straight after the click. It then returns the intent of the screen started within four
     * seconds. The row must already be bound: findViewHolderForAdapterPosition gives null for a
     * position that is not laid out, and the click would then throw.
     */
    static Intent tapItem(Page_all_tips list, int listId, int position) throws Exception {
        RecyclerView view = list.findViewById(listId);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return startedWithin(Duration.ofSeconds(4));
    }

    @Test
    public void tipListShowsEveryTipAndOpensTheTappedOneWithOrWithoutAnInterstitial() throws Exception {
        Page_all_tips list = open(Page_all_tips.class, null);
        RecyclerView vertical = list.findViewById(R.id.recyclerView);
        assertEquals(8, vertical.getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) list.findViewById(R.id.recyclerViewHoriz)).getAdapter().getItemCount());
        // Reading the title from the bound row shows that rows are already laid out when open
        // returns, which tapItem relies on.
        assertEquals("Watch the map", ((TextView) vertical.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.title_preview)).getText().toString());

        // the first tap goes through the interstitial, the second opens the tip straight away
        Intent first = tapItem(list, R.id.recyclerView, 1);
        Intent second = tapItem(list, R.id.recyclerViewHoriz, 2);
        // The extra under Page_stepbystep.tips equals the tapped adapter position in either list:
        // 1 from the vertical list, 2 from the horizontal one.
        assertEquals("Page_stepbystep", startedName(first));
        assertEquals(1, first.getIntExtra(Page_stepbystep.tips, -1));
        assertEquals("Page_stepbystep", startedName(second));
        assertEquals(2, second.getIntExtra(Page_stepbystep.tips, -1));
        // tapCount is shared by both lists, so one tap on each gives 2.
        assertEquals(2, Page_all_tips.tapCount);
    }

    @Test
    public void tipDetailShowsTheTipAndTypesItsTextThenBackCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page_stepbystep.class);
        // Index 5 selects both the title and the body, so the typed text is checked against
        // Content_Array[5].
        intent.putExtra(Page_stepbystep.tips, 5);
        Page_stepbystep detail = open(Page_stepbystep.class, intent);
        TextView text = detail.findViewById(R.id.textView);

        assertEquals("Learn patterns", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The body is typed out gradually, so the test allows up to six seconds for the whole text
        // to appear.
        assertTrue(waitFor(() -> text.getText().toString().equals(Page_TheSplash.Content_Array[5]), 6000));
        // actstep is visible once typing has run; the next test shows it stays GONE when the page
        // is left first.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.actstep).getVisibility());
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tipDetailTypesAgainAfterAPauseAndNothingOnceLeftDuringItsLoadingPause() throws Exception {
        // Built with no extras, so the tip index falls back to the first entry, as the
        // Content_Array[0] check below shows.
        ActivityController<Page_stepbystep> detail = Robolectric.buildActivity(Page_stepbystep.class).setup();
        TextView text = detail.get().findViewById(R.id.textView);
        // Waits only until typing has begun, so the pause lands mid-typing.
        assertTrue(waitFor(() -> text.length() > 3, 4000));
        // Pausing and resuming mid-typing must still end in the full text, not a stuck partial
        // one.
        detail.pause().resume();
        assertTrue(waitFor(() -> text.getText().toString().equals(Page_TheSplash.Content_Array[0]), 6000));

        // A second detail page is left with back before its loading pause ends; idling three
        // seconds afterwards lets any delayed work run if it is still queued.
        Page_stepbystep left = open(Page_stepbystep.class, null);
        left.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Neither the step area nor any text appears, so leaving cancels both the pending start
        // and the typing.
        assertEquals(View.GONE, left.findViewById(R.id.actstep).getVisibility());
        assertEquals(0, ((TextView) left.findViewById(R.id.textView)).length());
    }

    @Test
    public void drawerOpensAndClosesSharesAndOpensThePrivacyPage() throws Exception {
        Page_all_tips list = open(Page_all_tips.class, null);
        DrawerLayout drawer = list.findViewById(R.id.drawerl);
        NavigationView navigation = list.findViewById(R.id.xd_nav_view);
        assertNotNull(navigation.getHeaderView(0).findViewById(R.id.imagegnav));

        // the drawer slides as the screen is drawn
        Canvas display = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        View screen = list.getWindow().getDecorView();
        list.findViewById(R.id.menu_btn).performClick();
        // Drawing the decor view on every poll moves the slide along. isDrawerOpen turns true only
        // when the drawer is fully open, and isDrawerVisible turns false only when it is fully
        // closed, so each wait covers the whole slide.
        assertTrue(waitFor(() -> { screen.draw(display); return drawer.isDrawerOpen(Gravity.START); }, 2000));
        // The same menu button toggles the drawer shut.
        list.findViewById(R.id.menu_btn).performClick();
        assertTrue(waitFor(() -> { screen.draw(display); return !drawer.isDrawerVisible(Gravity.START); }, 2000));

        // a_5 starts no activity, so the next started intent is null.
        navigation.getMenu().performIdentifierAction(R.id.a_5, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
        navigation.getMenu().performIdentifierAction(R.id.a_6, 0);
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Guide Pro ** Install from this link : https://play.google.com/store/apps/details?id=com.selsatro.myapplicationguidepro",
                share.getStringExtra(Intent.EXTRA_TEXT));
        navigation.getMenu().performIdentifierAction(R.id.a_8, 0);
        // a_8 starts Page_Privacy; that same intent then opens the page to check that its back
        // button finishes it.
        Intent privacy = shadowOf(list).getNextStartedActivity();
        assertEquals("Page_Privacy", startedName(privacy));
        Page_Privacy page = open(Page_Privacy.class, privacy);
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void ratePromptShowsOnceWhenReviewIsOnAndEachButtonSavesTheAnswer() throws Exception {
        // With review left at its default, no dialog at all appears.
        open(Page_all_tips.class, null);
        assertNull(ShadowDialog.getLatestDialog());

        // review is a string flag; only the text "true" is tried here.
        Page_TheSplash.review = "true";
        Page_all_tips list = open(Page_all_tips.class, null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // OK closes the prompt, stores "Yes" under FirstTimeInstall and starts a market intent for
        // the app's package.
        prompt.findViewById(R.id.btn_okay).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("Yes", Page_TheSplash.preferences.getString("FirstTimeInstall", ""));
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals("market://details?id=com.selsatro.myapplicationguidepro", store.getDataString());

        // With "Yes" saved, a new list shows no new prompt; the latest dialog is still the earlier
        // one.
        open(Page_all_tips.class, null);
        assertEquals(prompt, ShadowDialog.getLatestDialog());

        // Clearing preferences brings the prompt back, so the cancel button can be checked on a
        // fresh prompt.
        Page_TheSplash.preferences.edit().clear().commit();
        open(Page_all_tips.class, null);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btn_cancel).performClick();
        assertFalse(again.isShowing());
        // Cancel also stores "Yes", so either answer keeps the prompt from showing again.
        assertEquals("Yes", Page_TheSplash.preferences.getString("FirstTimeInstall", ""));
    }
}
