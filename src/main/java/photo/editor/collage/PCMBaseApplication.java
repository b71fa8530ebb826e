/*
 * Keeps a static reference to the running Application, set in onCreate, and loads the online ad
 * configuration in two stages. The copy saved in preferences is handed to the shared
 * PCMOnlineObject at once. A background thread then fetches the document over HTTP and posts it to
 * the main thread, where it is saved and loaded again. getInstance returns null until onCreate has
 * run.
 */
package photo.editor.collage;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import photo.editor.collage.helpers.SingletonHelper;
import photo.editor.collage.utils.Constants;

public class PCMBaseApplication extends Application {
    private static PCMBaseApplication instance;
    private Activity currentActivity;

    public static PCMBaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    // Loads the saved ad configuration at once, then fetches the publisher's document in the background;
    // a fetched document is saved and loaded, a failed fetch leaves the saved one.
    public void loadPCMOnline() {
        SharedPreferences pref = getSharedPreferences(Constants.SettingConstants.PREF_APP_SETTING, MODE_PRIVATE);
        // The false flag marks a saved copy; the tests check that isLoadPCMOnlineSuccessful stays
        // false when only this copy was loaded. An empty string is passed when nothing has been
        // saved yet.
        SingletonHelper.getInstance().getObjPCMOnline().loadDataFromJson(pref.getString(Constants.PCM_ONLINE_SAVED, ""), false);

        String url = getString(R.string.pcm_online_url);
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // A non-200 reply returns early; the finally block still disconnects, and the
                // saved document stays in use.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                String json = out.toString("UTF-8");
                // The save and the second load run on the main thread after the saved-copy load,
                // so the fetched document replaces it.
                new Handler(Looper.getMainLooper()).post(() -> {
                    pref.edit().putString(Constants.PCM_ONLINE_SAVED, json).apply();
                    SingletonHelper.getInstance().getObjPCMOnline().loadDataFromJson(json, true);
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }
}
