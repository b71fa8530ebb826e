/*
 * Runs as a plain Java program: main hands the one JUnit test here to JUnitCore, prints each
 * failure's trace and exits 0 only when the run succeeded. The test finds the launcher activity
 * and builds it through full start-up. It then lets the main looper drain, draws the window and
 * reports which activity was started next.
 */
package photo.editor.collage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

// Starts the app under Robolectric, its host here: the launcher activity that the manifest names,
// then writes a picture of its screen to target/home.png.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is the one the manifest declares for the package's launcher activity;
        // its component names the class to build.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The unchecked cast of the class from Class.forName is why the warning is suppressed.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup drives the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Twenty idle passes with 100 ms sleeps, about 2 seconds, let work posted to the main
        // thread run before the screen is drawn. This includes results handed over from background
        // threads.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // The qualifiers set a 360 by 760 dp screen at xhdpi, twice density, so 720 by 1520
        // pixels. The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws and the test
        // fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Gives an intent the activity passed to startActivity, or null when it started none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Started " + launcher.getName() + ", picture in target/home.png; it then started "
                + (next == null ? "nothing" : next.getComponent().getClassName()));
    }
}
