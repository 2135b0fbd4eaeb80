/* Stand-in for AdMob (not served). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Answers no fill (error 3), unless a test has put an ad in servedAd. */
public class AdLoader {
    public static UnifiedNativeAd servedAd;

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The listeners run at once on the calling thread, before loadAd returns, and the request is
     * ignored, whereas AdMob answers later.
     */
    public void loadAd(AdRequest adRequest) {
        if (servedAd == null) {
            builder.adListener.onAdFailedToLoad(3);
        } else {
            builder.unifiedListener.onUnifiedNativeAdLoaded(servedAd);
            builder.adListener.onAdLoaded();
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        /**
         * The options are ignored.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
