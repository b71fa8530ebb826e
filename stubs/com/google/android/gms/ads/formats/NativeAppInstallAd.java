// Stand-in for Google Mobile Ads' NativeAppInstallAd.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;
import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract Image getIcon();
    public abstract CharSequence getHeadline();
    public abstract CharSequence getStore();
    public abstract CharSequence getCallToAction();
    public abstract CharSequence getBody();
    public abstract VideoController getVideoController();
    public abstract List<Image> getImages();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
