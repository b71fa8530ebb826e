// Written as the data binding compiler writes it for the app's one bound layout, activity_main.
package android.databinding;

import android.view.View;

import photo.editor.collage.R;
import photo.editor.collage.databinding.ActivityMainBinding;

/**
 * Maps a layout id to its generated binding class and otherwise answers with fixed values.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Only activity_main maps to a binding. Any other layout id returns null, which callers must
     * read as no binding for that layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Returns null for every layout, as convertBrIdToString does below. getLayoutId returns 0 for
     * every tag.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
