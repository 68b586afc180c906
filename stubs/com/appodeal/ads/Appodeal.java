// Stand-in for the Appodeal SDK: no ad network here, so no interstitial is ever shown. The screens
// call show() and set their callbacks just after it, so the failure of a show is delivered, on the
// main thread, to the callbacks set after it.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Appodeal {
    public static final int INTERSTITIAL = 3;

    private static boolean showPending;

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static synchronized boolean show(Activity activity, int adTypes) {
        showPending = true;
        return false;
    }

    public static synchronized void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        if (!showPending) return;
        showPending = false;
        new Handler(Looper.getMainLooper()).post(callbacks::onInterstitialShowFailed);
    }
}
