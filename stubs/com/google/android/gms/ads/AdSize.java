// Stand-in for Google Mobile Ads' AdSize.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /**
     * Width and height are dropped, unlike the real class.
     */
    public AdSize(int w, int h) {}
}
