/*
 * Gives screen width and dp-to-pixel conversion from the context's display metrics.
 */
package photo.editor.collage.helpers;

import android.content.Context;

public class AndroidHelper {

    public static int getScreenWith(Context pContext) {
        return pContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static float convertDpToPixel(float dp, Context pContext) {
        // At densityDpi 320, 10 dp gives 20 pixels.
        return dp * pContext.getResources().getDisplayMetrics().densityDpi / 160f;
    }
}
