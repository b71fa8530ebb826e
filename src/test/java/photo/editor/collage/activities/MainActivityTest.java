/*
 * Robolectric tests of the home screen's tiles, drawer entries and back handling. start() builds
 * MainActivity and checks that WarningActivity is launched first, consuming that intent so next()
 * returns the one under test; PCMOnlineTest reuses both helpers. aboutText builds AboutActivity
 * from a started intent and reads the text it shows.
 */
package photo.editor.collage.activities;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import photo.editor.collage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(WarningActivity.class.getName(), next(activity).getComponent().getClassName());
        return activity;
    }

    static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String aboutText(Intent intent) {
        // The same AboutActivity serves both about and privacy, so the text read here tells which
        // one the intent selected.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        return ((TextView) about.findViewById(R.id.tvContent)).getText().toString();
    }

    /**
     * The burger view opens the drawer, and tapping a drawer entry must close it again.
     */
    private void openDrawerAndTap(MainActivity activity, int id) {
        activity.binding.llBuger.performClick();
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(Gravity.START));
        activity.findViewById(id).performClick();
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void startShowsHomeScreenWithFourTilesInTwoRows() {
        MainActivity activity = start();
        ViewGroup rows = activity.binding.viewContainerMainAction;
        StringBuilder tiles = new StringBuilder();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int t = 0; t < row.getChildCount(); t++)
                tiles.append(activity.getResources().getResourceEntryName(row.getChildAt(t).getId())).append(t == 1 ? "\n" : " ");
        }
        assertEquals("viewCollage viewCutEditor\nviewMirror viewSelfies\n", tiles.toString());
        assertTrue(activity.binding.ivPromotion.isShown());
        assertFalse(activity.binding.rlDetailCustom.isShown());
        assertTrue(activity.findViewById(R.id.sl_other).isShown());
        assertTrue(activity.findViewById(R.id.sl_rate).isShown());
        assertTrue(activity.findViewById(R.id.sl_more).isShown());
    }

    @Test
    public void aboutAndPrivacyOpenAboutActivity() {
        MainActivity activity = start();
        openDrawerAndTap(activity, R.id.llAbout);
        Intent about = next(activity);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(activity.getString(R.string.about_text), aboutText(about));

        openDrawerAndTap(activity, R.id.tvPrivacy);
        Intent privacy = next(activity);
        // The privacy intent carries the boolean extra key set to true.
        assertTrue(privacy.getBooleanExtra("key", false));
        assertEquals(activity.getString(R.string.privacy_text), aboutText(privacy));
    }

    @Test
    public void rateOpensThisAppsPlayStorePage() {
        MainActivity activity = start();
        openDrawerAndTap(activity, R.id.llRate);
        assertEquals("market://details?id=photo.editor.collage", next(activity).getDataString());
        assertEquals("Please rate us in the Play Store and tell us what you love :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheRecommendTextOrSaysNoAppCanTakeIt() {
        MainActivity activity = start();
        openDrawerAndTap(activity, R.id.llShare);
        // The test package manager resolves nothing for a text SEND, so a toast appears. Once a
        // ResolveInfo is registered, a chooser starts whose EXTRA_INTENT holds the recommend text.
        assertEquals("There is no app available for this task", ShadowToast.getTextOfLatestToast());

        Intent send = new Intent("android.intent.action.SEND").setType("text/plain");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, new ResolveInfo());
        openDrawerAndTap(activity, R.id.llShare);
        Intent shared = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Photo Collage - Let me recommend you this application! - https://play.google.com/store/apps/details?id=photo.editor.collage",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackOpensAnEmailToSupport() {
        MainActivity activity = start();
        openDrawerAndTap(activity, R.id.llFeedback);
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps an email intent whose first recipient is the email_support string.
        assertEquals(activity.getString(R.string.email_support), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void backClosesTheOpenDrawerOnlyThenFinishes() {
        MainActivity activity = start();
        activity.binding.llBuger.performClick();
        // The first back only closes the open drawer; the second finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOpensThePublishersApps() {
        MainActivity activity = start();
        activity.findViewById(R.id.sl_more).performClick();
        // The looper is advanced 300 ms so work posted by the click runs before the next intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("market://search?q=pub:" + activity.getString(R.string.pub_name), next(activity).getDataString());
    }
}
