/*
 * Downloads the business's gallery and stores it in the injected GalleryCategories. requestRaw
 * sends the business id and maps the response to false when a newer app version is needed or the
 * status is false. Otherwise it builds GalleryImage objects from the id-keyed image map and wraps
 * each category together with that full image array. It then replaces galleryData.categories and
 * emits true.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.gallery.GalleryCategories;
import com.garrevio.whitelabel.models.gallery.GalleryCategory;
import com.garrevio.whitelabel.models.gallery.GalleryImage;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Single;

public final class UCGalleryGet extends UseCase<Void, Boolean> {

	@Inject BusinessSettings businessProfile;
	@Inject GalleryCategories galleryData;
	
	public UCGalleryGet(final UseCaseDependencies d) {
		super(d, "getGallery.json");
		AppComponentHolder.getComponent().injectGalleryGet(this);
	}

	
	
	@Override
	public final Single<Boolean> requestRaw(final Void c) {
		
		final Request r = new Request();
		r.businessId = businessProfile.businessId;
		
		debugRequest(r);
		
		return api.galleryGet(runtimeUrl(), r)
				
				.subscribeOn(rx.schedulers.Schedulers.io())
				.map(r2 -> {
					
					debugResponse(r2);
					
					if (weNeedNewerVersion(r2))
						return false;
					
					updateSessionToken(r2);
					
					if (r2.result.status) {
						// The base URL and the relative folder are concatenated with no separator
						// added, so one of them must supply the slash between them.
						final String pathToThumbs = constants.getBaseUrl() + r2.result.thumbNailsPath;
						final String pathToImages = constants.getBaseUrl() + r2.result.imagesPath;
						final HashMap<String, JGalleryImage> rawImages = r2.result.images;
						// Sized from the map, so an empty images map yields an empty array, and
						// categories are still built.
						final GalleryImage[] images = new GalleryImage[rawImages.size()];
						int n = 0;
						// Keys are image ids written as decimal strings, so "17" becomes 17. A
						// non-numeric key throws NumberFormatException inside map, which fails the
						// Single. HashMap iteration order is unspecified, so array order does not
						// follow the ids.
						for (final Map.Entry<String, JGalleryImage> i : rawImages.entrySet()) {
							images[n] = new GalleryImage(Integer.parseInt(i.getKey()), i.getValue(), pathToThumbs, pathToImages);
							n++;
						}

						n = r2.result.categories.length;
						final GalleryCategory[] categories = new GalleryCategory[n];
						for (int i = 0; i < n; i++)
							categories[i] = new GalleryCategory(r2.result.categories[i], images);
						// Replaced only on success; a failed or outdated response leaves the
						// previous categories in place.
						galleryData.categories = categories;
						return true;
					}
					return false;
				});


	
	}

	public static final class JGalleryImage {
		public String filename;
		public String comment;
	}

	public static final class JGalleryCategory {
		public String name;
		public int[] imageIds;
	}

	
	public static final class Response extends BaseResponse {
		public Result result;
		
		public static final class Result extends BaseResult {
			public String thumbNailsPath;
			public String imagesPath;
			public HashMap<String, JGalleryImage> images;
			public JGalleryCategory[] categories;
		}
		
	}
	
	public static final class Request {
		public int businessId;
	}
	
}
