/*
 * Screen with a fixed text, a banner ad, a native ad and a button that leads to Page_all_tips. For
 * 2000 ms a progress bar shows, then the layout appears and the button is shown unless
 * Page_TheSplash.teststatus equals "true". The native ad listener applies the same rule when an ad
 * loads or fails, so the button follows teststatus on both paths. A tap plays the button animation
 * and 2000 ms later opens Page_all_tips and closes this screen.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.util.TimerTask;

public class Pagenum3 extends AppCompatActivity {
    CircularProgressButton circularProgressButton;
    RelativeLayout act3;
    TextView textView1;
    BannerAdView mBannerAdView;
    ProgressBar prog;
    private TimerTask timerTask;
    private Handler handler = new Handler();
    private NativeAdLoader mNativeAdLoader;
    private NativeBannerView mNativeBannerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3);

        act3 =findViewById(R.id.act3);
        // Hidden until the delayed runnable replaces the progress bar with it.
        act3.setVisibility(View.GONE);
        prog =findViewById(R.id.prog);
        prog.setVisibility(View.VISIBLE);
        circularProgressButton = findViewById(R.id.next8);
        // Hidden at first; either the delayed runnable or the native ad listener may show it.
        circularProgressButton.setVisibility(View.GONE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), Page_TheSplash.fontxt);
        Typeface buttonTypeface = Typeface.createFromAsset(getAssets(), Page_TheSplash.fontbtn);
        // Starts the shared music when the screen is created.
        Page_TheSplash.launchMusic.startmusic();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        circularProgressButton.setTextSize(40);
        textView1 =  findViewById(R.id.textView1);
        circularProgressButton.setTypeface(buttonTypeface);
        textView1.setTypeface(typeface);
        textView1.setTextSize(40);

        mBannerAdView = findViewById(R.id.banner_ad_view);
        mBannerAdView.setBlockId(Page_TheSplash.banid);
        mBannerAdView.setAdSize(AdSize.stickySize(-1));
        mBannerAdView.setVisibility(View.VISIBLE);

        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        mBannerAdView.loadAd(adRequest);



        // The native view stays hidden until an ad is bound.
        mNativeBannerView = findViewById(R.id.native_template);
        createNativeAdLoader();
        refreshNativeAd();

        // Runs on the main thread after 2000 ms and only swaps visibility; this screen types
        // nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                prog.setVisibility(View.GONE);
                act3.setVisibility(View.VISIBLE);
                // Any teststatus other than "true", e.g. "false", shows the button; "true" keeps
                // it hidden.
                if (!Page_TheSplash.teststatus.equals("true")) {
                    circularProgressButton.setVisibility(View.VISIBLE);
                }

            }
        },2000);
        // The 2000 ms delay lets the button animation play before the switch.
        circularProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent startIntent = new Intent(getApplicationContext(),Page_all_tips.class);
                circularProgressButton.startAnimation();
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {

                                                  startActivity(startIntent);
                                                  // Finishing removes this screen, so back from
                                                  // Page_all_tips does not return here.
                                                  finish();

                                              }
                                          }, 2000);



            }
        });
    }
    private void createNativeAdLoader() {
        mNativeAdLoader = new NativeAdLoader(this);
        mNativeAdLoader.setNativeAdLoadListener(mNativeAdLoadListener);
    }

    private void refreshNativeAd() {
        // Hides the native view before the request so nothing shows until the new ad is bound.
        mNativeBannerView.setVisibility(View.GONE);
        final NativeAdRequestConfiguration nativeAdRequestConfiguration =
                new NativeAdRequestConfiguration.Builder(Page_TheSplash.nativeid)
                        .setShouldLoadImagesAutomatically(true)
                        .build();
        mNativeAdLoader.loadAd(nativeAdRequestConfiguration);
    }

    private final NativeAdLoadListener mNativeAdLoadListener = new NativeAdLoadListener() {

        @Override
        public void onAdLoaded(@NonNull final NativeAd nativeAd) {
            // Shows the button, then hides it again when teststatus is "true", giving the same net
            // rule as the delayed runnable; this may run before the 2000 ms reveal.
            circularProgressButton.setVisibility(View.VISIBLE);
            if (Page_TheSplash.teststatus.equals("true")) {
                circularProgressButton.setVisibility(View.GONE);
            }

            bindNativeAd(nativeAd);
        }

        @Override
        public void onAdFailedToLoad(@NonNull final AdRequestError error) {
            // A failed ad still shows the button under the same rule, so a failure does not keep
            // it hidden unless teststatus is "true".
            circularProgressButton.setVisibility(View.VISIBLE);
            if (Page_TheSplash.teststatus.equals("true")) {
                circularProgressButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Binds the ad first, then shows the view that refreshNativeAd hid.
     */
    private void bindNativeAd(final NativeAd nativeAd) {
        mNativeBannerView.setAd(nativeAd);
        mNativeBannerView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onStop() {
        super.onStop();

    }
}
