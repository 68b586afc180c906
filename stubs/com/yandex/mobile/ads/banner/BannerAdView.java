// Stand-in for the Yandex Mobile Ads banner view: no ad network here, so it stays an empty frame.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlockId(String blockId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Empty here; the SDK requests and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
