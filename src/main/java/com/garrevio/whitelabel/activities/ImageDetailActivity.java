/*
 * Finds the gallery category by the index in the intent, titles the screen with its name and pages
 * through its images in a fragment pager. Each page is a fragment built from one image's URL and
 * comment, and it loads the picture with Picasso.
 */
package com.garrevio.whitelabel.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.gallery.GalleryCategory;
import com.garrevio.whitelabel.models.gallery.GalleryCategories;
import com.garrevio.whitelabel.models.gallery.GalleryImage;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Full screen gallery viewer. Pages through the images of the category at "galleryIdx", starting
 * at the image at "imgIdx" (the positions GalleryImagesFragment sends).
 */
public class ImageDetailActivity extends BaseActivity {

    GalleryCategories galleries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so galleries is filled before any restore work in
        // that call. BaseActivity then does its own injection inside super.onCreate.
        AppComponentHolder.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_activity);

        // Both extras default to 0. The category index must lie within categories, and the image
        // index picks the starting page.
        final GalleryCategory category = galleries.categories[getIntent().getIntExtra("galleryIdx", 0)];
        setTitle(category.name);

        final ViewPager pager = findViewById(R.id.vpGalleryImages);
        // With this behaviour only the visible page's fragment is resumed; the others stay at most
        // started.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // A null entry in the images array becomes a page with neither picture nor
                // comment.
                final GalleryImage image = category.images[position];
                return ImageDetailFragment.newInstance(image == null ? null : image.imageUrl, image == null ? null : image.comment);
            }

            @Override
            public int getCount() {
                return category.images.length;
            }
        });
        // Passing false jumps straight to the starting image without a scroll animation.
        pager.setCurrentItem(getIntent().getIntExtra("imgIdx", 0), false);
    }

    /**
     * One gallery image with its comment underneath.
     */
    public static class ImageDetailFragment extends Fragment {

        Picasso picasso;

        /**
         * The URL and comment are passed as arguments so the page can be rebuilt when the fragment
         * is recreated.
         */
        static ImageDetailFragment newInstance(String imageUrl, String comment) {
            final ImageDetailFragment fragment = new ImageDetailFragment();
            final Bundle args = new Bundle();
            args.putString("imageUrl", imageUrl);
            args.putString("comment", comment);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Injected in onCreate, which runs before onCreateView, where picasso is used.
            AppComponentHolder.getComponent().inject(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
            final String imageUrl = requireArguments().getString("imageUrl");
            final String comment = requireArguments().getString("comment");

            // An image id without a match in the gallery leaves an empty page.
            if (imageUrl != null) {
                picasso.load(imageUrl).into((ImageView) view.findViewById(R.id.ivDetailImage));
            }

            final TextView tvComment = view.findViewById(R.id.tvImageComment);
            tvComment.setText(comment);
            // A null or empty comment removes the text view from the layout, so the image takes
            // its space.
            tvComment.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
