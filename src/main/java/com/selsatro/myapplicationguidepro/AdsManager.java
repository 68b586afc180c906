/*
 * The key must be in Page_TheSplash.appkey before construction, because it is read only once,
 * here.
 */
package com.selsatro.myapplicationguidepro;

import android.app.Activity;

import com.appodeal.ads.Appodeal;

/**
 * Starts the interstitial service with the app key from the settings.
 */
public class AdsManager {
    public AdsManager(Activity activity) {
        Appodeal.initialize(activity, Page_TheSplash.appkey, Appodeal.INTERSTITIAL);
    }
}
