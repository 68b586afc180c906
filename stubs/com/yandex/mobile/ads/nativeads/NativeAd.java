// Stand-in for a loaded Yandex native ad; none is ever loaded here.
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
}
