package photo.editor.collage.utils;

import android.content.Context;
import android.util.Log;

public class Utility {

    // The largest side of a square ARGB bitmap such that count of them fit in the free memory, at most max.
    public static int maxSizeForDimension(Context context, int count, float max) {
        double side = Math.sqrt(freeMemory() / (4.0 * Math.max(1, count)));
        return (int) Math.min(max, side);
    }

    public static void logFreeMemory(Context context) {
        Log.d(context.getPackageName(), "Free memory: " + (freeMemory() / 1024) + " KB");
    }

    private static long freeMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
    }
}
