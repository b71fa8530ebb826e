/*
 * End-to-end Robolectric tests of the photo features reached from the home screen. A
 * ContentProvider registered under the media authority answers the picker's query with a list of
 * files. photo() writes PNGs made of vertical colour stripes, so a feature's output can be checked
 * by sampling pixels. Helpers start MainActivity, tap tiles, pick grid cells and read the bitmap
 * an editor shows, and the assertions look at started intents, toasts and colours within a
 * tolerance. setUp writes one red, one green and one blue photo, in that order.
 */
package photo.editor.collage;

import static android.graphics.Color.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import photo.editor.collage.activities.*;
import photo.editor.collage.utils.CollageHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditingTest {
    /**
     * The order matters: the first test compares this array with the names in the permission
     * request intent.
     */
    static final String[] PERMS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    static final String PATHS = CreateCollageActivity.EXTRA_PATHS;
    Media media;

    /**
     * query ignores its arguments and returns one DATA row per entry of paths, in list order, so
     * grid position i shows paths.get(i).
     */
    public static class Media extends ContentProvider {
        List<String> paths = new ArrayList<>();
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) c.addRow(new Object[]{path});
            return c;
        }
        public Bundle call(String m, String path, Bundle in) { // scanFile: keep the file
            return new Intent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path))).getExtras();
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // media is the authority that MediaStore URIs use, so the fragment's query on
        // EXTERNAL_CONTENT_URI reaches this provider.
        media = Robolectric.setupContentProvider(Media.class, "media");
        for (int c : new int[]{RED, GREEN, BLUE}) media.paths.add(photo("p" + c, 60, 40, c).getPath());
    }

    /**
     * A name starting with a slash is used as a full path; any other name goes in the app's files
     * directory. Stripe i spans w*i/n to w*(i+1)/n, so with width 1600 and four colours each
     * stripe is 400 pixels wide.
     */
    static File photo(String name, int w, int h, int... colors) throws Exception {
        File f = name.startsWith("/") ? new File(name) : new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        for (int i = 0; i < colors.length; i++) {
            p.setColor(colors[i]);
            new Canvas(b).drawRect(w * i / colors.length, 0, w * (i + 1) / colors.length, h, p);
        }
        try (OutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }

    static MainActivity main(boolean granted) {
        MainActivity a = start(MainActivity.class, null);
        // Starting MainActivity launches WarningActivity first; taking that intent here leaves
        // next() free for the intent under test.
        next(a); // WarningActivity
        if (granted) shadowOf(a.getApplication()).grantPermissions(PERMS);
        return a;
    }

    static void tap(MainActivity a, int id) {
        a.onClick(new View(a) {{ setId(id); }});
        // Advancing the main looper 300 ms lets work posted by the click, such as fragment
        // transactions, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }
    static String toast() { return ShadowToast.getTextOfLatestToast(); }
    static <T extends Activity> T start(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }
    static File pictures(Context a) { return CreateCollageActivity.getPictureDirectory(a); }
    static android.app.Fragment picker(MainActivity a) { return CollageHelper.getGalleryFragment(a); }
    static GridView grid(MainActivity a) { return picker(a).getView().findViewById(R.id.gvPhotos); }
    static void done(MainActivity a) { picker(a).getView().findViewById(R.id.btnDone).performClick(); }
    static void pick(GridView g, int i) { g.performItemClick(g.getAdapter().getView(i, null, g), i, i); }
    static Bitmap shown(View v) { return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap(); }
    static Bitmap shown(Activity a) { return shown(a.findViewById(R.id.ivPicture)); }

    /**
     * Compares the blue, green and red bytes (shifts 0, 8 and 16), each within 40, and ignores
     * alpha. For example, an actual 0xFFE01010 still counts as RED, since 224 is 31 from 255 and
     * 16 is 16 from 0.
     */
    static void color(int expected, int actual) {
        for (int s = 0; s < 24; s += 8) assertEquals(expected >> s & 255, actual >> s & 255, 40);
    }

    @Test
    public void collagePutsThreePicksInOnePicture() throws Exception {
        MainActivity a = main(false);
        a.findViewById(R.id.viewCollage).performClick();
        tap(a, 0);
        // Before any grant, the request intent names all three permissions; results of -1 are
        // PERMISSION_DENIED and give a toast, and results of 0 are PERMISSION_GRANTED.
        assertArrayEquals(PERMS, next(a).getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        a.onRequestPermissionsResult(11, PERMS, new int[]{-1, -1, -1});
        assertEquals("Permission denied", toast());
        shadowOf(a.getApplication()).grantPermissions(PERMS);
        a.onRequestPermissionsResult(11, PERMS, new int[]{0, 0, 0});
        tap(a, 0);
        done(a);
        assertEquals(a.getString(R.string.photo_pick_none), toast());
        assertNull(next(a));
        assertTrue(picker(a).isVisible());
        for (int i = 0; i < 3; i++) pick(grid(a), i);
        done(a);
        Intent i = next(a);
        assertEquals(media.paths, i.getStringArrayListExtra(PATHS));
        Activity e = start(CreateCollageActivity.class, i);
        Bitmap b = shown(e);
        // With q a quarter of the width, the samples fall in the top-left, top-right and
        // bottom-left quarters, which must hold the first, second and third pick.
        int q = b.getWidth() / 4;
        color(RED, b.getPixel(q, q));
        color(GREEN, b.getPixel(3 * q, q));
        color(BLUE, b.getPixel(q, 3 * q));
        e.findViewById(R.id.btnSave).performClick();
        File[] saved = pictures(a).listFiles();
        assertEquals(1, saved.length);
        // -40 is the signed byte 0xD8, the second byte of the JPEG start-of-image marker, so the
        // saved file is a JPEG.
        assertEquals(-40, Files.readAllBytes(saved[0].toPath())[1]);
        assertTrue(toast().contains(saved[0].getPath()));
    }

    @Test
    public void beautyCutFramesOpenTheEditorOnOnePick() {
        MainActivity a = main(true);
        for (int id : new int[]{R.id.viewBeauty, R.id.viewCutEditor, R.id.viewFrames}) {
            tap(a, id);
            if (id == R.id.viewCutEditor) assertEquals("Choose background photo", toast());
            pick(grid(a), 0);
            tap(a, 0);
            assertNull(picker(a));
            Intent i = next(a);
            assertEquals(1, i.getStringArrayListExtra(PATHS).size());
            Bitmap b = shown(start(CreateCollageActivity.class, i));
            color(RED, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
            // The corner pixel must be white only for frames and red for the other two tools.
            color(id == R.id.viewFrames ? WHITE : RED, b.getPixel(1, 1));
        }
    }

    @Test
    public void mirrorShowsThePhotoMirroredOrSaysUnreadable() throws Exception {
        MainActivity a = main(true);
        tap(a, R.id.viewMirror);
        Intent chooser = next(a);
        Uri u = Uri.parse("content://media/m");
        shadowOf(a.getContentResolver()).registerInputStream(u, new FileInputStream(photo("m", 1600, 20, RED, GREEN, BLUE, YELLOW)));
        shadowOf(a).receiveResult(chooser, -1, new Intent().setData(u));
        Intent i = next(a);
        Bitmap b = shown(start(MirrorImageActivity.class, i));
        assertEquals(i.getIntExtra("MAX_SIZE", 0), b.getWidth());
        // The source's left half holds the red and green stripes. After mirroring, the samples at
        // 1/8, 3/8, 5/8 and 7/8 of the width read red, green, green, red.
        for (int k = 0; k < 4; k++) color(new int[]{RED, GREEN, GREEN, RED}[k], b.getPixel(b.getWidth() * (2 * k + 1) / 8, 9));
        shadowOf(a).receiveResult(chooser, -1, new Intent().setData(Uri.fromFile(File.createTempFile("empty", ".jpg"))));
        assertEquals(a.getString(R.string.error_img_not_found), toast());
        assertNull(next(a));
    }

    @Test
    public void selfieAsksForANewFileAndOpensTheEditor() throws Exception {
        MainActivity a = main(true);
        tap(a, R.id.viewSelfies);
        Intent camera = next(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(pictures(a), out.getParentFile());
        // The camera output must be named IMG_ plus eight date digits and six time digits and sit
        // in the pictures directory. The test then writes the photo there itself and returns
        // RESULT_OK with no data.
        assertTrue(out.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        photo(out.getPath(), 30, 20, BLUE);
        shadowOf(a).receiveResult(camera, -1, null);
        Intent i = next(a);
        assertEquals(out.getPath(), i.getStringExtra("selected_image_path"));
        color(BLUE, shown(start(CreateCollageActivity.class, i)).getPixel(15, 10));
        shadowOf(a).receiveResult(camera, 0, null);
        assertEquals("User cancelled image capture", toast());
        // A result code other than RESULT_OK (-1) or RESULT_CANCELED (0) gives the failure toast.
        shadowOf(a).receiveResult(camera, 7, null);
        assertEquals("Sorry! Failed to capture image", toast());
    }

    @Test
    public void myCollagesShowsLatestSaveFirstOrSaysNone() throws Exception {
        MainActivity a = main(true);
        tap(a, R.id.sl_rate);
        Activity m = start(MyCollageActivity.class, next(a));
        assertEquals(View.VISIBLE, m.findViewById(R.id.tvNoPictures).getVisibility());
        pictures(a).mkdirs();
        // The older file's modified time is one second after the epoch, so the new save is the
        // latest and must be listed first.
        photo(pictures(a) + "/IMG_20200101_000000.jpg", 30, 30, RED).setLastModified(1000);
        Intent i = new Intent().putExtra("selected_image_path", photo("s", 30, 30, BLUE).getPath());
        start(CreateCollageActivity.class, i).findViewById(R.id.btnSave).performClick();
        tap(a, R.id.sl_rate);
        m = start(MyCollageActivity.class, next(a));
        LinearLayout list = m.findViewById(R.id.llPictures);
        assertEquals(2, list.getChildCount());
        color(BLUE, shown(list.getChildAt(0)).getPixel(15, 15));
    }

    @Test
    public void backClosesThePickerAndStays() {
        MainActivity a = main(true);
        tap(a, R.id.viewCollage);
        assertTrue(picker(a).isVisible());
        a.onBackPressed();
        tap(a, 0);
        assertNull(picker(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void pickerStopsAtTheLimitAndUnpicksOnASecondTap() throws Exception {
        // Seven gray photos bring the list to ten, one more than the limit.
        for (int k = 3; k < 10; k++) media.paths.add(photo("q" + k, 20, 20, GRAY).getPath());
        MainActivity a = main(true);
        tap(a, R.id.viewCollage);
        for (int k = 0; k < 10; k++) pick(grid(a), k);
        assertEquals(a.getString(R.string.photo_pick_limit, 9), toast());
        pick(grid(a), 0);
        pick(grid(a), 9);
        done(a);
        // Picking 0 to 9 stops at nine; unpicking 0 frees a slot and 9 takes it, so the paths are
        // entries 1 through 9.
        assertEquals(media.paths.subList(1, 10), next(a).getStringArrayListExtra(PATHS));
    }

    @Test
    public void gridSharesCroppedCellsFramedInScrapbook() throws Exception {
        List<String> paths = new ArrayList<>();
        paths.add(photo("wide", 200, 100, RED, GREEN, BLUE, YELLOW).getPath());
        for (int c : new int[]{CYAN, MAGENTA, BLACK, GRAY}) paths.add(photo("c" + c, 50, 50, c).getPath());
        // Five photos in a 300-wide grid give three 100-pixel columns and two rows, 200 high. The
        // 200x100 photo is centre-cropped to source x 50 to 150, so cell x 25 shows green and x 75
        // shows blue. Cell k sits at column k%3 and row k/3, and the sixth cell, k=5, stays white.
        Bitmap b = CreateCollageActivity.drawCollage(paths, 300, false);
        assertEquals(200, b.getHeight());
        color(GREEN, b.getPixel(25, 50));
        color(BLUE, b.getPixel(75, 50));
        for (int k = 1; k < 6; k++) color(new int[]{0, CYAN, MAGENTA, BLACK, GRAY, WHITE}[k], b.getPixel(k % 3 * 100 + 50, k / 3 * 100 + 50));
        // Two framed photos share 300 pixels as two 150-pixel cells; x 151 on the top edge must be
        // white and the second cell's centre magenta.
        Bitmap framed = CreateCollageActivity.drawCollage(paths.subList(1, 3), 300, true);
        assertEquals(150, framed.getHeight());
        color(WHITE, framed.getPixel(151, 1));
        color(MAGENTA, framed.getPixel(225, 75));
    }

    @Test
    public void mirrorKeepsTheMiddleOfAnOddWidth() {
        // With five pixels, the middle blue one stays and the left two are mirrored onto the
        // right.
        Bitmap odd = MirrorImageActivity.mirror(Bitmap.createBitmap(new int[]{RED, GREEN, BLUE, YELLOW, BLACK}, 5, 1, Bitmap.Config.ARGB_8888));
        for (int x = 0; x < 5; x++) color(new int[]{RED, GREEN, BLUE, GREEN, RED}[x], odd.getPixel(x, 0));
    }

    @Test
    public void savedNamesNeverClashWithCameraOrEarlierSaves() throws Exception {
        File dir = pictures(RuntimeEnvironment.getApplication());
        // Two names made in the same second must still differ through the trailing number.
        File first = CreateCollageActivity.newPictureFile(dir);
        assertNotEquals(first, CreateCollageActivity.newPictureFile(dir));
        assertTrue(first.getName().matches("COLLAGE_\\d{8}_\\d{6}_\\d+\\.jpg"));
    }
}
