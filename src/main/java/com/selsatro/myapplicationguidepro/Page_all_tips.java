/*
 * Shows the tip list: a horizontal strip of images and a vertical list of rows with image, title
 * and, on some rows, a native ad. Both lists are built from the static arrays the splash screen
 * filled, and the screen also has a sticky banner and a navigation drawer. Tapping a row in either
 * list shows a loading dialog for 3 seconds, then shows an interstitial on every other tap or goes
 * straight to Page_stepbystep with the row's position. The intent, its context and the dialog live
 * in activity fields that each tap overwrites, and the delayed task and the ad callbacks read them
 * later.
 */
package com.selsatro.myapplicationguidepro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

public class Page_all_tips  extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    RecyclerView.LayoutManager layoutManager;
    LinearLayoutManager layoutManagerHorizon;
    ContentAdapter adapter;
    ContentAdapterHorizon adapterHorizon;
    RecyclerView mRecyclerView;
    RecyclerView mRecyclerViewhoriz;

    TextView usern;

    BannerAdView mBannerAdView ;
    Intent intent;

    NavigationView navigationView;
    ImageView backimage;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Static, so the even/odd count carries over when this activity is recreated or opened again.
     * It is only incremented, never reset, in this class.
     */
    static int tapCount;

    ImageView menu_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.items);
        menu_btn = findViewById(R.id.menu_btn);
        // Relies on the splash having created launchMusic. The music is started each time this
        // screen is created.
        Page_TheSplash.launchMusic.startmusic();
        // The adapters copy the splash arrays when they are built here, so later changes to those
        // arrays do not reach the lists.
        loadItems();

        usern = findViewById(R.id.usernamof); //initiate the textview id


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        usern.setText("");


        navigationView = findViewById(R.id.xd_nav_view);
        navigationView.setNavigationItemSelectedListener(this); //nav drawer
        View headerView = navigationView.getHeaderView(0);
        backimage = headerView.findViewById(R.id.imagegnav);
        // The drawer header image is loaded from the welcomeimage0 value of the splash settings.
        Glide.with(this).load(Page_TheSplash.welcomeimage0).into(backimage);


        final DrawerLayout drawerLayout = findViewById(R.id.drawerl);

        mBannerAdView = findViewById(R.id.banner_ad_view);
        // Set the ad unit ID.
        mBannerAdView.setBlockId(Page_TheSplash.banid);
        // Set the ad size.
        mBannerAdView.setAdSize(AdSize.stickySize(-1));
        // Start loading the ad.
        final AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAdView.loadAd(adRequest);


        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT))
                    drawerLayout.closeDrawer(Gravity.START);
                else drawerLayout.openDrawer(Gravity.START);
            }

        }); // menu btn toggles the navigation drawer
        new rateus(this).showrate();


    }


    private void loadItems() {

        mRecyclerViewhoriz = findViewById(R.id.recyclerViewHoriz);
        layoutManagerHorizon = new LinearLayoutManager(Page_all_tips.this, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerViewhoriz.setHasFixedSize(true);
        mRecyclerViewhoriz.setLayoutManager(layoutManagerHorizon);
        adapterHorizon = new ContentAdapterHorizon(mRecyclerViewhoriz.getContext());
        mRecyclerViewhoriz.setAdapter(adapterHorizon);


        mRecyclerView = findViewById(R.id.recyclerView);
        // A grid with one column lays the rows out one under another, like a vertical list.
        layoutManager = new GridLayoutManager(this, 1);


        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        //setup adapter
        adapter = new ContentAdapter(mRecyclerView.getContext());
        mRecyclerView.setAdapter(adapter);

    }

    // shows an interstitial on every other tap, otherwise opens the tip directly
    public void ShowInterstitial() {

        // Even counts show the ad: taps 0, 2 and 4 go through the interstitial, while 1, 3 and 5
        // open the tip directly, because the counter is bumped only after the choice.
        if(tapCount % 2 == 0){


            // The callbacks are set before show, so they hear of a show that ends at once.
            Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                @Override
                public void onInterstitialLoaded(boolean b) {
                    progressDialog.dismiss();
                }

                @Override
                public void onInterstitialFailedToLoad() {
                    // A load failure, a failed show and closing the ad all start the stored
                    // intent, so the tip screen opens whichever way the ad ends.
                    context.startActivity(intent);
                }

                @Override
                public void onInterstitialShown() {
                    // The music stops while the ad is on screen.
                    Page_TheSplash.launchMusic.stopmusic();
                }

                @Override
                public void onInterstitialShowFailed() {

                    context.startActivity(intent);

                }

                @Override
                public void onInterstitialClicked() {

                }

                @Override
                public void onInterstitialClosed() {
                     context.startActivity(intent);
                }

                @Override
                public void onInterstitialExpired() {

                }

            }






            );
            Appodeal.show(this, Appodeal.INTERSTITIAL);
        }
        else {
            context.startActivity(intent);
        }
        tapCount=tapCount+1;

    }

    // implementation of nav view

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // a_6 shares a text with this package's store link, a_8 opens Page_Privacy and a_5 runs no
        // action. Returning true for any id marks the item as selected.
        switch (menuItem.getItemId()) {


            case R.id.a_6:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,  getString(R.string.app_name) + " ** Install from this link : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                startActivity(shareIntent);

                break;

            case R.id.a_5:
                break;


            case R.id.a_8:
                startActivity(new Intent(getApplicationContext(), Page_Privacy.class));

                break;

        }
        return true;
    }
    // adapter for vertical items

    public class ContentAdapter extends RecyclerView.Adapter <ViewHolder> {
        /**
         * LENGTH is read once, when the adapter is built, so getItemCount stays fixed even if
         * Page_TheSplash.length changes later.
         */
        private final int LENGTH = Page_TheSplash.length;

        private String[] Title_Array;
        private String[] ImgPreview_Array;

        ContentAdapter(Context context){

            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.images_previews);
            typedArray.recycle();


            // The constructor copies the title and image strings out of the splash arrays into
            // arrays of its own, sized from the splash length.
            Title_Array= new String [Page_TheSplash.length];
            ImgPreview_Array= new String [Page_TheSplash.length] ;


            for(int i = 0; i < Page_TheSplash.length; ++i) {
                ImgPreview_Array[i] = Page_TheSplash.ImgPre_Array[i];
                Title_Array[i] = Page_TheSplash.TitlePre_Array[i];

            }

        }




        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder (final ViewHolder holder, final int position) {
            // While Page_TheSplash.length equals LENGTH, position is always below it, so position
            // % length is just position. With zero items no row is bound, so the modulo never
            // divides by zero.
            Glide.with(Page_all_tips.this).load(ImgPreview_Array[position % Page_TheSplash.length]).into(holder.preview_img);
            holder.title.setText(Title_Array[position % Page_TheSplash.length]);

            // Only rows 2 and 5 get a native ad; with 4 items only row 2 does, and with 2 or fewer
            // none do. Every other row hides the ad views because recycled holders may still show
            // an earlier ad.
            switch (position % Page_TheSplash.length) {
                default:
                    holder.nativeLayout.setVisibility(View.GONE);
                    holder.mNativeBannerView.setVisibility(View.GONE);
                    break;
                case 2:
                case 5:
                    holder.nativeLayout.setVisibility(View.VISIBLE);
                    holder.mNativeBannerView.setVisibility(View.VISIBLE);

                    // A new loader is made on each bind of those rows before the request, because
                    // refreshNativeAd needs mNativeAdLoader to be set.
                    holder.createNativeAdLoader();
                    holder.refreshNativeAd();
                    break;


            }

            // Each bind posts its own 2000 ms task on the main thread. Only the constructor shows
            // the spinner and hides the content, so a recycled holder stays revealed and the delay
            // matters only for a holder's first bind.
            Handler mHandler= new Handler();
            mHandler.postDelayed(new Runnable() {
                // reveal the item after a short delay

                public void run() {
                    holder.prog.setVisibility(View.GONE);
                    holder.tipa.setVisibility(View.VISIBLE);

                }

            }, 2000);


        }

        @Override
        public int getItemCount () {
            return LENGTH;
        }


    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These field initializers run after the superclass constructor has stored the inflated
         * row in itemView, so the lookups find the row's views.
         */
        ImageView preview_img = itemView.findViewById(R.id.img_preview);
        TextView title = itemView.findViewById(R.id.title_preview);
        RelativeLayout nativeLayout = itemView.findViewById(R.id.nativerel);

        private NativeAdLoader mNativeAdLoader;

        // loading indicator and item content
        ProgressBar prog;
        RelativeLayout tipa;


        private NativeBannerView mNativeBannerView = itemView.findViewById(R.id.native_template);

        private void createNativeAdLoader() {
            mNativeAdLoader = new NativeAdLoader(Page_all_tips.this);
            mNativeAdLoader.setNativeAdLoadListener(mNativeAdLoadListener);
        }




        private void refreshNativeAd() {
            // The template stays hidden until bindNativeAd receives a loaded ad.
            mNativeBannerView.setVisibility(View.GONE);


            // Creating a native ad request for the ad unit received from the server.
            final NativeAdRequestConfiguration adRequestConfiguration = new NativeAdRequestConfiguration.Builder(Page_TheSplash.nativeid)
                    .setShouldLoadImagesAutomatically(true) // Automatically downloads image ads.
                    .build();
            // Initiating an ad request for 1 ad.
            mNativeAdLoader.loadAd(adRequestConfiguration);
        }


        private final NativeAdLoadListener mNativeAdLoadListener = new NativeAdLoadListener() {
            @Override
            public void onAdLoaded( NativeAd nativeAd) {
                bindNativeAd(nativeAd);
            }

            @Override
            public void onAdFailedToLoad( AdRequestError adRequestError) {

            }


        };


        // shows the loaded ad in the native banner template
        private void bindNativeAd( NativeAd nativeAd) {

            mNativeBannerView.setAd(nativeAd);
            mNativeBannerView.setVisibility(View.VISIBLE);

        }


        ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // The row is inflated without attaching it to the parent, since the RecyclerView
            // attaches rows itself.
            super(inflater.inflate(R.layout.cadre_view_vertical, parent, false));

            prog = itemView.findViewById(R.id.prog);
            // A new row starts with the spinner shown and the content hidden until the delayed
            // task in onBindViewHolder swaps them.
            prog.setVisibility(View.VISIBLE);

            tipa = itemView.findViewById(R.id.tipa);
            tipa.setVisibility(View.GONE);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context and intent go into activity fields because ShowInterstitial and
                    // its callbacks read them later. A second tap within 3 seconds replaces them,
                    // so both delayed tasks then open the later tip.
                    context = view.getContext();
                    intent = new Intent(context, Page_stepbystep.class);
                    // The extra is the row index, which is also the tip's index in the splash
                    // arrays. It can be RecyclerView.NO_POSITION (-1) while a row is being
                    // removed.
                    intent.putExtra(Page_stepbystep.tips, getAdapterPosition());
                    progressDialog = new ProgressDialog(Page_all_tips.this); //the view in which  progress was shown
                    // setContentView comes after show because the dialog installs its own content
                    // when first shown, which would replace a layout set earlier.
                    progressDialog.show(); //loading dialog
                    progressDialog.setContentView(R.layout.progress_dialog); //progress dialog

                    // The task runs on the main thread, 3000 ms after the tap.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                    progressDialog.dismiss();
                                    ShowInterstitial();               // 3sec passed, hide the dialog, and go to next page

                                }
                            },
                            3*1000       // delay in milliseconds

                    );


                }
            });


        }



    }


    // RECYCLER VIEW FOR HORIZONTAL ONE

    public class ContentAdapterHorizon extends RecyclerView.Adapter <ViewHolderHorizon> {
        /**
         * The same snapshot rules as ContentAdapter apply, but only the image array is copied.
         */
        private final int LENGTH = Page_TheSplash.length;


        private String[] ImgPreview_Array;

        ContentAdapterHorizon(Context context){

            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.images_previews);
            typedArray.recycle();


            ImgPreview_Array= new String [Page_TheSplash.length] ;


            for(int i = 0; i < Page_TheSplash.length; ++i) {
                ImgPreview_Array[i] = Page_TheSplash.ImgPre_Array[i];

            }

        }




        @Override
        public ViewHolderHorizon onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new ViewHolderHorizon(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder (final ViewHolderHorizon holder, final int position) {
            // Only the image is bound, and position maps to the same tip index as in the vertical
            // list.
            Glide.with(Page_all_tips.this).load(ImgPreview_Array[position % Page_TheSplash.length]).into(holder.preview_img);

        }

        @Override
        public int getItemCount () {
            return LENGTH;
        }
    }

    class ViewHolderHorizon extends RecyclerView.ViewHolder {
        ImageView preview_img = itemView.findViewById(R.id.xd_pic1);



        ViewHolderHorizon(LayoutInflater inflater, ViewGroup parent) {
            // The horizontal row layout is inflated here; unlike ViewHolder, this holder has no
            // spinner or ad views.
            super(inflater.inflate(R.layout.cadre_view_horizontal, parent, false));



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context = view.getContext();
                    intent = new Intent(context, Page_stepbystep.class);
                    // The click flow is the same as for the vertical rows, so tip i opens the same
                    // Page_stepbystep entry from either list.
                    intent.putExtra(Page_stepbystep.tips, getAdapterPosition());
                    progressDialog = new ProgressDialog(Page_all_tips.this); //the view in which  progress was shown
                    progressDialog.show(); //loading dialog
                    progressDialog.setContentView(R.layout.progress_dialog); //progress dialog

                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                    progressDialog.dismiss();
                                    ShowInterstitial();                 // 3sec passed, hide the dialog, and go to next page

                                }
                            },
                            3*1000       // delay in milliseconds

                    );

                }
            });
        }
    }


    /**
     * The lifecycle overrides below only forward to the superclass and add no work of their own.
     */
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
