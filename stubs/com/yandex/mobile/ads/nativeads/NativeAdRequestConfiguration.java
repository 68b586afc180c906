// Stand-in for the Yandex Mobile Ads native request configuration.
package com.yandex.mobile.ads.nativeads;

public class NativeAdRequestConfiguration {
    /**
     * Discards the block id and image setting.
     */
    public static class Builder {
        public Builder(String blockId) {
        }

        public Builder setShouldLoadImagesAutomatically(boolean load) {
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration();
        }
    }
}
