/*
 * Builds one bitmap in onCreate, shows it in ivPicture and, when btnSave is tapped, writes it as a
 * JPEG into the app's folder under public Pictures. The bitmap comes from makeBitmap, which
 * subclasses such as MirrorImageActivity override; here it lays out the paths extra as a grid
 * through drawCollage. The picture field holds that bitmap from onCreate until save compresses it.
 * getPictureDirectory names the same folder that MyCollageActivity lists.
 */
package photo.editor.collage.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import photo.editor.collage.R;
import photo.editor.collage.bitmap.BitmapResizer;
import photo.editor.collage.utils.Utility;

public class CreateCollageActivity extends AppCompatActivity {
    public static final String EXTRA_PATHS = "selected_image_paths";
    public static final String EXTRA_SINGLE = "is_single";
    public static final String EXTRA_SCRAPBOOK = "is_scrapbook";
    public static final String EXTRA_SHAPE = "is_shape";

    Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_collage);
        // A null bitmap, such as from an unreadable single photo, ends the activity with a toast
        // before any view is filled or the save button is wired.
        this.picture = this.makeBitmap();
        if (this.picture == null) {
            Toast.makeText(this, R.string.error_img_not_found, Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        ((ImageView) findViewById(R.id.ivPicture)).setImageBitmap(this.picture);
        findViewById(R.id.btnSave).setOnClickListener(v -> this.save());
    }

    protected Bitmap makeBitmap() {
        // Without the list extra, the single path in extra "selected_image_path" becomes a
        // one-item list.
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        if (paths == null) {
            paths = new ArrayList<>();
            paths.add(getIntent().getStringExtra("selected_image_path"));
        }
        // The side is the smaller of 1500 and what free memory allows for two square ARGB bitmaps.
        // The scrapbook flag turns on the frame around each cell.
        return drawCollage(paths, Utility.maxSizeForDimension(this, 2, 1500), getIntent().getBooleanExtra(EXTRA_SCRAPBOOK, false));
    }

    // One photo fills the picture; several share a grid of square cells, each centre-cropped.
    public static Bitmap drawCollage(List<String> paths, int size, boolean framed) {
        // Example: 5 paths give cols = ceil(sqrt 5) = 3 and rows = (5 + 2) / 3 = 2, so one cell of
        // the last row stays empty.
        int cols = (int) Math.ceil(Math.sqrt(paths.size()));
        int rows = (paths.size() + cols - 1) / cols;
        // Both sides are rounded down to whole cells: size 1500 with 3 columns gives 500-pixel
        // cells and a 1500 by 1000 bitmap.
        Point p = new Point(size / cols * cols, size / cols * rows);
        // One photo keeps its own aspect ratio, scaled down to fit size. Only this case can give
        // the (-1, -1) that marks an unreadable file.
        if (paths.size() == 1) p = BitmapResizer.decodeFileSize(new File(paths.get(0)), size);
        if (p.x == -1) return null;
        Bitmap result = Bitmap.createBitmap(p.x, p.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Framed cells are inset by a fifteenth of the larger cell side on every edge: 33 pixels
        // for a 500-pixel cell.
        int cellW = p.x / cols, cellH = p.y / rows, frame = framed ? Math.max(cellW, cellH) / 15 : 0;
        for (int i = 0; i < paths.size(); i++) {
            // Each photo is decoded at twice the cell's larger side, so the draw scales down. An
            // unreadable photo leaves its cell white.
            Bitmap photo = BitmapResizer.decodeBitmap(paths.get(i), Math.max(cellW, cellH) * 2);
            if (photo == null) continue;
            // Cell i sits at column i % cols and row i / cols. With 3 columns of 500 pixels, i = 4
            // gives (500, 500, 1000, 1000).
            Rect dst = new Rect(i % cols * cellW, i / cols * cellH, (i % cols + 1) * cellW, (i / cols + 1) * cellH);
            dst.inset(frame, frame);
            // The larger ratio makes the photo cover the cell, and src is the centred crop of the
            // cell's aspect. Example: a 1000 by 750 photo in a 500 by 500 cell gives scale 0.667,
            // a 750 by 750 crop and src (125, 0, 875, 750).
            float scale = Math.max((float) dst.width() / photo.getWidth(), (float) dst.height() / photo.getHeight());
            int w = Math.round(dst.width() / scale), h = Math.round(dst.height() / scale);
            Rect src = new Rect((photo.getWidth() - w) / 2, (photo.getHeight() - h) / 2, (photo.getWidth() + w) / 2, (photo.getHeight() + h) / 2);
            canvas.drawBitmap(photo, src, dst, paint);
            photo.recycle();
        }
        return result;
    }

    public static File getPictureDirectory(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_directory_name));
    }

    // COLLAGE_<time>_<unique>.jpg: never the camera's IMG_<time>.jpg, never an earlier save.
    public static File newPictureFile(File dir) throws Exception {
        dir.mkdirs();
        // createTempFile puts a unique number between prefix and suffix and creates the empty
        // file, so two saves in the same second get separate files.
        return File.createTempFile("COLLAGE_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_", ".jpg", dir);
    }

    private void save() {
        try {
            File file = newPictureFile(getPictureDirectory(this));
            try (FileOutputStream out = new FileOutputStream(file)) {
                this.picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            Toast.makeText(this, getString(R.string.photo_saved_to, file.getPath()), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Any failure, whether making the folder, creating the file or writing it, shows only
            // this toast.
            Toast.makeText(this, R.string.photo_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
