/*
 * Lists the pictures saved in CreateCollageActivity's folder, newest first, as image views stacked
 * in llPictures, or shows tvNoPictures when none decode.
 */
package photo.editor.collage.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;

import photo.editor.collage.R;
import photo.editor.collage.bitmap.BitmapResizer;

public class MyCollageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collage);
        LinearLayout llPictures = findViewById(R.id.llPictures);
        File[] files = CreateCollageActivity.getPictureDirectory(this).listFiles();
        // listFiles gives null when the folder is missing or unreadable, which then leads to the
        // same empty message.
        if (files == null) files = new File[0];
        // Sorting by modification time, descending, puts the latest save at the top.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            // Each file is decoded to at most 800 pixels on its longer side. Files that are not
            // images are skipped.
            Bitmap bitmap = BitmapResizer.decodeBitmap(file.getPath(), 800);
            if (bitmap == null) continue;
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(bitmap);
            llPictures.addView(imageView);
        }
        if (llPictures.getChildCount() == 0) findViewById(R.id.tvNoPictures).setVisibility(View.VISIBLE);
    }
}
