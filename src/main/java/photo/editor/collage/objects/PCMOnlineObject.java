/*
 * Holds ad settings read from a JSON document and resolves them for the running app's package.
 * loadDataFromJson first resets every field through init, then reads each key in its own try
 * block, so a missing, mistyped or malformed key leaves only that field at its default.
 * getIdAdObject later picks the idAds entry whose package name matches the application, fills its
 * gaps from the document-wide values and caches it. The ad-type getters read through that resolved
 * entry, so they reflect per-app values and the banned list rather than the raw fields.
 */
package photo.editor.collage.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import photo.editor.collage.PCMBaseApplication;
import photo.editor.collage.utils.Constants;

/**
 * Ad configuration parsed from the PCMOnline JSON document.
 */
public class PCMOnlineObject {
    /**
     * Stays -1 unless the "abcPCMVersion" value parses as an integer.
     */
    public Integer abcPCMVersion;
    /**
     * Package names whose ads getIdAdObject forces to Banned.
     */
    private ArrayList<String> adByBanned;

    private AppAdObject whatsNewAppAdObject;
    private Constants.PCMOnlineConstants.AdType whatsNewAdType;

    private AppAdObject homePageAppAdObject;
    private Constants.PCMOnlineConstants.AdType homePageAdType;

    private Constants.PCMOnlineConstants.AdType mainAdType;

    private ArrayList<IdAdObject> idAds;
    /**
     * Cached result of getIdAdObject; null means it has not been resolved since the last init.
     */
    private IdAdObject idAdObject;
    private ArrayList<CollectionObject> adsCollection;

    /**
     * Document-wide editor banner setting, one of 0, 1 or 2; it applies only to a per-app entry
     * whose own value is negative.
     */
    private int showEditorBanner;
    private boolean isLoadPCMOnlineSuccessful;

    /**
     * Clears the cached idAdObject too, so a later getIdAdObject resolves against newly loaded
     * data instead of an earlier load. isLoadPCMOnlineSuccessful is not reset here because
     * loadDataFromJson sets it itself.
     */
    private void init() {
        abcPCMVersion = -1;
        adByBanned = new ArrayList<>();
        idAds = new ArrayList<>();
        adsCollection = new ArrayList<>();
        whatsNewAdType = Constants.PCMOnlineConstants.AdType.Default;
        whatsNewAppAdObject = new AppAdObject();
        homePageAdType = Constants.PCMOnlineConstants.AdType.Default;
        homePageAppAdObject = new AppAdObject();
        mainAdType = Constants.PCMOnlineConstants.AdType.Default;
        idAdObject = null;
        showEditorBanner = 1;
    }

    public PCMOnlineObject() {
        init();
    }

    public void loadDataFromJson(String jsonString, boolean isLoadPCMOnlineSuccessful) {
        init();
        // Stored before parsing, so the caller's flag is kept even when jsonString is not valid
        // JSON.
        this.isLoadPCMOnlineSuccessful = isLoadPCMOnlineSuccessful;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            // Malformed JSON leaves the object as init left it: empty lists, Default ad types and
            // showEditorBanner 1.
            return;
        }

        try {
            this.abcPCMVersion = Integer.parseInt(jsonObject.getString("abcPCMVersion"));
        } catch (Exception ignore) {
        }

        try {
            JSONArray adByBannedArray = jsonObject.getJSONArray("adByBanned");
            if (adByBannedArray != null) {
                for (int i = 0; i < adByBannedArray.length(); i++) {
                    this.adByBanned.add(adByBannedArray.getString(i));
                }
            }
        } catch (Exception ignore) {
        }

        try {
            JSONArray idAdsArray = jsonObject.getJSONArray("idAds");
            if (idAdsArray != null) {
                // Each entry has its own try, so an entry that fails to parse is dropped while the
                // others are kept.
                for (int i = 0; i < idAdsArray.length(); i++) {
                    try {
                        IdAdObject idAdObject = new IdAdObject();
                        idAdObject.loadDataFromJson(idAdsArray.getJSONObject(i).toString());
                        idAds.add(idAdObject);
                    } catch (Exception ignore) {
                    }
                }
            }
        } catch (Exception ignore) {
        }

        try {
            JSONArray adsCollection = jsonObject.getJSONArray("adsCollection");
            if (adsCollection != null) {
                for (int i = 0; i < adsCollection.length(); i++) {
                    try {
                        CollectionObject collectionObject = new CollectionObject();
                        collectionObject.loadDataFromJson(adsCollection.getJSONObject(i).toString());
                        this.adsCollection.add(collectionObject);
                    } catch (Exception ignore) {
                    }
                }
            }
        } catch (Exception ignore) {
        }

        try {
            // Matching is case-insensitive and by substring, checked in the order default, admob,
            // fan, custom; for example "AdMob_Native" becomes AdMob, while a value containing both
            // "default" and "fan" becomes Default. A value matching none keeps Default from init.
            String whatsNewAdType = jsonObject.getString("whatsNewAdType");
            if (whatsNewAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_DEFAULT.toLowerCase())) {
                this.whatsNewAdType = Constants.PCMOnlineConstants.AdType.Default;
            } else if (whatsNewAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_ADMOB.toLowerCase())) {
                this.whatsNewAdType = Constants.PCMOnlineConstants.AdType.AdMob;
            } else if (whatsNewAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_FAN.toLowerCase())) {
                this.whatsNewAdType = Constants.PCMOnlineConstants.AdType.FAN;
            } else if (whatsNewAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_CUSTOM.toLowerCase())) {
                this.whatsNewAdType = Constants.PCMOnlineConstants.AdType.Custom;
            }
        } catch (Exception ignore) {
        }

        try {
            JSONObject whatsNewAppAdObject = jsonObject.getJSONObject("whatsNewAppAdObject");
            // Loads into the AppAdObject created by init rather than replacing it.
            this.whatsNewAppAdObject.loadDataFromJson(whatsNewAppAdObject.toString());
        } catch (Exception ignore) {
        }

        try {
            // Uses the same keywords and the same order as the whatsNew type above.
            String homePageAdType = jsonObject.getString("homePageAdType");
            if (homePageAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_DEFAULT.toLowerCase())) {
                this.homePageAdType = Constants.PCMOnlineConstants.AdType.Default;
            } else if (homePageAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_ADMOB.toLowerCase())) {
                this.homePageAdType = Constants.PCMOnlineConstants.AdType.AdMob;
            } else if (homePageAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_FAN.toLowerCase())) {
                this.homePageAdType = Constants.PCMOnlineConstants.AdType.FAN;
            } else if (homePageAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_CUSTOM.toLowerCase())) {
                this.homePageAdType = Constants.PCMOnlineConstants.AdType.Custom;
            }
        } catch (Exception ignore) {
        }

        try {
            JSONObject homePageAppAdObject = jsonObject.getJSONObject("homePageAppAdObject");
            this.homePageAppAdObject.loadDataFromJson(homePageAppAdObject.toString());
        } catch (Exception ignore) {
        }

        try {
            String mainAdType = jsonObject.getString("mainAdType");
            if (mainAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_DEFAULT.toLowerCase())) {
                this.mainAdType = Constants.PCMOnlineConstants.AdType.Default;
            } else if (mainAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_ADMOB.toLowerCase())) {
                this.mainAdType = Constants.PCMOnlineConstants.AdType.AdMob;
            } else if (mainAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_FAN.toLowerCase())) {
                this.mainAdType = Constants.PCMOnlineConstants.AdType.FAN;
            } else if (mainAdType.toLowerCase().contains(Constants.PCMOnlineConstants.WHATSNEW_ADTYPE_CUSTOM.toLowerCase())) {
                this.mainAdType = Constants.PCMOnlineConstants.AdType.Custom;
            }
        } catch (Exception ignore) {
        }

        try {
            String sShowEditorBanner = jsonObject.getString("showEditorBanner");
            // Only the exact strings "0", "1" and "2" are accepted; anything else, such as "3" or
            // " 1", keeps the default 1.
            if (sShowEditorBanner.equals("0"))
                this.showEditorBanner = 0;
            else if (sShowEditorBanner.equals("1"))
                this.showEditorBanner = 1;
            else if (sShowEditorBanner.equals("2"))
                this.showEditorBanner = 2;
        } catch (Exception ignore) {
        }
    }

	public boolean isLoadPCMOnlineSuccessful() {
		return isLoadPCMOnlineSuccessful;
	}

    /**
     * Returns the resolved per-app type, not the whatsNewAdType field, so a banned package yields
     * Banned here.
     */
    public Constants.PCMOnlineConstants.AdType getWhatsNewAdType() {
        return getIdAdObject().getWhatsNewAdType();
    }

    public AppAdObject getWhatsNewAppAdObject() {
        return whatsNewAppAdObject;
    }

    public Constants.PCMOnlineConstants.AdType getHomePageAdType() {
        return getIdAdObject().getHomePageAdType();
    }

    public AppAdObject getHomePageAppAdObject() {
        return homePageAppAdObject;
    }

    public Constants.PCMOnlineConstants.AdType getMainAdType() {
        return getIdAdObject().getMainAdType();
    }

    /**
     * Resolves once and caches; when an entry matches, the fallbacks and ban overrides below
     * modify that entry inside idAds itself.
     */
    public IdAdObject getIdAdObject() {
        if (idAdObject == null) {
            // The first entry whose package name equals the application's wins; later duplicates
            // are ignored.
            for (IdAdObject idAdObjectItem : idAds) {
                if (idAdObjectItem.getPackageName().equals(PCMBaseApplication.getInstance().getPackageName())) {
                    idAdObject = idAdObjectItem;
                    break;
                }
            }
            if (idAdObject == null)
                idAdObject = new IdAdObject();

            // An ID that is null or shorter than two characters, such as "" or "x", is replaced by
            // a fixed default string.
            if (idAdObject.getBannerAdMob() == null || idAdObject.getBannerAdMob().length() < 2)
                idAdObject.setBannerAdMob("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
            if (idAdObject.getInterstitialAdMob() == null || idAdObject.getInterstitialAdMob().length() < 2)
                idAdObject.setInterstitialAdMob("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
            if (idAdObject.getRewardedVideoAdMob() == null || idAdObject.getRewardedVideoAdMob().length() < 2)
                idAdObject.setRewardedVideoAdMob("");
            if (idAdObject.getNativeAdMob() == null || idAdObject.getNativeAdMob().length() < 2)
                idAdObject.setNativeAdMob("");
            if (idAdObject.getBannerFAN() == null || idAdObject.getBannerFAN().length() < 2)
                idAdObject.setBannerFAN("");
            if (idAdObject.getInterstitialFAN() == null || idAdObject.getInterstitialFAN().length() < 2)
                idAdObject.setInterstitialFAN("");
            if (idAdObject.getNativeFAN() == null || idAdObject.getNativeFAN().length() < 2)
				idAdObject.setNativeFAN("YOUR_FAN_NATIVE_PLACEMENT_ID");

            // Per-app ad types left Unset take the document-wide value, which is Default unless
            // the JSON named another type.
            if (idAdObject.getWhatsNewAdType().equals(Constants.PCMOnlineConstants.AdType.Unset))
                idAdObject.setWhatsNewAdType(whatsNewAdType);

            if (idAdObject.getMainAdType().equals(Constants.PCMOnlineConstants.AdType.Unset))
                idAdObject.setMainAdType(mainAdType);

            if (idAdObject.getHomePageAdType().equals(Constants.PCMOnlineConstants.AdType.Unset))
                idAdObject.setHomePageAdType(homePageAdType);

            // A negative per-app value means the document-wide showEditorBanner applies.
            if(idAdObject.getShowEditorBanner() < 0)
                idAdObject.setShowEditorBanner(showEditorBanner);

            // Runs after all fallbacks, so a banned package ends with Banned for all three ad
            // types and showEditorBanner 0 whatever its entry or the defaults said.
            if(isBannedApp()) {
                idAdObject.setWhatsNewAdType(Constants.PCMOnlineConstants.AdType.Banned);
                idAdObject.setHomePageAdType(Constants.PCMOnlineConstants.AdType.Banned);
                idAdObject.setMainAdType(Constants.PCMOnlineConstants.AdType.Banned);
                idAdObject.setShowEditorBanner(0);
            }
        }
        return idAdObject;
    }

    /**
     * Exact, case-sensitive comparison with the application's package name; an empty list means
     * not banned.
     */
    public boolean isBannedApp() {
        for (String item : adByBanned) {
            if (item.equals(PCMBaseApplication.getInstance().getPackageName()))
                return true;
        }
        return false;
    }

    public ArrayList<CollectionObject> getAdsCollection() {
        return adsCollection;
    }
}
