package photo.editor.collage.objects;

import org.json.JSONObject;

/**
 * One app of the home screen's "App's Collection".
 */
public class CollectionObject {
    private String appName = "";
    private String appId = "";
    private String link = "";
    private String imageUrl = "";

    public void loadDataFromJson(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            return;
        }
        this.appName = jsonObject.optString("appName");
        this.appId = jsonObject.optString("appId");
        this.link = jsonObject.optString("link");
        this.imageUrl = jsonObject.optString("imageUrl");
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
