/*
 * Adds the photo picker to an activity under a fixed tag, or shows the one already there, so
 * repeated calls reuse a single SelectImageFragment.
 */
package photo.editor.collage.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import photo.editor.collage.fragments.SelectImageFragment;

public class CollageHelper {
    private static final String TAG_GALLERY = "SelectImageFragment";

    // args, show and title are the caller's form only: the picker takes its modes from its setters.
    public static SelectImageFragment addGalleryFragment(AppCompatActivity activity, int containerId, Bundle args, boolean show, String title) {
        SelectImageFragment fragment = getGalleryFragment(activity);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // containerId is used only when the fragment is first added.
        if (fragment == null) {
            fragment = new SelectImageFragment();
            transaction.add(containerId, fragment, TAG_GALLERY);
        } else {
            transaction.show(fragment);
        }
        // The commit runs later on the main thread, so getGalleryFragment finds a newly added
        // fragment only after the transaction has executed.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    public static SelectImageFragment getGalleryFragment(AppCompatActivity activity) {
        return (SelectImageFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG_GALLERY);
    }
}
