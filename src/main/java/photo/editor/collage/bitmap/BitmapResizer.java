/*
 * Sizes and decodes image files without loading more pixels than needed. decodeFileSize reads only
 * the bounds and fits them under a maximum side. decodeBitmap uses that size to pick a
 * power-of-two sample factor, decodes, then scales to the exact size.
 */
package photo.editor.collage.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapResizer {

    public static Point decodeFileSize(File file, int maxSize) {
        BitmapFactory.Options options = readBounds(file.getPath());
        // Zero or negative bounds, from a failed open or decode, give (-1, -1), the marker callers
        // test for.
        if (options.outWidth <= 0 || options.outHeight <= 0) return new Point(-1, -1);
        // The scale never exceeds 1, so small images are not enlarged: 4000 by 3000 with maxSize
        // 1500 gives 1500 by 1125.
        float scale = Math.min(1f, (float) maxSize / Math.max(options.outWidth, options.outHeight));
        return new Point(Math.max(1, Math.round(options.outWidth * scale)), Math.max(1, Math.round(options.outHeight * scale)));
    }

    // The image scaled to fit maxSize, decoded small first with inSampleSize; null when unreadable.
    public static Bitmap decodeBitmap(String path, int maxSize) {
        Point size = decodeFileSize(new File(path), maxSize);
        if (size.x == -1) return null;
        BitmapFactory.Options options = readBounds(path);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The factor doubles while the halved image still covers the target. From 4000 by 3000
        // towards 1500 by 1125 it stops at 2, decoding 2000 by 1500.
        while (options.outWidth / (options.inSampleSize * 2) >= size.x && options.outHeight / (options.inSampleSize * 2) >= size.y) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) return null;
        return Bitmap.createScaledBitmap(bitmap, size.x, size.y, true);
    }

    private static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        return options;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // Any exception, including a missing file, gives null.
            return null;
        }
    }
}
