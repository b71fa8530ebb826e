/*
 * Holds one promoted app's text fields, filled from a JSON string by loadDataFromJson and read
 * through getters.
 */
package photo.editor.collage.objects;

import org.json.JSONObject;

/**
 * An app that the PCMOnline document promotes (home page or what's new).
 */
public class AppAdObject {
    /**
     * Fields start as empty strings, so the getters give "" rather than null before loading.
     */
    private String appName = "";
    private String pubName = "";
    private String appId = "";
    private String appUrl = "";
    private String link = "";
    private String iconUrl = "";
    private String featureUrl = "";

    public void loadDataFromJson(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            // Text that is not valid JSON leaves every field as it was.
            return;
        }
        // Each key is read with optString, so a missing key sets its field to "" even if it held a
        // value before.
        this.appName = jsonObject.optString("appName");
        this.pubName = jsonObject.optString("pubName");
        this.appId = jsonObject.optString("appId");
        this.appUrl = jsonObject.optString("appUrl");
        this.link = jsonObject.optString("link");
        this.iconUrl = jsonObject.optString("iconUrl");
        this.featureUrl = jsonObject.optString("featureUrl");
    }

    public String getAppName() {
        return appName;
    }

    public String getPubName() {
        return pubName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getLink() {
        return link;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getFeatureUrl() {
        return featureUrl;
    }
}
