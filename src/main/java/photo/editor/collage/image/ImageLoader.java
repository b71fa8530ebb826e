/*
 * Turns the Uri of a picked image into a local file path and checks that the file decodes as an
 * image. It then stores the path in selectedImagePath and only after that calls the listener,
 * which can read it.
 */
package photo.editor.collage.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import photo.editor.collage.bitmap.BitmapResizer;

public class ImageLoader {

    public interface ImageLoaded {
        void callFileSizeAlertDialogBuilder();
    }

    private Activity activity;
    private ImageLoaded listener;
    public String selectedImagePath;

    public ImageLoader(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ImageLoaded listener) {
        this.listener = listener;
    }

    public void getImageFromIntent(Intent data) {
        Uri uri = data.getData();
        String path;
        // file Uris are read in place. Any other scheme is copied into one cache file,
        // "picked_image", which each later pick overwrites.
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            File file = new File(this.activity.getCacheDir(), "picked_image");
            try (InputStream in = this.activity.getContentResolver().openInputStream(uri)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // A read failure here, or a file that is not an image below, throws.
                // selectedImagePath keeps its old value and the listener is not called.
                throw new IllegalStateException("Cannot read " + uri, e);
            }
            path = file.getPath();
        }
        // maxSize 1 is enough, as only the (-1, -1) unreadable marker matters.
        if (BitmapResizer.decodeFileSize(new File(path), 1).x == -1) {
            throw new IllegalStateException("Not an image: " + uri);
        }
        this.selectedImagePath = path;
        if (this.listener != null) this.listener.callFileSizeAlertDialogBuilder();
    }
}
