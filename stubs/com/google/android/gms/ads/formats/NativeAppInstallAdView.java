// Stand-in for Google Mobile Ads' NativeAppInstallAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context c, AttributeSet a) {
        super(c, a);
    }

    /**
     * Registers nothing, unlike the real view.
     */
    public void setIconView(View v) {}
    public void setStoreView(View v) {}
}
