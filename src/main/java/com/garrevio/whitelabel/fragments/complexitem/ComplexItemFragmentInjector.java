package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLine;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.squareup.picasso.t;

import dagger.MembersInjector;

/**
 * Assigns dependencies straight into ComplexItemFragment's package-visible fields, one field per
 * method. The fragment must not read these fields before injection has run. Renaming a field means
 * renaming the matching assignment here.
 */
public final class ComplexItemFragmentInjector implements MembersInjector<ComplexItemFragment>
{
	/**
	 * No method checks for null. Whatever the graph supplies is stored as given.
	 */
	public static void injectTitleStack(ComplexItemFragment instance, TitleStack titleStack)
	{
		instance.titleStack = titleStack;
	}

	public static void injectPicasso(ComplexItemFragment instance, t picasso)
	{
		instance.picasso = picasso;
	}

	public static void injectAnalytics(ComplexItemFragment instance, Analytics analytics)
	{
		instance.analytics = analytics;
	}

	public static void injectItemCache(ComplexItemFragment instance, CategoryCache itemCache)
	{
		instance.itemCache = itemCache;
	}

	public static void injectBasketRepository(ComplexItemFragment instance, Basket basketRepository)
	{
		instance.basketRepository = basketRepository;
	}

	public static void injectSettingsRepository(ComplexItemFragment instance, StoreManager settingsRepository)
	{
		instance.settingsRepository = settingsRepository;
	}

	public static void injectBusinessRepository(ComplexItemFragment instance, BusinessSettings businessRepository)
	{
		instance.businessRepository = businessRepository;
	}

	public static void injectSessionRepository(ComplexItemFragment instance, MemberSession sessionRepository)
	{
		instance.sessionRepository = sessionRepository;
	}

	public static void injectStyleConfig(ComplexItemFragment instance, StyleConfig styleConfig)
	{
		instance.styleConfig = styleConfig;
	}

	public static void injectAppConfig(ComplexItemFragment instance, AppConfig appConfig)
	{
		instance.appConfig = appConfig;
	}

	public static void injectFulfilmentScheduler(ComplexItemFragment instance, FulfilmentScheduler fulfilmentScheduler)
	{
		instance.fulfilmentScheduler = fulfilmentScheduler;
	}

	public static void injectGetItemUseCase(ComplexItemFragment instance, UCItemGetItem useCase)
	{
		instance.getItemUseCase = useCase;
	}

	public static void injectRemoveLineUseCase(ComplexItemFragment instance, UCBasketRemoveLine useCase)
	{
		instance.removeLineUseCase = useCase;
	}

	public static void injectChangeQuantityUseCase(ComplexItemFragment instance, UCBasketChangeItemQuantity useCase)
	{
		instance.changeQuantityUseCase = useCase;
	}
}
