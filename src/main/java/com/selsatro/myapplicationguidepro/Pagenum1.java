/*
 * Opening intro screen: it shows a progress bar for 2000 ms, then reveals the layout and types the
 * welcome text with sound. The next button stays hidden until typing ends. A tap plays the
 * button's loading animation and 2000 ms later opens Pagenum2 and closes this screen.
 */
package com.selsatro.myapplicationguidepro;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import in.codeshuffle.typewriterview.TypeWriterListener;
import in.codeshuffle.typewriterview.TypeWriterView;

public class Pagenum1 extends AppCompatActivity implements TypeWriterListener{
    TypeWriterView typeWriterView;
    LinearLayout linearLayout;
    CircularProgressButton circularProgressButton;
    ProgressBar prog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Starts the shared music as soon as the screen is created.
        Page_TheSplash.launchMusic.startmusic();
        Typeface typeface = Typeface.createFromAsset(getAssets(), Page_TheSplash.fontxt);


        Typeface buttonTypeface = Typeface.createFromAsset(getAssets(), Page_TheSplash.fontbtn);

        linearLayout = findViewById(R.id.act1);
        // Hidden while the progress bar shows; the delayed runnable below swaps the two.
        linearLayout.setVisibility(View.GONE);
        prog =findViewById(R.id.prog);
        prog.setVisibility(View.VISIBLE);
        typeWriterView = findViewById(R.id.textView1);
        typeWriterView.setTypeface(typeface);
        typeWriterView.setTextSize(50);
        circularProgressButton = findViewById(R.id.next1);
        circularProgressButton.setTypeface(buttonTypeface);
        // Hidden so the user can only move on once onTypingEnd shows it.
        circularProgressButton.setVisibility(View.GONE);
        circularProgressButton.setTextSize(40);
        // Runs on the main thread after 2000 ms; of the typing callbacks only onTypingEnd does
        // anything here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back within the delay finished the screen: nothing is revealed or typed.
                if (isFinishing()) return;
                prog.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);

                // With a 30 ms delay per character, a 200-character welcome text takes about 6
                // seconds to type.
                typeWriterView.setDelay(30);
                typeWriterView.setWithMusic(true);
                typeWriterView.animateText(Page_TheSplash.welcomeentry);
                typeWriterView.setTypeWriterListener(Pagenum1.this);

            }
        },2000);

        circularProgressButton.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          // The animation plays during the 2000 ms wait before
                                                          // the switch.
                                                          circularProgressButton.startAnimation();
                                                          new Handler().postDelayed(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  Intent startIntent = new Intent(getApplicationContext(),Pagenum2.class);
                                                                  startActivity(startIntent);
                                                                  // Finishing removes this screen from the back stack,
                                                                  // so back from Pagenum2 does not return here.
                                                                  finish();
                                                              }
                                                          }, 2000);
                                                      }
                                                  }
        );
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

    @Override
    public void onTypingStart(String text) {

    }

    @Override
    public void onTypingEnd(String text) {
        // The next button appears only once the whole welcome text has been typed.
        circularProgressButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTypingRemoved(String text) {

    }

    @Override
    public void onCharacterTyped(String text, int position) {

    }
}
