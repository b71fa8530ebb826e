/*
 * Fills the only TextView of the activity_about layout with a string resource, chosen once in
 * onCreate.
 */
package photo.editor.collage.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import photo.editor.collage.R;

// About the app; the privacy policy when extra "key" is true.
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // A missing extra reads as false, so the about text is the default.
        boolean isPrivacy = getIntent().getBooleanExtra("key", false);
        ((TextView) findViewById(R.id.tvContent)).setText(isPrivacy ? R.string.privacy_text : R.string.about_text);
    }
}
