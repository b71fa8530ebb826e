/*
 * Builds one pager page per entry of the ads collection held by SingletonHelper's PCMOnlineObject.
 * The adapter only counts that list and hands each page its position. Each ImageFragment looks up
 * its entry again when its view is made, loads the feature image with Picasso, shows the app name
 * and opens the entry on tap.
 */
package photo.editor.collage.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import photo.editor.collage.R;
import photo.editor.collage.helpers.PlayStoresHelper;
import photo.editor.collage.helpers.SingletonHelper;
import photo.editor.collage.objects.CollectionObject;

// The home screen's "App's Collection": one page a collection app.
public class ImageAdapter extends FragmentStatePagerAdapter {
    public ImageAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The count is read from the shared list on every call rather than kept here.
        return SingletonHelper.getInstance().getObjPCMOnline().getAdsCollection().size();
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // Only the position goes into the arguments, which FragmentStatePagerAdapter keeps when it
        // recreates a fragment from saved state.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public static class ImageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.view_collection_page, container, false);
            CollectionObject collectionObject = SingletonHelper.getInstance().getObjPCMOnline().getAdsCollection().get(getArguments().getInt("position"));

            try {
                // An exception from Picasso is printed and ignored, so the name and the tap still
                // work without the image.
                Picasso.with(getActivity()).load(collectionObject.getFeatureUrl()).into((ImageView) view.findViewById(R.id.ivImage));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ((TextView) view.findViewById(R.id.tvName)).setText(collectionObject.getAppName());

            view.setOnClickListener(vi -> {
                // A link shorter than 3 characters, such as an empty one, counts as no link and
                // opens the store page for appId. Otherwise the link opens as a URL.
                if (collectionObject.getLink().length() < 3)
                    PlayStoresHelper.openPlayApp(getActivity(), collectionObject.getAppId());
                else
                    PlayStoresHelper.openUrl(getActivity(), collectionObject.getLink());
            });
            return view;
        }
    }
}
