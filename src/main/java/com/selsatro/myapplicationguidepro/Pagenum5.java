/*
 * Runs the page that follows Pagenum4. It starts the shared music, loads a sticky banner and,
 * through Glide, a welcome image, and after 2000 ms swaps the progress bar for the content and
 * types Page_TheSplash.welcometxt2. Each typed character scrolls to the bottom, and the end of
 * typing shows the button. A click animates the button, shows a progress dialog after 2000 ms, and
 * 3000 ms later sets Appodeal interstitial callbacks and shows an interstitial. Closing it, or
 * failing to load or show it, opens Pagenum3.
 */
package com.selsatro.myapplicationguidepro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.bumptech.glide.Glide;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import in.codeshuffle.typewriterview.TypeWriterListener;
import in.codeshuffle.typewriterview.TypeWriterView;

import java.util.Timer;
import java.util.TimerTask;

public class Pagenum5 extends AppCompatActivity implements TypeWriterListener {
    ImageView welcome;
    RelativeLayout act5;
    ScrollView scrollView;
    private Handler handler = new Handler();
    public TypeWriterView typeWriterView;
    CircularProgressButton circularProgressButton;
    BannerAdView mBannerAdView;
    ProgressBar prog;
    int select;
    public static int k;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_5);
        Page_TheSplash.launchMusic.startmusic();
        act5 = findViewById(R.id.act5);
        // Hidden until the delayed task below; onResume uses this visibility to tell whether
        // typing has begun.
        act5.setVisibility(View.GONE);
        Typeface typeface = Typeface.createFromAsset(getAssets(),Page_TheSplash.fontxt);
        Typeface buttonTypeface = Typeface.createFromAsset(getAssets(),Page_TheSplash.fontbtn);
        prog = findViewById(R.id.prog);
        prog.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        typeWriterView = findViewById(R.id.typeWriterView);
        typeWriterView.setTypeface(typeface);
        typeWriterView.setTextSize(30);
        mBannerAdView = findViewById(R.id.banner_ad_view);
        mBannerAdView.setBlockId(Page_TheSplash.banid);
        // Задайте размер рекламного объявления.
        mBannerAdView.setAdSize(AdSize.stickySize(-1));
        mBannerAdView.setVisibility(View.VISIBLE);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAdView.loadAd(adRequest);
        circularProgressButton = findViewById(R.id.btn);
        circularProgressButton.setTypeface(buttonTypeface);
        circularProgressButton.setTextSize(40);
        // Hidden until onTypingEnd, so the ad sequence cannot start before the text is fully
        // typed.
        circularProgressButton.setVisibility(View.GONE);
        scrollView = findViewById(R.id.scroll);
        welcome = findViewById(R.id.welcomeimage);
        // Glide loads the image asynchronously and fills the view when it arrives, so the reveal
        // below does not wait for it.
        Glide.with(this).load(Page_TheSplash.welcomeimage2).into(welcome);

        // Here typing is started by this fixed 2000 ms timer, not by an ad callback as in
        // Pagenum4.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back within the delay finished the screen: nothing is revealed or typed.
                if (isFinishing()) return;
                prog.setVisibility(View.GONE);
                act5.setVisibility(View.VISIBLE);
                typeWriterView.setDelay(30);
                typeWriterView.setWithMusic(true);
                typeWriterView.animateText(Page_TheSplash.welcometxt2);
                typeWriterView.setTypeWriterListener(Pagenum5.this);
            }
        }, 2000L);


        circularProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button shows its spinner for the first 2000 ms; the whole wait from click to
                // interstitial is 5000 ms, 2000 here plus 3000 below.
                circularProgressButton.startAnimation();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // The custom progress_dialog layout replaces the dialog's default content
                        // and stays up for the 3000 ms wait.
                        final ProgressDialog progressDialog = new ProgressDialog(Pagenum5.this);
                        progressDialog.show();
                        progressDialog.setContentView(R.layout.progress_dialog);
                        // Runs on the main thread, as the ad calls and the screen changes below
                        // must, after 3000 ms.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog goes before the interstitial or the next screen
                                // covers this one.
                                progressDialog.dismiss();

                                // Appodeal.setInterstitialCallbacks is a static call; these
                                // anonymous callbacks keep a reference to this activity so they
                                // can start Pagenum3.
                                Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {

                                    @Override
                                    public void onInterstitialLoaded(boolean b) {
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onInterstitialFailedToLoad() {
                                        // A failed load, a failed show and a close all start
                                        // Pagenum3, so the user leaves this page whichever way the
                                        // interstitial ends.
                                        startActivity(new Intent(getApplicationContext(), Pagenum3.class));
                                    }

                                    @Override
                                    public void onInterstitialShown() {

                                        // Music stops while the interstitial is on screen and is
                                        // not restarted in this class.
                                        Page_TheSplash.launchMusic.stopmusic();
                                    }

                                    @Override
                                    public void onInterstitialShowFailed() {
                                        startActivity(new Intent(getApplicationContext(), Pagenum3.class));
                                    }

                                    @Override
                                    public void onInterstitialClicked() {

                                    }

                                    @Override
                                    public void onInterstitialClosed() {
                                        startActivity(new Intent(getApplicationContext(), Pagenum3.class));
                                    }

                                    @Override
                                    public void onInterstitialExpired() {

                                    }
                                });
                                // Shown once the callbacks are set, so they hear of a show that
                                // ends at once.
                                Appodeal.show(Pagenum5.this, Appodeal.INTERSTITIAL);


                            }
                        }, 3000);
                    }
                }, 2000L);
            }


        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the typing while the page is in the background; onResume decides whether to
        // restart it.
        typeWriterView.removeAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        typeWriterView.removeAnimation();
    }

    @Override
    protected void onResume() {
        // Checking act5's visibility keeps resume from typing before the 2000 ms task has started
        // it; for a 120-character text paused after 45 characters, 45 < 120, so animateText runs
        // again with the full text, while a fully typed text is left alone.
        super.onResume();
        // Types the text again if a pause cut it short.
        if (act5.getVisibility() == View.VISIBLE && typeWriterView.length() < Page_TheSplash.welcometxt2.length())
            typeWriterView.animateText(Page_TheSplash.welcometxt2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onTypingStart(String text) {

    }

    @Override
    public void onTypingEnd(String text) {
        circularProgressButton.setVisibility(View.VISIBLE);
        // Posted so the scroll runs after the now-visible button is laid out and can be scrolled
        // into view.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

    @Override
    public void onTypingRemoved(String text) {

    }

    @Override
    public void onCharacterTyped(String text, int position) {
        // Keeps the latest typed line in view as the text grows.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private Timer timer;
    private TimerTask timerTask;
}
