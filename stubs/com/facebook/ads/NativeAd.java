// Stand-in for Audience Network's NativeAd: no ad network, so every load reports no fill on the main thread
// after a network's delay (a second), as a real network answers after a round trip.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context c, String s) {}

    public void setAdListener(NativeAdListener l) {
        listener = l;
    }

    public void loadAd() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onError(this, AdError.NO_FILL), 1000);
        }
    }

    public void downloadMedia() {}
    public void unregisterView() {}
    public String getAdvertiserName() { return null; }
    public String getAdSocialContext() { return null; }
    public String getAdBodyText() { return null; }
    public String getAdCallToAction() { return null; }
    public String getSponsoredTranslation() { return null; }
    public boolean hasCallToAction() { return false; }
    public Object getAdIcon() { return null; }

    public void registerViewForInteraction(View v, MediaView m, ImageView i, List<View> l) {}
}
