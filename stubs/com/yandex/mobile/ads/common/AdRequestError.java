// Stand-in for the Yandex Mobile Ads load error.
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
