/*
 * The welcome screen must start the niche music, a later screen must reuse the same player, and
 * stopmusic must release and clear it.
 */
package com.selsatro.myapplicationguidepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class LaunchMusicTest extends GuideTestBase {

    @Test
    public void everyScreenKeepsOnePlayerOfTheNicheMusicUntilItStops() throws Exception {
        loadStubContent();
        open(Pagenum1.class, null);
        MediaPlayer player = Page_TheSplash.launchMusic.player;
        // Preparation is asynchronous, so the looper has to turn before the player reports that it
        // is playing.
        assertTrue(waitFor(player::isPlaying, 2000));
        assertEquals(DataSource.toDataSource(Page_TheSplash.music), shadowOf(player).getDataSource());

        open(Pagenum3.class, null);
        // Building another screen must not create a second player.
        assertSame(player, Page_TheSplash.launchMusic.player);

        Page_TheSplash.launchMusic.stopmusic();
        assertNull(Page_TheSplash.launchMusic.player);
        // END is the shadow's state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
