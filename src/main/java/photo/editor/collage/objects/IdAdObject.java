/*
 * Parses one app's ad settings from a JSON string: ad unit id strings for AdMob and FAN, three ad
 * type choices and a showEditorBanner value. loadDataFromJson overwrites every field from the
 * text, and parseAdType turns free text into an AdType. The setters let other code replace any
 * value afterwards, except packageName, which only the JSON sets.
 */
package photo.editor.collage.objects;

import org.json.JSONObject;

import photo.editor.collage.utils.Constants;

/**
 * One app's ad unit ids and ad types in the PCMOnline document, matched by package name.
 */
public class IdAdObject {
    private String packageName = "";
    private String bannerAdMob = "";
    private String interstitialAdMob = "";
    private String rewardedVideoAdMob = "";
    private String nativeAdMob = "";
    private String bannerFAN = "";
    private String interstitialFAN = "";
    private String nativeFAN = "";
    /**
     * The three ad types start Unset. They fall back to Unset when their text is missing or
     * matches no keyword.
     */
    private Constants.PCMOnlineConstants.AdType whatsNewAdType = Constants.PCMOnlineConstants.AdType.Unset;
    private Constants.PCMOnlineConstants.AdType homePageAdType = Constants.PCMOnlineConstants.AdType.Unset;
    private Constants.PCMOnlineConstants.AdType mainAdType = Constants.PCMOnlineConstants.AdType.Unset;
    /**
     * -1 marks that no value was given. Loading only ever stores 0, 1 or 2.
     */
    private int showEditorBanner = -1;

    public void loadDataFromJson(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            // Invalid JSON returns early and keeps every field as it was, including values from an
            // earlier load.
            return;
        }
        // A missing string key gives "", replacing any earlier value.
        this.packageName = jsonObject.optString("packageName");
        this.bannerAdMob = jsonObject.optString("bannerAdMob");
        this.interstitialAdMob = jsonObject.optString("interstitialAdMob");
        this.rewardedVideoAdMob = jsonObject.optString("rewardedVideoAdMob");
        this.nativeAdMob = jsonObject.optString("nativeAdMob");
        this.bannerFAN = jsonObject.optString("bannerFAN");
        this.interstitialFAN = jsonObject.optString("interstitialFAN");
        this.nativeFAN = jsonObject.optString("nativeFAN");
        this.whatsNewAdType = parseAdType(jsonObject.optString("whatsNewAdType"));
        this.homePageAdType = parseAdType(jsonObject.optString("homePageAdType"));
        this.mainAdType = parseAdType(jsonObject.optString("mainAdType"));

        String sShowBanner = jsonObject.optString("showEditorBanner");
        // Only the exact texts 0, 1 and 2 are accepted, so "1.0" or " 1" keeps the current value
        // (-1 on a new object). parseInt cannot fail on these three.
        if (sShowBanner.equals("0") || sShowBanner.equals("1") || sShowBanner.equals("2"))
            this.showEditorBanner = Integer.parseInt(sShowBanner);
    }

    // The ad type words as PCMOnlineObject reads them; any other word leaves it Unset.
    private static Constants.PCMOnlineConstants.AdType parseAdType(String adType) {
        // The text is lowercased and then searched with contains, so a keyword need only appear
        // somewhere in it.
        adType = adType.toLowerCase();
        // The tests run in this fixed order, so text holding several keywords takes the first one
        // tested: Default before AdMob, FAN and Custom.
        if (adType.contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_DEFAULT))
            return Constants.PCMOnlineConstants.AdType.Default;
        else if (adType.contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_ADMOB))
            return Constants.PCMOnlineConstants.AdType.AdMob;
        else if (adType.contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_FAN))
            return Constants.PCMOnlineConstants.AdType.FAN;
        else if (adType.contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_CUSTOM))
            return Constants.PCMOnlineConstants.AdType.Custom;
        return Constants.PCMOnlineConstants.AdType.Unset;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBannerAdMob() {
        return bannerAdMob;
    }

    /**
     * A setter replaces a loaded value until a later loadDataFromJson call overwrites it again.
     */
    public void setBannerAdMob(String bannerAdMob) {
        this.bannerAdMob = bannerAdMob;
    }

    public String getInterstitialAdMob() {
        return interstitialAdMob;
    }

    public void setInterstitialAdMob(String interstitialAdMob) {
        this.interstitialAdMob = interstitialAdMob;
    }

    public String getRewardedVideoAdMob() {
        return rewardedVideoAdMob;
    }

    public void setRewardedVideoAdMob(String rewardedVideoAdMob) {
        this.rewardedVideoAdMob = rewardedVideoAdMob;
    }

    public String getNativeAdMob() {
        return nativeAdMob;
    }

    public void setNativeAdMob(String nativeAdMob) {
        this.nativeAdMob = nativeAdMob;
    }

    public String getBannerFAN() {
        return bannerFAN;
    }

    public void setBannerFAN(String bannerFAN) {
        this.bannerFAN = bannerFAN;
    }

    public String getInterstitialFAN() {
        return interstitialFAN;
    }

    public void setInterstitialFAN(String interstitialFAN) {
        this.interstitialFAN = interstitialFAN;
    }

    public String getNativeFAN() {
        return nativeFAN;
    }

    public void setNativeFAN(String nativeFAN) {
        this.nativeFAN = nativeFAN;
    }

    public Constants.PCMOnlineConstants.AdType getWhatsNewAdType() {
        return whatsNewAdType;
    }

    public void setWhatsNewAdType(Constants.PCMOnlineConstants.AdType whatsNewAdType) {
        this.whatsNewAdType = whatsNewAdType;
    }

    public Constants.PCMOnlineConstants.AdType getHomePageAdType() {
        return homePageAdType;
    }

    public void setHomePageAdType(Constants.PCMOnlineConstants.AdType homePageAdType) {
        this.homePageAdType = homePageAdType;
    }

    public Constants.PCMOnlineConstants.AdType getMainAdType() {
        return mainAdType;
    }

    public void setMainAdType(Constants.PCMOnlineConstants.AdType mainAdType) {
        this.mainAdType = mainAdType;
    }

    /**
     * Returns 0, 1 or 2 from the JSON, -1 when none was given, or whatever setShowEditorBanner
     * stored.
     */
    public int getShowEditorBanner() {
        return showEditorBanner;
    }

    public void setShowEditorBanner(int showEditorBanner) {
        this.showEditorBanner = showEditorBanner;
    }
}
