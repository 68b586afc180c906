/*
 * The bar and its text are driven from the animation's own clock, and the code hands over to the
 * welcome screen at the end. The framework calls applyTransformation on each frame with an
 * interpolated time between 0 and 1. That one call sets the value and its text, and starts
 * Pagenum1 once.
 */
package com.selsatro.myapplicationguidepro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The splash's loading animation: moves the bar and its percentage text from one value to another,
 * and on reaching the end opens the welcome screen and finishes the splash.
 */
public class ClassProgressanimation extends Animation {
    private Context context;
    private ProgressBar progressBar;
    private TextView textView;
    private float from;
    private float to;
    private Activity activity;
    /**
     * This guard makes the welcome screen start and the splash finish only once, even if the final
     * frame is applied again.
     */
    private boolean done;

    public ClassProgressanimation(Context context, ProgressBar progressBar, TextView textView, float from, float to, Activity activity) {
        this.context = context;
        this.progressBar = progressBar;
        this.textView = textView;
        this.from = from;
        this.to = to;
        this.activity = activity;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // The value is a linear mix. Example: from 0 to 100 at time 0.37 gives 37.0, shown as "37
        // %".
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
        textView.setText((int) value + " %");
        // The exact comparison matches when the interpolated time reaches 1. With from 0 and to
        // 100, that frame gives exactly 100.
        if (value == to && !done) {
            done = true;
            context.startActivity(new Intent(context, Pagenum1.class));
            activity.finish();
        }
    }
}
