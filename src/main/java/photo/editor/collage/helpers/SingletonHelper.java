/*
 * Keeps one process-wide instance, made on the first getInstance call. It carries shared state:
 * the main activity, two mode flags and the PCMOnlineObject that ImageAdapter pages over.
 */
package photo.editor.collage.helpers;

import photo.editor.collage.activities.MainActivity;
import photo.editor.collage.objects.PCMOnlineObject;

public class SingletonHelper {
    private static SingletonHelper instance;

    public MainActivity activityMain;
    public boolean isFramesMode;
    public boolean isCutMode;
    /**
     * This field is final and created with the instance, so every caller shares one object.
     */
    private final PCMOnlineObject objPCMOnline = new PCMOnlineObject();

    public static SingletonHelper getInstance() {
        if (instance == null) instance = new SingletonHelper();
        return instance;
    }

    public PCMOnlineObject getObjPCMOnline() {
        return objPCMOnline;
    }
}
