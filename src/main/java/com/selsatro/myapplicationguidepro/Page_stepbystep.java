/*
 * Shows one step-by-step tip chosen by an integer intent extra. The extra picks an index i, and i
 * selects the title, image and body text from the static arrays on Page_TheSplash. onCreate hides
 * the content behind a progress bar and starts a banner ad and a native ad request. After 2000 ms
 * it reveals the content and types the body text with sound. The typing callbacks keep the scroll
 * view at the bottom, onPause and onStop stop the typing, and onResume types the text again if it
 * was cut short. InitializeTips must run before loadTips and before the back listener is set,
 * since both use the views it looks up.
 */
package com.selsatro.myapplicationguidepro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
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

public class Page_stepbystep extends AppCompatActivity implements TypeWriterListener {

    TextView title,usern;
    ImageView img,back;
    /**
     * Index into the Page_TheSplash arrays, set by loadTips; it stays 0 when position matches no
     * case.
     */
    int i=0;
    static String tips;
    /**
     * Read from the intent in onCreate; only the values 0 to 7 select a tip by number.
     */
    int position;
    RelativeLayout actstep;
    ScrollView scrollView;
    public TypeWriterView typeWriterView;
    RelativeLayout tips1;
    BannerAdView mBannerAdView;
    private NativeAdLoader mNativeAdLoader;
    private NativeBannerView mNativeBannerView;
    ProgressBar prog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.steps);

        // Music is started here and again in every onResume, so it also plays after returning from
        // another screen.
        Page_TheSplash.launchMusic.startmusic();

        usern =findViewById(R.id.usernamofsteps);
        usern.setText("");
        // Fills tips1 and back; it must come before loadTips and the back listener, which read
        // those fields.
        InitializeTips();
        actstep =findViewById(R.id.actstep);
        // The content stays hidden and the progress bar shows until the delayed runnable below
        // swaps them.
        actstep.setVisibility(View.GONE);
        scrollView =findViewById(R.id.scroll);
        prog =findViewById(R.id.prog);
        prog.setVisibility(View.VISIBLE);

        mBannerAdView = findViewById(R.id.banner_ad_view);
        mBannerAdView.setBlockId(Page_TheSplash.banid);
        mBannerAdView.setAdSize(AdSize.stickySize(-1));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        mBannerAdView.loadAd(adRequest);



        // The native view is hidden by refreshNativeAd and shown only once an ad loads.
        mNativeBannerView = findViewById(R.id.native_template);
        createNativeAdLoader();
        refreshNativeAd();


        // When the intent has no such extra, the default 0 applies, so the first tip shows.
        position = getIntent().getIntExtra(tips,0);
        // Sets i, so it must run before the array reads below.
        loadTips();

        Typeface typeface = Typeface.createFromAsset(getAssets(), Page_TheSplash.fontxt);
        Typeface.createFromAsset(getAssets(), Page_TheSplash.fontbtn);

        title =  findViewById(R.id.title);
        // Title, image and typed text all use the same index, e.g. position 3 gives i = 3 and
        // entry 3 of each array.
        title.setText(Page_TheSplash.TitlePre_Array[i]);
        typeWriterView =  findViewById(R.id.textView);
        typeWriterView.setTypeface(typeface);
        typeWriterView.setTextSize(30);
        img =findViewById(R.id.imagetips);

        Glide.with(this).load(Page_TheSplash.ImgPre_Array[i]).into(img);

        // After 2000 ms on the main thread: hide the progress bar, show the content, then type the
        // body at a 30 ms delay per character with sound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back within the delay finished the screen: nothing is revealed or typed.
                if (isFinishing()) return;
                prog.setVisibility(View.GONE);
                actstep.setVisibility(View.VISIBLE);



                typeWriterView.setDelay(30);
                typeWriterView.setWithMusic(true);
                typeWriterView.animateText(Page_TheSplash.Content_Array[i]);
                // The listener is attached right after typing starts; only onCharacterTyped and
                // onTypingEnd act, both by scrolling down.
                typeWriterView.setTypeWriterListener(Page_stepbystep.this);


            }
        },2000);

        // Back simply finishes this screen and returns to the one that started it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void createNativeAdLoader() {
        mNativeAdLoader = new NativeAdLoader(this);
        mNativeAdLoader.setNativeAdLoadListener(mNativeAdLoadListener);
    }
    /**
     * Hides the native view first so nothing shows until the new ad is bound.
     */
    private void refreshNativeAd() {
        mNativeBannerView.setVisibility(View.GONE);
        final NativeAdRequestConfiguration nativeAdRequestConfiguration =
                new NativeAdRequestConfiguration.Builder(Page_TheSplash.nativeid)
                        .setShouldLoadImagesAutomatically(true)
                        .build();
        mNativeAdLoader.loadAd(nativeAdRequestConfiguration);
    }


    /**
     * Only a successful load shows the native view; a failure leaves it hidden.
     */
    private final NativeAdLoadListener mNativeAdLoadListener = new NativeAdLoadListener() {

        @Override
        public void onAdLoaded(@NonNull final NativeAd nativeAd) {
            bindNativeAd(nativeAd);
        }

        @Override
        public void onAdFailedToLoad(@NonNull final AdRequestError error) {

        }
    };


    private void bindNativeAd(final NativeAd nativeAd) {
        mNativeBannerView.setAd(nativeAd);
        mNativeBannerView.setVisibility(View.VISIBLE);
    }


    /**
     * Looks up the tip layout and the back button used later in onCreate.
     */
    private void InitializeTips(){
        tips1 = findViewById(R.id.relative_tips1);
        back = findViewById(R.id.back);
    }


    //to load appropriate section
    private void loadTips() {
        // Each position from 0 to 7 shows tips1 and sets i to the same number; any other value
        // leaves tips1 as laid out and i at 0.
        if (position == 0){
            setTips(tips1);
            i=0;

        }else if (position == 1){
            setTips(tips1);
            i=1;
        }
        else if (position == 2){
            setTips(tips1);
            i=2;
        }
        else if (position == 3){
            setTips(tips1);
            i=3;
        }
        else if (position == 4){
            setTips(tips1);
            i=4;
        }
        else if (position == 5){
            setTips(tips1);
            i=5;
        }
        else if (position == 6){
            setTips(tips1);
            i=6;
        }
        else if (position == 7){
            setTips(tips1);
            i=7;
        }


    }

    /**
     * Makes the given layout visible; every call here passes tips1.
     */
    private void setTips(RelativeLayout tipsLayout) {
        tipsLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, and on first start it follows the call already made in
        // onCreate.
        Page_TheSplash.launchMusic.startmusic();
        super.onResume();
        // Types the text again if a pause cut it short.
        if (actstep.getVisibility() == View.VISIBLE && typeWriterView.length() < Page_TheSplash.Content_Array[i].length())
            typeWriterView.animateText(Page_TheSplash.Content_Array[i]);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {

      // Stops typing while the screen is not in front; onResume compares the typed length to
      // decide whether to type again.
      typeWriterView.removeAnimation();
        super.onPause();

    }

    @Override
    protected void onStop() {
    // Also stops typing when the screen is no longer visible at all.
    typeWriterView.removeAnimation();
        super.onStop();


    }

    @Override
    public void onTypingStart(String text) {

    }

    @Override
    public void onTypingEnd(String text) {
        // Posted to the view so the scroll runs after the final text is laid out and reaches the
        // true bottom.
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
        // Scrolls after each character so the newest line stays in view.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
