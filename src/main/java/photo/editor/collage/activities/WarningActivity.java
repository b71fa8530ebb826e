package photo.editor.collage.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import photo.editor.collage.R;

// Shown over the home screen when this copy is not the original app.
public class WarningActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tvContent)).setText(R.string.warning_text);
    }
}
