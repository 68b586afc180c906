/*
 * One fixed layout is shown and the screen closes on the back image. Finishing returns to the
 * screen that opened it, and nothing is passed back.
 */
package com.selsatro.myapplicationguidepro;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's privacy text; the back image closes it.
 */
public class Page_Privacy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
