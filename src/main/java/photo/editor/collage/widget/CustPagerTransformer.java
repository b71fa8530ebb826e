package photo.editor.collage.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

// Shrinks and fades a page of the app collection as it moves away from the centre.
public class CustPagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;

    public CustPagerTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - distance / 2f);
    }
}
