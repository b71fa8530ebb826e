// Stand-in for Google Mobile Ads' AdView: no ad network, so every load reports no fill on the main thread
// after a network's delay (a second), as a real network answers after a round trip.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context c) {
        super(c);
    }

    public void setAdSize(AdSize s) {}
    public void setAdUnitId(String s) {}

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd(AdRequest r) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL), 1000);
        }
    }
}
