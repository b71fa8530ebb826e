/*
 * Shows the device's images, newest first, in a grid of square cells and lets the user toggle up
 * to limitMax of them. It then opens CreateCollageActivity with the chosen paths and the three
 * mode flags. The setters must run before the user picks, since onPick and done read the fields at
 * that time. selectedPaths drives both the dimming of cells and the intent's path list. In single
 * mode the first pick completes at once, and after launching the editor the fragment removes
 * itself.
 */
package photo.editor.collage.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import photo.editor.collage.R;
import photo.editor.collage.activities.CreateCollageActivity;
import photo.editor.collage.bitmap.BitmapResizer;

public class SelectImageFragment extends Fragment {
    public static final int MAX_COLLAGE = 9;

    private boolean collageSingleMode;
    private boolean isScrapbook;
    private boolean isShape;
    private int limitMax = MAX_COLLAGE;
    /**
     * Insertion order is kept, so the editor receives paths in pick order; unpicking the first of
     * ten and picking another yields the remaining nine in order.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();

    public void setCollageSingleMode(boolean collageSingleMode) {
        this.collageSingleMode = collageSingleMode;
    }

    public void setIsScrapbook(boolean isScrapbook) {
        this.isScrapbook = isScrapbook;
    }

    public void setIsShape(boolean isShape) {
        this.isShape = isShape;
    }

    public void setLimitMax(int limitMax) {
        this.limitMax = limitMax;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_image, container, false);
        ArrayList<String> paths = this.loadImagePaths();
        // Each cell is a square a third of the screen width, and each bitmap is decoded for that
        // size.
        int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView gvPhotos = view.findViewById(R.id.gvPhotos);
        gvPhotos.setAdapter(new ArrayAdapter<String>(getActivity(), 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(BitmapResizer.decodeBitmap(getItem(position), cellSize));
                // Alpha is set on every bind because a recycled cell may still carry the dimmed
                // value left by another path.
                imageView.setAlpha(selectedPaths.contains(getItem(position)) ? 0.4f : 1f);
                return imageView;
            }
        });
        gvPhotos.setOnItemClickListener((parent, v, position, id) -> this.onPick(paths.get(position), v));
        view.findViewById(R.id.btnDone).setOnClickListener(v -> this.done());
        return view;
    }

    private ArrayList<String> loadImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Only the file path column is read, sorted by DATE_ADDED descending. A null cursor or any
        // query failure ends in the catch, which returns the paths gathered so far.
        try (Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor.moveToNext()) paths.add(cursor.getString(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    private void onPick(String path, View v) {
        // A second tap on a picked path unpicks it without checking the limit.
        if (this.selectedPaths.remove(path)) {
            v.setAlpha(1f);
            return;
        }
        // With the default limit of 9, the tenth distinct pick shows the limit toast and is not
        // added.
        if (this.selectedPaths.size() >= this.limitMax) {
            Toast.makeText(getActivity(), getString(R.string.photo_pick_limit, this.limitMax), Toast.LENGTH_SHORT).show();
            return;
        }
        this.selectedPaths.add(path);
        v.setAlpha(0.4f);
        if (this.collageSingleMode) this.done();
    }

    private void done() {
        if (this.selectedPaths.isEmpty()) {
            Toast.makeText(getActivity(), R.string.photo_pick_none, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), CreateCollageActivity.class);
        // A copy is passed, so the intent keeps the picks as they are at this moment.
        intent.putStringArrayListExtra(CreateCollageActivity.EXTRA_PATHS, new ArrayList<>(this.selectedPaths));
        intent.putExtra(CreateCollageActivity.EXTRA_SINGLE, this.collageSingleMode);
        intent.putExtra(CreateCollageActivity.EXTRA_SCRAPBOOK, this.isScrapbook);
        intent.putExtra(CreateCollageActivity.EXTRA_SHAPE, this.isShape);
        startActivity(intent);
        this.onBackPressed();
    }

    public void onBackPressed() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
