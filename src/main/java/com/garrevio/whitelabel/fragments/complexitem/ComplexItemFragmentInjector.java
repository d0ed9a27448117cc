/*
 * Dagger members injector for ComplexItemFragment. It holds one Provider per dependency, and when
 * injectMembers runs it calls each provider's get() once and writes the result into the matching
 * fragment field. Each static inject method sets a single field and can be called on its own.
 * Several fields are named unlike their types: the TitleStack goes to progressDialog, the
 * StyleConfig to formatter, the AppConfig to navigator and the FulfilmentScheduler to
 * fragmentFactory.
 */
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
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ComplexItemFragmentInjector implements MembersInjector<ComplexItemFragment>
{
	/**
	 * Providers are stored instead of instances, so nothing is fetched until injectMembers runs.
	 */
	private final Provider<TitleStack> titleStackProvider;
	private final Provider<Picasso> picassoProvider;
	private final Provider<Analytics> analyticsProvider;
	private final Provider<CategoryCache> itemCacheProvider;
	private final Provider<Basket> basketRepositoryProvider;
	private final Provider<StoreManager> settingsRepositoryProvider;
	private final Provider<BusinessSettings> businessRepositoryProvider;
	private final Provider<MemberSession> sessionRepositoryProvider;
	private final Provider<StyleConfig> styleConfigProvider;
	private final Provider<AppConfig> appConfigProvider;
	private final Provider<FulfilmentScheduler> fulfilmentSchedulerProvider;
	/**
	 * These last three providers feed the fragment's getItemUseCase, removeLineUseCase and
	 * changeQuantityUseCase fields.
	 */
	private final Provider<UCItemGetItem> getItemUseCaseProvider;
	private final Provider<UCBasketRemoveLine> removeLineUseCaseProvider;
	private final Provider<UCBasketChangeItemQuantity> changeQuantityUseCaseProvider;

	/**
	 * Only stores the providers. Whether each injection receives a fresh or a shared instance
	 * depends on how each provider is bound, not on this class.
	 */
	public ComplexItemFragmentInjector(Provider<TitleStack> titleStackProvider,
			Provider<Picasso> picassoProvider,
			Provider<Analytics> analyticsProvider,
			Provider<CategoryCache> itemCacheProvider,
			Provider<Basket> basketRepositoryProvider,
			Provider<StoreManager> settingsRepositoryProvider,
			Provider<BusinessSettings> businessRepositoryProvider,
			Provider<MemberSession> sessionRepositoryProvider,
			Provider<StyleConfig> styleConfigProvider,
			Provider<AppConfig> appConfigProvider,
			Provider<FulfilmentScheduler> fulfilmentSchedulerProvider,
			Provider<UCItemGetItem> getItemUseCaseProvider,
			Provider<UCBasketRemoveLine> removeLineUseCaseProvider,
			Provider<UCBasketChangeItemQuantity> changeQuantityUseCaseProvider) {
		this.titleStackProvider = titleStackProvider;
		this.picassoProvider = picassoProvider;
		this.analyticsProvider = analyticsProvider;
		this.itemCacheProvider = itemCacheProvider;
		this.basketRepositoryProvider = basketRepositoryProvider;
		this.settingsRepositoryProvider = settingsRepositoryProvider;
		this.businessRepositoryProvider = businessRepositoryProvider;
		this.sessionRepositoryProvider = sessionRepositoryProvider;
		this.styleConfigProvider = styleConfigProvider;
		this.appConfigProvider = appConfigProvider;
		this.fulfilmentSchedulerProvider = fulfilmentSchedulerProvider;
		this.getItemUseCaseProvider = getItemUseCaseProvider;
		this.removeLineUseCaseProvider = removeLineUseCaseProvider;
		this.changeQuantityUseCaseProvider = changeQuantityUseCaseProvider;
	}

	/**
	 * Sets all fourteen fields in a fixed order and calls each get() exactly once per call.
	 * Injecting the same fragment again overwrites every field with whatever the providers return
	 * at that time.
	 */
	@Override
	public void injectMembers(ComplexItemFragment instance) {
		injectTitleStack(instance, titleStackProvider.get());
		injectPicasso(instance, picassoProvider.get());
		injectAnalytics(instance, analyticsProvider.get());
		injectItemCache(instance, itemCacheProvider.get());
		injectBasketRepository(instance, basketRepositoryProvider.get());
		injectSettingsRepository(instance, settingsRepositoryProvider.get());
		injectBusinessRepository(instance, businessRepositoryProvider.get());
		injectSessionRepository(instance, sessionRepositoryProvider.get());
		injectStyleConfig(instance, styleConfigProvider.get());
		injectAppConfig(instance, appConfigProvider.get());
		injectFulfilmentScheduler(instance, fulfilmentSchedulerProvider.get());
		injectGetItemUseCase(instance, getItemUseCaseProvider.get());
		injectRemoveLineUseCase(instance, removeLineUseCaseProvider.get());
		injectChangeQuantityUseCase(instance, changeQuantityUseCaseProvider.get());
	}

	public static void injectTitleStack(ComplexItemFragment instance, TitleStack titleStack)
	{
		instance.progressDialog = titleStack;
	}

	/**
	 * Each static setter writes directly into a non-private fragment field, so those fields must
	 * stay visible to this package for this class to compile.
	 */
	public static void injectPicasso(ComplexItemFragment instance, Picasso picasso)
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
		instance.formatter = styleConfig;
	}

	public static void injectAppConfig(ComplexItemFragment instance, AppConfig appConfig)
	{
		instance.navigator = appConfig;
	}

	public static void injectFulfilmentScheduler(ComplexItemFragment instance, FulfilmentScheduler fulfilmentScheduler)
	{
		instance.fragmentFactory = fulfilmentScheduler;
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
