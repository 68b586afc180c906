// Stand-in for the Yandex native ad template view: no ad network here, so it stays an empty frame.
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.nativeads.NativeAd;

public class NativeBannerView extends FrameLayout {
    public NativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad; the SDK renders it.
     */
    public void setAd(NativeAd nativeAd) {
    }
}
