/*
 * Opens app-store pages and links by firing ACTION_VIEW intents from the given context. The two
 * store methods first try the market: scheme and, when no installed activity handles it and
 * ActivityNotFoundException is thrown, retry the same query as a web address.
 */
package photo.editor.collage.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlayStoresHelper
{

	public static void openPlayApp(Context pContext, String appPackageName) {
		try {
			Uri uri = Uri.parse("market://details?id=" + appPackageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			pContext.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
			Intent intent=new Intent(Intent.ACTION_VIEW,uri);
			pContext.startActivity(intent);
		}
	}

    /**
     * Searches the store for every app of one publisher through the pub: query; the web fallback
     * uses plain http, unlike openPlayApp.
     */
    public static void openPlayStore(Context pContext, String pubName) {
        try {
            Uri uri = Uri.parse("market://search?q=pub:" + pubName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            pContext.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse("http://play.google.com/store/search?q=pub:" + pubName);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            pContext.startActivity(intent);
        }
    }

    /**
     * There is no fallback here, so ActivityNotFoundException reaches the caller when nothing can
     * view the URI.
     */
    public static void openUrl(Context pContext, String pUrl) {
        Uri uri = Uri.parse(pUrl);
        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
        pContext.startActivity(intent);
    }
}
