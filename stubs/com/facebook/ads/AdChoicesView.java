// Stand-in for Audience Network's AdChoicesView.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    /**
     * Ignores ad; draws nothing.
     */
    public AdChoicesView(Context c, NativeAd n, boolean b) {
        super(c);
    }
}
