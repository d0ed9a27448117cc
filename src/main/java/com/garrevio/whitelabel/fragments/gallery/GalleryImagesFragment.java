/*
 * Tab screen that shows one gallery category's images in a two-column grid. onCreate picks the
 * category from the injected GalleryCategories using the index stored under galCatIdx, so that
 * array must already be filled and must contain that index. Tapping an image starts
 * ImageDetailActivity with the image index and the category's position in the array.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.activities.ImageDetailActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.gallery.GalleryCategories;
import com.garrevio.whitelabel.models.gallery.GalleryCategory;
import com.garrevio.whitelabel.models.gallery.GalleryImage;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class GalleryImagesFragment extends BaseTabFragment implements ImageClickListener {

    /**
     * Returns the argument bundle rather than a fragment, for the caller to pass to navigateTo.
     * For example, tab 2 and category 3 give the tab's arguments plus galCatIdx = 3.
     */
    public static Bundle newInstance(int tabIndex, int categoryIndex) {
        Bundle args = createArguments(tabIndex);
        args.putInt("galCatIdx", categoryIndex);
        return args;
    }

    GalleryCategories categories;

    Picasso picasso;

    private GalleryCategory category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the lookup on the next line, which reads categories.
        AppComponentHolder.getComponent().inject(this);
        category = categories.categories[getArguments().getInt("galCatIdx")];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_images_fragment, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        ImageAdapter adapter = new ImageAdapter(getContext(), picasso, this);
        recyclerView.setAdapter(adapter);
        adapter.setCategory(category);

        // The tab title becomes the category's name.
        setTabTitle(getTabIndex(), category.name);

        return view;
    }

    @Override
    public void onImageClick(GalleryImage image, int itemIndex) {
        Intent intent = new Intent(getContext(), ImageDetailActivity.class);
        intent.putExtra("imgIdx", itemIndex);

        // The index is found by reference identity, not equals. If the category is no longer in
        // the array, galleryIdx is not put at all, and if the same reference appears more than
        // once, the last match wins.
        final GalleryCategory[] cats = categories.categories;
        for(int i = 0; i < cats.length; i++) {
            if(category == cats[i]){
                intent.putExtra("galleryIdx", i);
            }
        }

        startActivity(intent);
    }
}
