// Stand-in for the Appodeal SDK: no ad network here, so no interstitial is ever shown. Each show()
// fails, and the failure is delivered, on the main thread, to the callbacks set when it was called.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Appodeal {
    public static final int INTERSTITIAL = 3;

    private static InterstitialCallbacks callbacks;

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    /**
     * Only reports failure and returns false; the SDK displays a loaded interstitial.
     */
    public static boolean show(Activity activity, int adTypes) {
        InterstitialCallbacks told = callbacks;
        if (told != null) new Handler(Looper.getMainLooper()).post(told::onInterstitialShowFailed);
        return false;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        Appodeal.callbacks = callbacks;
    }
}
