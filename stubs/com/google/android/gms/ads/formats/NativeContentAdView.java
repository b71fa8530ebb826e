// Stand-in for Google Mobile Ads' NativeContentAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context c, AttributeSet a) {
        super(c, a);
    }

    /**
     * Registers nothing, unlike the real view.
     */
    public void setLogoView(View v) {}
    public void setAdvertiserView(View v) {}
}
