/*
 * Robolectric tests of how MainActivity loads and uses the online ad configuration. serve() binds
 * a local HttpServer to the port of the pcm_online_url string and answers each request with the
 * stubs/pcmonline file named by its path, counting the responses. saved() puts a document under
 * the preference key that loadPCMOnline reads first, and sample() edits one key of the stub
 * document. Fetches finish on a background thread and reach the UI through a posted task, so the
 * tests move the main looper by hand and waitFor polls. stop() runs after every test so the next
 * one can bind the port again.
 */
package photo.editor.collage.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import photo.editor.collage.R;
import photo.editor.collage.helpers.SingletonHelper;
import photo.editor.collage.objects.PCMOnlineObject;
import photo.editor.collage.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.editor.collage.activities.MainActivityTest.next;
import static photo.editor.collage.activities.MainActivityTest.start;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PCMOnlineTest {
    /**
     * Read once at class load, relative to the working directory; a missing file fails the class
     * with the wrapped exception.
     */
    static final String SAMPLE = read("stubs/pcmonline/pcm_online.json");
    private HttpServer server;
    /**
     * Incremented on the server's thread after each reply is closed and read on the test thread,
     * hence atomic.
     */
    private final java.util.concurrent.atomic.AtomicInteger served = new java.util.concurrent.atomic.AtomicInteger();

    static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // The configuration server's stand-in: stubs/pcmonline served at the app's configured address.
    private void serve() throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.pcm_online_url));
        server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        server.createContext("/", exchange -> {
            // The stub directory mirrors the server's paths, so the document and the images and
            // pages it refers to must all exist there.
            byte[] body = Files.readAllBytes(new File("stubs/pcmonline" + exchange.getRequestURI().getPath()).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.incrementAndGet();
        });
        server.start();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    static void saved(String json) {
        // commit writes synchronously, so the document is in place before start() reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.SettingConstants.PREF_APP_SETTING, Context.MODE_PRIVATE)
                .edit().putString(Constants.PCM_ONLINE_SAVED, json).commit();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms real sleep plus 50 ms of looper time, about five seconds in
        // all. The sleep lets the fetch thread finish, and the looper step runs the task it posts.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    static PCMOnlineObject pcm() {
        return SingletonHelper.getInstance().getObjPCMOnline();
    }

    @Test
    public void fetchedDocumentIsSavedAndUsedWhenTheServerIsDown() throws Exception {
        serve();
        start();
        // onCreate and onResume each fetch it
        waitFor(() -> pcm().isLoadPCMOnlineSuccessful() && served.get() == 2);
        String savedCopy = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.SettingConstants.PREF_APP_SETTING, Context.MODE_PRIVATE)
                .getString(Constants.PCM_ONLINE_SAVED, "");
        // The saved copy must match the served file byte for byte after UTF-8 decoding.
        assertEquals(SAMPLE, savedCopy);
        stop();
        // The sleep and idle let any fetch still in flight end before the next start, whose own
        // fetch fails with the server down.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity activity = start();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the saved copy was loaded, so the success flag is false while its three collection
        // apps are in place.
        assertFalse(pcm().isLoadPCMOnlineSuccessful());
        assertEquals(3, pcm().getAdsCollection().size());

        serve();
        // Pausing and resuming fetches again, and with the server back the load succeeds.
        activity.onPause();
        activity.onResume();
        waitFor(() -> pcm().isLoadPCMOnlineSuccessful());
    }

    // The sample document with one key changed in its idAds entry for this app, or at its top level.
    static String sample(String idKey, Object idValue, String key, Object value) throws Exception {
        JSONObject document = new JSONObject(SAMPLE);
        // Entry 0 of idAds is taken as this app's entry in the stub document.
        if (idKey != null) document.getJSONArray("idAds").getJSONObject(0).put(idKey, idValue);
        if (key != null) document.put(key, value);
        return document.toString();
    }

    static MainActivity startWith(String json) {
        // Without a server the fetch fails, so the document saved here is what the activity shows;
        // idle runs the UI work it posted.
        saved(json);
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean fetched(android.widget.ImageView view, int width) {
        // A bitmap of the served image's width tells a finished download from an empty or
        // placeholder drawable.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
    }

    @Test
    public void customPromotionsShowTheConfiguredAppsFromTheServer() throws Exception {
        // Robolectric ends each test's background threads: the Picasso of an earlier test can no longer load.
        java.lang.reflect.Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        serve();
        MainActivity activity = startWith(SAMPLE);
        assertEquals("Beauty Camera", activity.binding.tvHeadline.getText().toString());
        assertEquals("PCM Apps", activity.binding.tvAdvertiser.getText().toString());
        assertEquals("Install", activity.binding.tvActionCall.getText().toString());
        assertTrue(activity.binding.rlDetailCustom.isShown());
        // Only the first collection page's image is checked.
        android.widget.ImageView collectionImage = activity.binding.vpStickers.getChildAt(0).findViewById(R.id.ivImage);
        waitFor(() -> fetched(activity.binding.ivPromotion, 320) && fetched(activity.binding.ivLogo, 64) && fetched(activity.binding.adLogo, 64)
                && fetched(collectionImage, 240));
        activity.binding.ivPromotion.performClick();
        assertEquals("market://details?id=pcm.beauty.camera", next(activity).getDataString());
        activity.findViewById(R.id.sl_other).performClick();
        // The sl_other tile must open a link taken from the configuration.
        assertEquals("http://localhost:8765/frames.html", next(activity).getDataString());
    }

    @Test
    public void homePagePromotionOpensItsLinkElseItsPageElseItsSite() throws Exception {
        // With only appUrl the promotion gets a Visit call to action and opens the site; adding
        // link makes the link win, and an appId equal to this app's package hides the panel. put
        // changes app in place, so each later document keeps the earlier keys.
        JSONObject app = new JSONObject().put("appName", "Site").put("appUrl", "http://localhost:8765/site.html");
        MainActivity activity = startWith(sample(null, null, "homePageAppAdObject", app));
        assertEquals("Visit Site", activity.binding.tvActionCall.getText().toString());
        activity.binding.rlDetailCustom.performClick();
        assertEquals("http://localhost:8765/site.html", next(activity).getDataString());

        activity = startWith(sample(null, null, "homePageAppAdObject", app.put("link", "http://localhost:8765/link.html")));
        activity.binding.ivPromotion.performClick();
        assertEquals("http://localhost:8765/link.html", next(activity).getDataString());

        activity = startWith(sample(null, null, "homePageAppAdObject", app.put("appId", "photo.editor.collage")));
        assertFalse(activity.binding.rlDetailCustom.isShown());
    }

    @Test
    public void homePageAdTypesShowTheHeaderOrFallBackToTheCustomApp() throws Exception {
        // The default home ad type hides the custom panel. Either network type, with no ad filling
        // in the test, shows the custom app after three seconds and keeps the native container
        // hidden.
        assertFalse(startWith(sample("homePageAdType", "default", null, null)).binding.rlDetailCustom.isShown());
        for (String adType : new String[]{"admob", "fan"}) {
            MainActivity activity = startWith(sample("homePageAdType", adType, null, null));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("Beauty Camera", activity.binding.tvHeadline.getText().toString());
            assertTrue(activity.binding.rlDetailCustom.isShown());
            assertFalse(activity.binding.containerNativeHomeAd.isShown());
        }
        // Both native ids set: each network's no fill hands on to the other, a second apart, while the custom app shows.
        JSONObject both = new JSONObject(sample("nativeAdMob", "ca-app-pub-1111/2222", null, null));
        both.getJSONArray("idAds").getJSONObject(0).put("homePageAdType", "admob").put("whatsNewAdType", "admob");
        MainActivity activity = startWith(both.toString());
        assertEquals("Beauty Camera", activity.binding.tvHeadline.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.binding.rlDetailCustom.isShown());
        assertEquals("Install", activity.binding.tvActionCall.getText().toString());
        activity.findViewById(R.id.sl_other).performClick();
        assertEquals("http://localhost:8765/frames.html", next(activity).getDataString());
        // Listing this package in adByBanned hides the custom panel and leaves the banner
        // container empty.
        MainActivity banned = startWith(sample(null, null, "adByBanned", new org.json.JSONArray().put("photo.editor.collage")));
        assertFalse(banned.binding.rlDetailCustom.isShown());
        assertEquals(0, banned.binding.viewSponsoredContainer.getChildCount());
    }

    @Test
    public void bannerIsPutInItsContainerAndStaysHiddenOnNoFill() {
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the AdView must be the container's first child, while viewSponsored
        // stays GONE because no ad fills.
        assertTrue(activity.binding.viewSponsoredContainer.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, activity.binding.viewSponsored.getVisibility());
    }

    @Test
    public void defaultWhatsNewTileAsksForARating() throws Exception {
        MainActivity activity = startWith(sample("whatsNewAdType", "default", null, null));
        // With the default whatsNew type the watermark shows and sl_other asks for a rating, the
        // same as the drawer's rate entry.
        assertTrue(activity.binding.adWatermark.isShown());
        activity.findViewById(R.id.sl_other).performClick();
        assertEquals("market://details?id=photo.editor.collage", next(activity).getDataString());
        assertEquals("Please rate us in the Play Store and tell us what you love :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appCollectionShowsOnePageAnAppWithItsDots() throws Exception {
        MainActivity activity = startWith(SAMPLE);
        assertEquals("App's Collection", activity.binding.tvCollection.getText().toString());
        // The adapter has three pages, yet the pager holds a single child here.
        assertEquals(3, activity.binding.vpStickers.getAdapter().getCount());
        assertEquals(1, activity.binding.vpStickers.getChildCount());
        View page = activity.binding.vpStickers.getChildAt(0);
        assertEquals("Sticker Maker", ((android.widget.TextView) page.findViewById(R.id.tvName)).getText().toString());
        page.performClick();
        assertEquals("http://localhost:8765/stickers.html", next(activity).getDataString());

        View ipi = activity.binding.ipi;
        Bitmap dots = Bitmap.createBitmap(ipi.getWidth(), ipi.getHeight(), Bitmap.Config.ARGB_8888);
        ipi.draw(new Canvas(dots));
        int count = 0;
        for (int x = 1; x < dots.getWidth(); x++)
            if (Color.alpha(dots.getPixel(x, dots.getHeight() / 2)) > 128 && Color.alpha(dots.getPixel(x - 1, dots.getHeight() / 2)) <= 128) count++;
        assertEquals(3, count);

        // An empty adsCollection leaves no pages and an empty title.
        activity = startWith(sample(null, null, "adsCollection", new org.json.JSONArray()));
        assertEquals(0, activity.binding.vpStickers.getChildCount());
        assertEquals("", activity.binding.tvCollection.getText().toString());
    }

    @Test
    public void adTypesParseFromWordsFallBackToTheDocumentAndBannedWins() {
        PCMOnlineObject document = new PCMOnlineObject();
        // org.json accepts the single quotes. The entry whose packageName is this app overrides
        // the top level: homePage falls back to the top-level Custom because this app's entry
        // lacks the key, and other.app's fan is ignored. whatsNew takes the entry's AdMob over the
        // top-level FAN, and unknown words such as none and other give Default.
        document.loadDataFromJson("{'homePageAdType':'Custom','whatsNewAdType':'FAN','mainAdType':'none','idAds':["
                + "{'packageName':'other.app','homePageAdType':'fan'},"
                + "{'packageName':'photo.editor.collage','whatsNewAdType':'AdMob','mainAdType':'other'}]}", true);
        assertEquals(Constants.PCMOnlineConstants.AdType.Custom, document.getHomePageAdType());
        assertEquals(Constants.PCMOnlineConstants.AdType.AdMob, document.getWhatsNewAdType());
        assertEquals(Constants.PCMOnlineConstants.AdType.Default, document.getMainAdType());

        // A package in adByBanned turns the home and main types into Banned, overriding the
        // entry's custom, and sets showEditorBanner to 0.
        document.loadDataFromJson("{'adByBanned':['photo.editor.collage'],'idAds':[{'packageName':'photo.editor.collage','homePageAdType':'custom'}]}", true);
        assertEquals(Constants.PCMOnlineConstants.AdType.Banned, document.getHomePageAdType());
        assertEquals(Constants.PCMOnlineConstants.AdType.Banned, document.getMainAdType());
        assertEquals(0, document.getIdAdObject().getShowEditorBanner());
    }
}
