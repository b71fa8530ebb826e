/*
 * Reuses CreateCollageActivity's screen and save button but supplies, through makeBitmap, one
 * photo whose right half mirrors its left half.
 */
package photo.editor.collage.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import photo.editor.collage.bitmap.BitmapResizer;

public class MirrorImageActivity extends CreateCollageActivity {

    @Override
    protected Bitmap makeBitmap() {
        // MAX_SIZE defaults to 1500. An unreadable path gives null and the parent's error toast.
        Bitmap photo = BitmapResizer.decodeBitmap(getIntent().getStringExtra("selectedImagePath"), getIntent().getIntExtra("MAX_SIZE", 1500));
        return photo == null ? null : mirror(photo);
    }

    // The left half drawn mirrored onto the right half.
    public static Bitmap mirror(Bitmap photo) {
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Only the right half is drawn on. With (w + 1) / 2, an odd width keeps its middle column:
        // width 5 clips from x = 3.
        canvas.clipRect((result.getWidth() + 1) / 2, 0, result.getWidth(), result.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1, result.getWidth() / 2f, 0);
        canvas.drawBitmap(photo, matrix, null);
        return result;
    }
}
