// Stand-in for Google Mobile Ads' MediaView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context c, AttributeSet a) {
        super(c, a);
    }
}
