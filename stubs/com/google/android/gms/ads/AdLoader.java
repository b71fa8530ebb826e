// Stand-in for Google Mobile Ads' AdLoader: no ad network, so every load reports no fill on the main thread
// after a network's delay (a second), as a real network answers after a round trip.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private AdListener listener;

    public void loadAd(AdRequest r) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), 1000);
        }
    }

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context c, String s) {}

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener l) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener l) {
            return this;
        }

        public Builder withAdListener(AdListener l) {
            loader.listener = l;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions o) {
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
