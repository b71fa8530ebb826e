// Stand-in for Google Mobile Ads' NativeAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context c, AttributeSet a) {
        super(c, a);
    }

    /**
     * All six setters are empty, unlike Google Mobile Ads.
     */
    public void setHeadlineView(View v) {}
    public void setCallToActionView(View v) {}
    public void setBodyView(View v) {}
    public void setImageView(View v) {}
    public void setMediaView(MediaView v) {}
    public void setNativeAd(NativeAd n) {}
}
