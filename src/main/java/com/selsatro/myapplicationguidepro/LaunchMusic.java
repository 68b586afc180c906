/*
 * A single looping MediaPlayer plays the address in Page_TheSplash.music. startmusic creates and
 * prepares it once. stopmusic releases it, so a later start builds a fresh one.
 */
package com.selsatro.myapplicationguidepro;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Loops the niche's music, read from Page_TheSplash.music when the music starts. One player is
 * kept for all the screens.
 */
public class LaunchMusic {
    Context context;
    MediaPlayer player;

    public LaunchMusic(Context context) {
        // The application context ties the player to no single screen's lifetime.
        this.context = context.getApplicationContext();
    }

    public void startmusic() {
        // Repeated calls keep the running player, which is what lets the screens share one.
        if (player != null) return;
        player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(Page_TheSplash.music));
            player.setLooping(true);
            // prepareAsync returns at once, and playback begins in the prepared callback.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the player is released and cleared, so the next call tries again.
            player.release();
            player = null;
        }
    }

    public void stopmusic() {
        if (player == null) return;
        player.release();
        player = null;
    }
}
