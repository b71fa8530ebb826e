// Stand-in for Audience Network's MediaView.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Never renders ad media, unlike the real view.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context c, AttributeSet a) {
        super(c, a);
    }
}
