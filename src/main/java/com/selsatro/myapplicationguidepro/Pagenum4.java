/*
 * Runs one full-screen story page. It starts the shared music, hides the content behind a progress
 * bar for 2000 ms, and loads a sticky banner and a native ad. The native ad listener starts typing
 * Page_TheSplash.welcometxt whether the ad loads or fails, and sets this activity as the typing
 * listener. Each typed character scrolls to the bottom, and the end of typing shows the button,
 * whose click animates for 2000 ms and then opens Pagenum5. Pausing or stopping cancels the
 * typing, and resuming can start it again.
 */
package com.selsatro.myapplicationguidepro;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import in.codeshuffle.typewriterview.TypeWriterListener;
import in.codeshuffle.typewriterview.TypeWriterView;

public class Pagenum4 extends AppCompatActivity implements TypeWriterListener {
    RelativeLayout act4;
    ScrollView scrollView;
    public TypeWriterView typeWriterView;
    private Handler handler = new Handler();
    CircularProgressButton circularProgressButton;
    BannerAdView mBannerAdView;
    ProgressBar prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Page_TheSplash holds the state that this page reads: the music player, font asset paths,
        // ad block IDs and the text to type.
        Page_TheSplash.launchMusic.startmusic();
        act4 = findViewById(R.id.act4);
        // The content stays hidden and the progress bar stays up until the delayed task below
        // swaps them.
        act4.setVisibility(View.GONE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), Page_TheSplash.fontxt);
        Typeface buttonTypeface = Typeface.createFromAsset(getAssets(), Page_TheSplash.fontbtn);
        prog = findViewById(R.id.prog);
        prog.setVisibility(View.VISIBLE);
        typeWriterView = findViewById(R.id.typeWriterView);
        typeWriterView.setTypeface(typeface);
        scrollView = findViewById(R.id.scroll);
        typeWriterView.setTextSize(30);
        circularProgressButton = findViewById(R.id.btn);
        circularProgressButton.setTypeface(buttonTypeface);
        // The button stays hidden until onTypingEnd, so it cannot be pressed before the whole text
        // is typed.
        circularProgressButton.setVisibility(View.GONE);
        circularProgressButton.setTextSize(40);

        mBannerAdView = findViewById(R.id.banner_ad_view);
        mBannerAdView.setBlockId(Page_TheSplash.banid);
        // Задайте размер рекламного объявления.
        mBannerAdView.setAdSize(AdSize.stickySize(-1));
        mBannerAdView.setVisibility(View.VISIBLE);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAdView.loadAd(adRequest);
        // This view must be found before refreshNativeAd, which hides it, and before the ad
        // listener can bind an ad to it.
        mNativeBannerView = findViewById(R.id.native_template);
        // Create a NativeAdLoader instance and register a NativeAdLoadListener object for tracking ad loading events.
        createNativeAdLoader();
        // Set up the ad request configuration with the block ID and request an ad.
        refreshNativeAd();


        // This 2000 ms reveal does not wait for the native ad, so typing, which starts only in the
        // ad listener, may begin before or after the content becomes visible.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                circularProgressButton.revertAnimation();
                prog.setVisibility(View.GONE);
                act4.setVisibility(View.VISIBLE);

            }
        }, 2000L);

        circularProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button shows its spinner during the 2000 ms before Pagenum5 opens; nothing
                // calls finish, so this page stays on the back stack.
                circularProgressButton.startAnimation();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(Pagenum4.this, Pagenum5.class));
                    }
                }, 2000L);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the typing while the page is not in the foreground; onResume decides whether to
        // start it again.
        typeWriterView.removeAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        typeWriterView.removeAnimation();
    }

    @Override
    protected void onResume() {
        // The length() > 0 check keeps resume from typing before the ad listener has started it;
        // for a 200-character text paused at 50 characters, 0 < 50 < 200, so animateText runs
        // again with the full text, while a fully typed text is left alone.
        super.onResume();
        // Types the text again if a pause cut it short.
        if (typeWriterView.length() > 0 && typeWriterView.length() < Page_TheSplash.welcometxt.length())
            typeWriterView.animateText(Page_TheSplash.welcometxt);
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
        // Posted rather than run at once, so the scroll happens after the newly visible button has
        // been laid out and can be brought into view.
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
        // Keeps the newest typed line in view as the text grows.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private NativeAdLoader mNativeAdLoader;
    private NativeBannerView mNativeBannerView;

    private void createNativeAdLoader() {
        // Must run before refreshNativeAd, which calls loadAd on this loader; the listener field
        // is already set when the activity is constructed.
        mNativeAdLoader = new NativeAdLoader(this);
        mNativeAdLoader.setNativeAdLoadListener(mNativeAdLoadListener);
    }

    private void refreshNativeAd() {
        // The template stays hidden unless bindNativeAd receives an ad, so a failed load leaves no
        // empty ad space.
        mNativeBannerView.setVisibility(View.GONE);

        final NativeAdRequestConfiguration nativeAdRequestConfiguration =
                new NativeAdRequestConfiguration.Builder(Page_TheSplash.nativeid)
                        .setShouldLoadImagesAutomatically(true)
                        .build();

        mNativeAdLoader.loadAd(nativeAdRequestConfiguration);
    }

    // Create a listener for tracking native ad loading events.

    private final NativeAdLoadListener mNativeAdLoadListener = new NativeAdLoadListener() {
        @Override
        public void onAdLoaded(final NativeAd nativeAd) {
            // Render the ad
            bindNativeAd(nativeAd);
            // Typing is configured and started inside the ad callback, so the text waits for the
            // native ad outcome; onAdFailedToLoad repeats the same calls, leaving the template
            // hidden.
            typeWriterView.setDelay(30);
            typeWriterView.setWithMusic(true);
            typeWriterView.animateText(Page_TheSplash.welcometxt);
            typeWriterView.setTypeWriterListener(Pagenum4.this);
        }

        @Override
        public void onAdFailedToLoad(final AdRequestError error) {
            // Ad failed to load
            typeWriterView.setDelay(30);
            typeWriterView.setWithMusic(true);
            typeWriterView.animateText(Page_TheSplash.welcometxt);
            typeWriterView.setTypeWriterListener(Pagenum4.this);
        }
    };


    // Implement a method that will display the ad.

    private void bindNativeAd(final NativeAd nativeAd) {
        // Set up the template
        mNativeBannerView.setAd(nativeAd);
        // Made visible only after setAd, so the template never appears without content.
        mNativeBannerView.setVisibility(View.VISIBLE);
    }
}
