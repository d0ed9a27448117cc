/*
 * Tab screen that lists gallery categories. onCreateView injects dependencies, binds views and
 * attaches a CategoryAdapter over the injected GalleryCategories object. If that object already
 * holds categories, the list is shown at once; otherwise a progress bar is shown and UCGalleryGet
 * is asked to load them. When loading finishes, the adapter re-reads the same object. Tapping a
 * row opens GalleryImagesFragment in the same tab with that category's index.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.models.gallery.GalleryCategories;
import com.garrevio.whitelabel.models.gallery.GalleryCategory;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class GalleryCategoryFragment extends BaseTabFragment implements CategoryClickListener {

    /**
     * The arguments carry only the tab index.
     */
    public static GalleryCategoryFragment newInstance(int tabIndex) {
        GalleryCategoryFragment fragment = new GalleryCategoryFragment();
        fragment.setArguments(BaseTabFragment.createArguments(tabIndex));
        return fragment;
    }

    /**
     * The injected fields below are set by the inject call in onCreateView and stay null until it
     * runs.
     */
    StyleConfig styleConfig;

    Analytics appConfig;

    GalleryCategories categories;

    UCGalleryGet galleryUseCase;

    @BindView(R.id.recyclerView)
    RecyclerView rv;

    @BindView(R.id.llProgressBarContainer)
    View llProgressBarContainer;

    @BindView(R.id.pbIndeterminate)
    ProgressBar pbIndeterminate;



    private CategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_category_fragment, container, false);
        // Injection must come before setupRecyclerView, which hands the injected categories object
        // to the adapter; in the reverse order the adapter would receive null.
        AppComponentHolder.getComponent().inject(this);
        // ButterKnife fills rv and the progress views, which setupRecyclerView and the tint below
        // both use.
        ButterKnife.bind(this, view);

        setupRecyclerView(rv);

        //progress bar
        int intValue = styleConfig.colorBaseLighter.getColor();
        // SRC_IN tints the spinner with the style's lighter base color.
        pbIndeterminate.getIndeterminateDrawable().setColorFilter(intValue, PorterDuff.Mode.SRC_IN);
        setTabTitle(getTabIndex(), null);

        // categories not loaded yet: show progress and fetch them
        if(categories.categories == null || categories.categories.length == 0) {
            llProgressBarContainer.setVisibility(View.VISIBLE);
            loadCategories();
        }
        else {
            llProgressBarContainer.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            // The data is already present, so the adapter only redraws from the shared object.
            adapter.notifyDataSetChanged();
        }

        appConfig.trackScreen("Gallery Categories List");

        return view;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new CategoryAdapter(getContext(), categories, this);
        recyclerView.setAdapter(adapter);
    }

    private void loadCategories() {
        // Subscribes with onCategoriesLoaded and hideProgress as callbacks. hideProgress clears
        // only the spinner and leaves the list in whatever visibility it had.
        galleryUseCase.requestAsync(null)
                .subscribe(
                        this::onCategoriesLoaded,
                        true,
                        this::hideProgress
                );
    }

    /**
     * The success flag is not read. Any call hides the spinner, shows the list and makes the
     * adapter re-read the categories array, so rows appear only if that array has been filled.
     */
    private void onCategoriesLoaded(Boolean success) {
        llProgressBarContainer.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
    }

    private void hideProgress() {
        llProgressBarContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCategoryClick(GalleryCategory category, int itemIndex) {
        // Only the index is passed on. GalleryImagesFragment looks the category up again in its
        // own injected GalleryCategories, so both screens must see the same array in the same
        // order.
        navigateTo(GalleryImagesFragment.class, GalleryImagesFragment.newInstance(getTabIndex(), itemIndex));
    }

}
