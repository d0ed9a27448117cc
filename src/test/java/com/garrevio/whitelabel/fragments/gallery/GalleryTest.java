/*
 * Exercises the gallery tab at pager index 3. It opens the category list, replaces it with a
 * category's image grid, and from an image opens ImageDetailActivity, whose ViewPager pages show
 * the full-size picture and its caption. Because the fragment at that index changes from category
 * to images, galleryList looks the list up again after settling each time. shownImage reads the
 * page fragment's arguments rather than its views.
 */
package com.garrevio.whitelabel.fragments.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrevio.whitelabel.activities.ImageDetailActivity;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the gallery tab: categories, a category's images, and the full screen image pages. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Both the tab layout and the pager adapter are addressed by this one index.
     */
    private static final int GALLERY_TAB = 3;

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private static RecyclerView galleryList(MainActivity main) throws Exception {
        // The main looper's clock is advanced one second and the app settled before the fragment
        // at the index is read, so a freshly swapped fragment has its view.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        return main.pagerAdapter.getFragment(GALLERY_TAB).requireView().findViewById(R.id.recyclerView);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The address of the picture the image page at the position loads. */
    private static String shownImage(Activity detail, int position) {
        ViewPager pages = detail.findViewById(R.id.vpGalleryImages);
        // instantiateItem makes the adapter create, or return, the page fragment at the position
        // even when that page is not on screen.
        Object page = pages.getAdapter().instantiateItem(pages, position);
        // requireArguments throws if the page fragment carries no arguments; the picture address
        // is its "imageUrl" string.
        return ((androidx.fragment.app.Fragment) page).requireArguments().getString("imageUrl");
    }

    /** At the menu, the gallery tab tapped, then the category at the position. */
    private RecyclerView openCategory(MainActivity main, int position) throws Exception {
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(GALLERY_TAB).performClick();
        // Tapping a category replaces the tab's fragment, so the list is fetched again instead of
        // reusing the old reference.
        galleryList(main).findViewHolderForAdapterPosition(position).itemView.performClick();
        return galleryList(main);
    }

    @Test
    public void aCategorysImagesOpenFullScreenWithTheirCaptions() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.storeChosenAtMain(host, 1);
        assertTrue(main.pagerAdapter.getFragment(GALLERY_TAB) instanceof GalleryCategoryFragment);
        RecyclerView categories = galleryList(main);
        assertEquals("Venue", text(categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGalleryCategoryName)));
        assertEquals("Food", text(categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvGalleryCategoryName)));

        RecyclerView images = openCategory(main, 0);
        assertTrue(main.pagerAdapter.getFragment(GALLERY_TAB) instanceof GalleryImagesFragment);
        // The first category, "Venue", has two images; tapping the second one (position 1) must
        // open the pager at item 1.
        assertEquals(2, images.getAdapter().getItemCount());
        images.findViewHolderForAdapterPosition(1).itemView.performClick();

        // follow returns the activity the tap started.
        Activity detail = host.follow();
        assertTrue(detail instanceof ImageDetailActivity);
        // The detail screen takes the category name as its title.
        assertEquals("Venue", detail.getTitle().toString());
        ViewPager pages = detail.findViewById(R.id.vpGalleryImages);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(AppHost.visibleTexts(detail).contains("Beer garden"));
        // the page loads the full size picture (the grid the thumbnail)
        assertTrue(shownImage(detail, 1).endsWith("images/gallery/full/garden.jpg"));
        // Jumping without smooth scrolling leaves no animation to wait out before reading the
        // caption.
        pages.setCurrentItem(0, false);
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(detail).contains("The bar"));
    }

    @Test
    public void anImageWithoutCaptionShowsNoCaption() throws Exception {
        JsonObject data = AppHost.shopData();
        JsonObject gallery = data.getAsJsonObject("gallery");
        // Image "3" loses its caption; the test expects it to be the single image in the "Food"
        // category, at position 1.
        gallery.getAsJsonObject("images").getAsJsonObject("3").remove("comment");
        host = AppHost.withBackend(data);
        MainActivity main = Journeys.storeChosenAtMain(host, 1);

        RecyclerView images = openCategory(main, 1);
        assertEquals(1, images.getAdapter().getItemCount());
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = host.follow();
        assertEquals("Food", detail.getTitle().toString());
        // A missing caption hides the caption view rather than showing empty text.
        assertEquals(View.GONE, detail.findViewById(R.id.tvImageComment).getVisibility());
    }
}
