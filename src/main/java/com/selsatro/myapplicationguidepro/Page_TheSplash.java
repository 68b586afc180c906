/*
 * Runs the launch screen. Unless the device is offline, it fetches one JSON document twice in
 * sequence: first it reads the app_info settings into static fields, then the content_app entries
 * into three parallel arrays. Once the second request answers, it swaps the spinner for a timed
 * progress animation. The static fields are shared state that later screens read, such as the
 * content arrays, length, the ad unit ids and launchMusic. A failed request or a missing
 * connection shows a dialog whose only button ends the app.
 */
package com.selsatro.myapplicationguidepro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import ir.alirezabdn.wp7progress.WP7ProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are static so they outlive this activity and can be read by later screens without
 * being passed in intents. Each run of the splash rewrites them.
 */
public class Page_TheSplash extends AppCompatActivity {
    long delay = 4000;
    public static LaunchMusic launchMusic;
    WP7ProgressBar progressBar2;
    ProgressBar progressBar;
    TextView textView;
    /**
     * Content_Array, TitlePre_Array and ImgPre_Array are parallel: index i of each holds the text,
     * title and image of the same content_app entry, and each has length slots.
     */
    public static String[] Content_Array;
    public static int length;
    public static String[] TitlePre_Array;
    public static  String[] ImgPre_Array;
    /**
     * teststatus and review start as empty strings, so reading them before the settings response
     * gives an empty value instead of null.
     */
    public static String teststatus = "";
    public static String review = "";
    public static String welcomeentry;
    public static String welcometxt0;
    public static String welcomeimage0;
    public static String welcometxt;
    public static String welcomeimage;
    public static String welcometxt2;
    public static String welcomeimage2;
    public static String banid;
    public static String appkey;
    /**
     * Both stages request this same document: getappkeyfromserver reads its app_info array and
     * getdatafromserver reads its content_app array.
     */
    public static String url = "https://guide.example/aco23/baby.json";
    public static DataService dataService;
    public static DataService dataService2;
    public static DataService dataService3;
    public static String nativeid;
    public static SharedPreferences preferences;
    public static String firstTime;
    public static String email;
    public static String pass;
    public static String music;
    /**
     * niche stays "none" until the settings response overwrites it. The response then uses it to
     * pick the music entry and the font files.
     */
    public static  String   niche = "none" ;
    public static String fontxt;
    public static String fontbtn;
    public static  Intent storeIntent ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // When offline, only the dialog is shown: no field below is set and no request is sent.
        if (!isConnected(Page_TheSplash.this)) buildDialog(Page_TheSplash.this).show();
        else {

            setContentView(R.layout.activity_splash);
            // launchMusic is created here and read statically by later screens, so they depend on
            // this branch having run.
            launchMusic = new LaunchMusic(Page_TheSplash.this);
            preferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
            firstTime = preferences.getString("FirstTimeInstall", "");
            email = preferences.getString("email", "");
            pass = preferences.getString("pass", "");

            dataService = new DataService(this);
            dataService2 = new DataService(this);
            dataService3 = new DataService(this);

                // The store intent targets this package's own listing. It is prepared here but not
                // started by this class.
                storeIntent = new Intent(Intent.ACTION_VIEW);
                storeIntent.setData(Uri.parse("market://details?id="+getPackageName()));
                // The request is sent before the progress views are looked up. Its listener runs
                // on the main thread only after onCreate returns, so progressBar and textView are
                // set by the time progressAnim uses them.
                getappkeyfromserver();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The indeterminate spinner stays visible while both requests are pending, and
            // progressAnim hides it.
            progressBar2 = findViewById(R.id.progressBar);
            progressBar2.showProgressBar();
            progressBar2.setVisibility(View.VISIBLE);

            progressBar = findViewById(R.id.progressb);
            textView = findViewById(R.id.text_View);
            // A max of 100 matches the 0 to 100 range the animation controller is given. The
            // vertical scale of 3 only thickens how the bar is drawn.
            progressBar.setMax(100);
            progressBar.setScaleY(3f);


        }


    }

    //methods to load animation
    public void progressAnim() {
        // Called from the content response. It swaps the spinner for the determinate bar and its
        // label before the animation is attached.
        progressBar2.setVisibility(View.GONE);
        progressBar2.hideProgressBar();
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);

        // animates the progress bar and its text from 0 to 100
        ClassProgressanimation controller = new ClassProgressanimation(this,progressBar,textView,0f,100f,this);
        controller.setDuration(3000); // animation lasts 3 seconds
        progressBar.setAnimation(controller);
    }

    /**
     * First stage. Settings are read by position: element k of app_info must be an object holding
     * exactly the key read at k, so a reordered array fails to parse even if every key is present.
     */
    private void getappkeyfromserver(){
        RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());

        //create new request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray jsonArray = response.getJSONArray("app_info"); // app settings array from the server response
                    teststatus = jsonArray.getJSONObject(0).getString("teststatus");
                    review = jsonArray.getJSONObject(1).getString("review");
                    welcomeentry = jsonArray.getJSONObject(2).getString("welcomeentry");
                    welcometxt0 = jsonArray.getJSONObject(3).getString("welcome1");
                    welcomeimage0 = jsonArray.getJSONObject(4).getString("image1");
                    welcometxt = jsonArray.getJSONObject(5).getString("welcome2");
                    welcomeimage = jsonArray.getJSONObject(6).getString("image2");
                    welcometxt2 = jsonArray.getJSONObject(7).getString("welcome3");
                    welcomeimage2 = jsonArray.getJSONObject(8).getString("image3");
                    banid = jsonArray.getJSONObject(9).getString("idbanner");
                    appkey = jsonArray.getJSONObject(10).getString("appkey");
                    nativeid = jsonArray.getJSONObject(11).getString("idNative");
                    niche = jsonArray.getJSONObject(12).getString("niche");
                    // niche is matched ignoring case and chooses both a music entry and two font
                    // files. For example, "Action" reads actionmusic from object 15, while an
                    // unknown value such as "sports" falls to defaultmusic in object 17 with the
                    // same fonts as the casual branch.
                    if(niche.equalsIgnoreCase("horror")) {
                        music = jsonArray.getJSONObject(13).getString("horromusic");
                        fontxt = "horrkanaor.ttf";
                        fontbtn = "horrkanaorbtn.ttf";
                    }
                    else  if(niche.equalsIgnoreCase("casual")) {
                        music = jsonArray.getJSONObject(14).getString("casualmusic");
                        fontxt = "caskanaual.ttf";
                        fontbtn = "casualkanabtn.ttf";
                    }
                    else  if(niche.equalsIgnoreCase("action")) {
                        music = jsonArray.getJSONObject(15).getString("actionmusic");
                        fontxt = "actikanaon.ttf";
                        fontbtn = "actkanaionbtn.otf";
                    }
                    else  if(niche.equalsIgnoreCase("kids")) {
                        music = jsonArray.getJSONObject(16).getString("kidsmusic");
                        fontxt = "kikanad.ttf";
                        fontbtn = "kidbkanatn.ttf";
                    } else {
                        music = jsonArray.getJSONObject(17).getString("defaultmusic");

                        fontxt = "caskanaual.ttf";
                        fontbtn = "casualkanabtn.ttf";
                    }
                    // The content request starts only after every setting above has parsed. A
                    // JSONException skips it, so progressAnim is never reached and the spinner
                    // keeps turning.
                    getdatafromserver();

                } catch (JSONException e) {
                    e.printStackTrace(); // to see which error occure
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // the splash cannot go on without its settings: the exit dialog tells the user
                buildDialog(Page_TheSplash.this).show();
            }
        });
        // The queue delivers both listeners on the main thread, which is why they can change views
        // and show dialogs directly.
        queue.add(jsonObjectRequest);

    }

    /**
     * Second stage. It loads the same document through dataService, fills the content arrays and
     * then starts the progress animation.
     */
    private void getdatafromserver(){
        try {
            dataService.getData(url, new DataService.OnDataResponse() {
                @Override
                public void onResponse( JSONObject response) {

                    try {

                        JSONArray jsonArray = response.getJSONArray("content_app"); // content array from the server response
                        // length is set first and the arrays are sized from it; for example, three
                        // entries give length 3 and three slots in each array.
                        Page_TheSplash.length = jsonArray.length();

                        Page_TheSplash.TitlePre_Array = new String[jsonArray.length()];
                        Page_TheSplash.ImgPre_Array = new String[jsonArray.length()];
                        Page_TheSplash.Content_Array = new String[jsonArray.length()];

                        for(int i = 0 ; i < jsonArray.length() ; i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Page_TheSplash.TitlePre_Array[i] = jsonObject.getString("title");
                            Page_TheSplash.ImgPre_Array[i] = jsonObject.getString("image");
                            Page_TheSplash.Content_Array[i] = jsonObject.getString("text");

                        }


                    } catch (JSONException e) {
                        // A missing key ends the loop at that entry. Later slots stay null while
                        // length still counts every entry.
                        e.printStackTrace(); // to see which error occure
                    }

                    // This call sits outside the try, so the animation starts whether or not
                    // parsing succeeded.
                    progressAnim();




                }

                @Override
                public void onError( String message) {
                    // the splash cannot go on without its content: the exit dialog tells the user
                    buildDialog(Page_TheSplash.this).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    private void getdata(){
        RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());

        //create new request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray jsonArray = response.getJSONArray("");

                    length = jsonArray.length();

                    //arrays declared in this class
                    TitlePre_Array = new String[length];
                    ImgPre_Array = new String[length];
                    Content_Array = new String[length];



                    for(int i = 0 ; i < length ; i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        TitlePre_Array[i] = jsonObject.getString("title");
                        ImgPre_Array[i] = jsonObject.getString("image");
                        Content_Array[i] = jsonObject.getString("text");


                    }


                } catch (JSONException e) {
                    e.printStackTrace(); // to see which error occure
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // errors are ignored
            }
        });
        queue.add(jsonObjectRequest);

    }

    /**
     * Returns true only when there is an active network that is connected or connecting, and the
     * wifi or mobile network is also connected or connecting.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            android.net.NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Only wifi and mobile count: an active network of any other type makes this return
            // false.
            if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting()))
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Returns an unshown builder so each caller calls show itself. It serves both the offline
     * check and failed requests.
     */
    public AlertDialog.Builder buildDialog(Context c) {


        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please enable Mobile Data or wifi to access this. Press ok to Exit");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish closes this screen, then System.exit(0) ends the whole process.
                Page_TheSplash.this.finish();
                System.exit(0);
            }
        });

        return builder;

    }



}
