/*
 * Welcome screen that shows an image, a banner ad and a typed welcome text, then leads on to
 * Pagenum4 through an interstitial ad. After a 2000 ms progress bar the layout appears and typing
 * starts; the next button shows once typing ends, and each character keeps the scroll view at the
 * bottom. A tap plays the button animation, 2000 ms later opens a progress dialog, and 3000 ms
 * after that dismisses it, registers the interstitial callbacks and shows the interstitial. The
 * callbacks open Pagenum4 when the ad fails to load, fails to show or is closed, and stop the
 * music while it is on screen.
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

public class Pagenum2 extends AppCompatActivity implements TypeWriterListener {

    CircularProgressButton circularProgressButton;
    public TypeWriterView typeWriterView;
    /**
     * Created with the activity on the main thread, so its posts run there; it times the 3000 ms
     * dialog step.
     */
    private Handler handler = new Handler();
    RelativeLayout relativeLayout;
    ScrollView scrollView;
    ImageView welcome;
    BannerAdView mBannerAdView;
    ProgressBar prog;
    AdsManager adsManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adsManager = new AdsManager(this);

        // Starts the shared music when the screen is created.
        Page_TheSplash.launchMusic.startmusic();

        relativeLayout =findViewById(R.id.act4);
        // Hidden while the progress bar shows; onResume also uses this visibility to tell whether
        // typing has begun.
        relativeLayout.setVisibility(View.GONE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), Page_TheSplash.fontxt);
        Typeface buttonTypeface = Typeface.createFromAsset(getAssets(), Page_TheSplash.fontbtn);
        prog =findViewById(R.id.prog);
        prog.setVisibility(View.VISIBLE);
        typeWriterView =  findViewById(R.id.typeWriterView);
        typeWriterView.setTypeface(typeface);
        scrollView =findViewById(R.id.scroll);
        typeWriterView.setTextSize(30);
        circularProgressButton = findViewById(R.id.btn);
        circularProgressButton.setTypeface(buttonTypeface);
        // Stays hidden until onTypingEnd makes it visible.
        circularProgressButton.setVisibility(View.GONE);
        circularProgressButton.setTextSize(40);
        welcome = findViewById(R.id.welcomeimage);

        mBannerAdView = findViewById(R.id.banner_ad_view);
        mBannerAdView.setBlockId(Page_TheSplash.banid);
        mBannerAdView.setAdSize(AdSize.stickySize(-1));
        mBannerAdView.setVisibility(View.VISIBLE);
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The banner is requested once per creation of the screen.
        mBannerAdView.loadAd(adRequest);

        // Glide loads the welcome image asynchronously into the view.
        Glide.with(this).load(Page_TheSplash.welcomeimage0).into(welcome);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back within the delay finished the screen: nothing is revealed or typed.
                if (isFinishing()) return;
                // Puts the button back in its plain state before it can be shown.
                circularProgressButton.revertAnimation();
                prog.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                typeWriterView.setDelay(30);
                typeWriterView.setWithMusic(true);
                // The same text is the length reference onResume uses to decide whether to type
                // again.
                typeWriterView.animateText(Page_TheSplash.welcometxt0);
                typeWriterView.setTypeWriterListener(Pagenum2.this);

            }
        },2000);
        // Timing of a tap: 2000 ms of button animation, then the dialog, then 3000 ms more, so the
        // interstitial is requested about 5000 ms after the tap.
        circularProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circularProgressButton.startAnimation();
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  // The dialog's content is set after show, and it
                                                  // covers the wait before the ad.
                                                  final ProgressDialog progressDialog = new ProgressDialog(Pagenum2.this);
                                                  progressDialog.show();
                                                  progressDialog.setContentView(R.layout.progress_dialog);
                                                  // Runs on the main thread, as the ad calls and
                                                  // the screen changes below must.
                                                  handler.postDelayed(
                                                          new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  // The dialog goes before the interstitial
                                                                  // or the next screen covers this one.
                                                                  progressDialog.dismiss();
                                                                  // Setting the callbacks here replaces any set
                                                                  // earlier, so only these decide where the flow goes
                                                                  // after this tap.
                                                                  Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                                                                      @Override
                                                                      public void onInterstitialLoaded(boolean isPrecache) {
                                                                          progressDialog.dismiss();
                                                                      }

                                                                      @Override
                                                                      public void onInterstitialFailedToLoad() {
                                                                          // A failed load still moves the user on to Pagenum4.
                                                                          Intent startIntent = new Intent(getApplicationContext(),Pagenum4.class);
                                                                          startActivity(startIntent);

                                                                      }

                                                                      @Override
                                                                      public void onInterstitialShown() {
                                                                          // Music stops while the interstitial is on screen.
                                                                          Page_TheSplash.launchMusic.stopmusic();
                                                                      }

                                                                      @Override
                                                                      public void onInterstitialShowFailed() {
                                                                          // A failed show also moves on to Pagenum4, so each
                                                                          // failure path still leaves this screen.
                                                                          Intent startIntent = new Intent(getApplicationContext(),Pagenum4.class);
                                                                          startActivity(startIntent);
                                                                      }

                                                                      @Override
                                                                      public void onInterstitialClicked() {
                                                                      }
                                                                      @Override
                                                                      public void onInterstitialClosed() {
                                                                          // Closing the ad opens Pagenum4; this screen is not
                                                                          // finished and stays in the back stack.
                                                                          Intent startIntent = new Intent(getApplicationContext(),Pagenum4.class);
                                                                          startActivity(startIntent);
                                                                      }

                                                                      @Override
                                                                      public void onInterstitialExpired() {
                                                                      }
                                                                  });
                                                                  // Shown once the callbacks are set, so they hear
                                                                  // of a show that ends at once.
                                                                  Appodeal.show(Pagenum2.this, Appodeal.INTERSTITIAL);
                                                              }
                                                          },
                                                          3000
                                                  );
                                              }
                                          }, 2000);



            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();

        // Typing stops whenever the screen leaves the front.
        typeWriterView.removeAnimation();
    }
    @Override
    protected void onStop() {
        super.onStop();

        typeWriterView.removeAnimation();
    }
    /**
     * For example, if the layout is visible but only 40 of 300 characters were typed before a
     * pause, the full welcome text is passed to animateText again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Types the text again if a pause cut it short.
        if (relativeLayout.getVisibility() == View.VISIBLE && typeWriterView.length() < Page_TheSplash.welcometxt0.length())
            typeWriterView.animateText(Page_TheSplash.welcometxt0);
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

        // The button shows only after the full text is typed.
        circularProgressButton.setVisibility(View.VISIBLE);

        // Posted so the scroll follows the layout of the last line.
        scrollView.post(new Runnable()
        {
            public void run()
            {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onTypingRemoved(String text) {

    }

    @Override
    public void onCharacterTyped(String text, int position) {
        // Keeps the latest typed character in view during typing.
        scrollView.fullScroll(View.FOCUS_DOWN);

    }


}
