/*
 * Shows the member's delivery addresses in a swipe-to-refresh list and lets them add, edit, delete
 * or pick one, which can move delivery to another store. Addresses are fetched on resume, on every
 * basket change and after a successful delete. The adapter and the empty hint both read the shared
 * DeliveryAddressesSubject. Adding goes through a postcode lookup for UK stores and straight to
 * UpdateAddressFragment otherwise. When the basket holds a subscription, tapping an address runs
 * onAddressSelected2. It picks the cheapest delivery store whose subscription rule fits the
 * basket, may ask for confirmation, then asks for the selected store to change.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.SubscriptionSchedule;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.delivery.AddressParcel;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;
import com.garrevio.whitelabel.models.delivery.DeliveryStoreParcel;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class DeliveryAddressesListFragment extends BaseTabFragment implements AddressActionListener {

	@BindView(R.id.btnAddDeliveryAddress)
	Button btnAddDeliveryAddress;
	@BindView(R.id.rvDeliveryAddresses)
	RecyclerView rvDeliveryAddresses;
	@BindView(R.id.tvListEmptyHint)
	TextView tvListEmptyHint;
	@BindView(R.id.srlRefresh)
	SwipeRefreshLayout srlRefresh;
	@Inject
	MemberSession addressSettings;
	@Inject
	StyleConfig appConfig;
	@Inject
	DeliveryAddressesSubject addressList;
	@Inject
	AddressForm addressFormatter;
	@Inject
	Basket basket;
	@Inject
	UCGetMemberDeliveryAddresses getDeliveryAddresses;
	@Inject
	UCAddressLookUp addressLookUp;
	@Inject
	UCDeleteUserAddress deleteAddress;
	@Inject
	UCUserChangeSelectedStore changeSelectedStore;
	@Inject
	TitleStack progress;
	@Inject
	StoreManager storeManager;
	@Inject
	FulfilmentScheduler storeUtils;
	@Inject
	Analytics analytics;
	@Inject
	BusinessSettings business;
	@Inject
	UCMyOrdersGet myOrdersGet;
	@Inject
	UCUserLogout userLogout;
	@Inject
	PastOrdersSubject settings;
	/**
	 * Created in setupRecyclerView and refreshed from onItemCountChanged, so it is null until the
	 * view has been created.
	 */
	AddressListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.delivery_addresses_list_fragment, container, false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views are bound and dependencies injected before any line below reads storeManager,
		// analytics or the fields handed to the adapter.
		ButterKnife.bind(this, view);
		AppComponentHolder.getComponent().inject(this);
		setTabTitle(getTabIndex(), "Delivery Addresses");
		analytics.trackScreen("Delivery Addresses List Fragment");
		btnAddDeliveryAddress.setText(R.string.delivery_addresses_list_fragment_add_delivery_address);

		Store selectedStore = storeManager.getSelectedStore();

		// The UK check is read once, when the view is created, and the click listener keeps that
		// value; a missing selected store counts as non-UK.
		final boolean isUKStore = (selectedStore != null && selectedStore.isUkStore());
		btnAddDeliveryAddress.setOnClickListener((v -> onAddAddress(isUKStore, v)));

		srlRefresh.setOnRefreshListener(this::loadAddresses);
		setupRecyclerView(rvDeliveryAddresses);
	}

	/**
	 * UK stores first ask for a postcode, seeded with the cached location key, and pass it to
	 * showAddressLookup; other stores open an empty form in add mode.
	 */
	private void onAddAddress(boolean isUKStore, View v) {
		if (isUKStore) {
			PostcodeDialog.showPostcodeDialog(getContext(), addressSettings.cachedLocationKey, this::showAddressLookup);
		} else {
			navigateTo(UpdateAddressFragment.class, UpdateAddressFragment.newArguments(getTabIndex(), null, true));
		}
	}

	private void setupRecyclerView(RecyclerView recyclerView) {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter is given the same basket and address subject this fragment reads, so list
		// rows and the empty hint reflect the same data.
		adapter = new AddressListAdapter(basket, addressList, addressFormatter, this);
		recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
		recyclerView.setAdapter(adapter);
	}

	/**
	 * businessId is set only for a delivery-enabled subscription basket under the SUBSCRIPTION
	 * order-time model; otherwise the request keeps its default.
	 */
	public void loadAddresses() {
		UCGetMemberDeliveryAddresses.Request req = new UCGetMemberDeliveryAddresses.Request();
		boolean isSubscription = business.orderTimeModel == OrderTimeModel.SUBSCRIPTION
				&& basket.hasSubscription
				&& basket.isDeliveryEnabled();
		if (isSubscription) {
			req.businessId = business.businessId;
		}
		getDeliveryAddresses.requestAsync(req)
				.subscribe(
						this::onAddressesLoaded,
						true, this::onLoadAddressesError
				);
	}

	/**
	 * The Boolean result is not read; on success and on failure the spinner stops and the empty
	 * hint is recomputed from addressList.
	 */
	private void onAddressesLoaded(Boolean response) {
		srlRefresh.setRefreshing(false);
		updateEmptyHint();
	}

	private void onLoadAddressesError() {
		srlRefresh.setRefreshing(false);
		updateEmptyHint();
		Toast.makeText(getContext(), "Couldn't refresh addresses list", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both subscriptions go into the shared subscriptions collection; every basket emission
		// reloads the addresses, in addition to the load below.
		subscriptions.add(basket
				.observeOnMainThread()
				.subscribe((rx.functions.Action1<Basket>) this::onBasketChanged)
		);
		subscriptions.add(addressList.
				observeAddresses()
				.subscribe((rx.functions.Action1<Integer>) this::onItemCountChanged)
		);

		loadAddresses();
	}

	private void onBasketChanged(Basket basket) {
		loadAddresses();
	}

	/**
	 * Only a count of zero triggers an adapter refresh; any other count leaves the adapter
	 * unchanged.
	 */
	private void onItemCountChanged(Integer integer) {
		if (integer.equals(0)) {
			adapter.refresh();
		}
	}

	public void updateEmptyHint() {
		// A null or empty address array hides the list and shows the hint; one or more addresses
		// do the reverse.
		if (addressList.addresses != null && addressList.addresses.length > 0) {
			rvDeliveryAddresses.setVisibility(View.VISIBLE);
			tvListEmptyHint.setVisibility(View.GONE);
		} else {
			rvDeliveryAddresses.setVisibility(View.GONE);
			tvListEmptyHint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAddressSelected(AddressParcel address) {
		// With a subscription in the basket, selecting an address picks a delivery store instead
		// of opening the edit form.
		if (basket.hasSubscription) {
			// when there is a subscription in the basket
			// they can't edit details directly from here
			if (!address.matchesSettings) {
				onAddressSelected2(address);
			}
		} else {
			// regular retail order without a subscription
			navigateTo(UpdateAddressFragment.class, UpdateAddressFragment.newArguments(getTabIndex(), address, false));
		}
	}

	@Override
	public void onAddressRemoved(AddressParcel address) {
		// no actions for the subscription's address while a subscription is in the basket
		if (basket.hasSubscription && address.matchesSettings) {
			return;
		}

		CharSequence[] values;
		DialogInterface.OnClickListener listener;

		// With a subscription only Delete is listed, so the tapped index needs no check; otherwise
		// index 0 is Edit and index 1 is Delete.
		if (basket.hasSubscription) {
			values = new CharSequence[]{"Delete"};
			listener = (di, which) -> onDeleteChosen(address, di, which);
		} else {
			values = new CharSequence[]{"Edit", "Delete"};
			listener = (di, which) -> onActionChosen(address, di, which);
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
		alert.setTitle("Choose action");
		alert.setItems(values, listener);
		alert.create().show();
	}

	private void onDeleteChosen(AddressParcel address, DialogInterface di, int which) {
		deleteAddress(address.id);
	}

	private void onActionChosen(AddressParcel address, DialogInterface di, int which) {
		// Edit dismisses the menu and reuses onAddressSelected, which opens the edit form here
		// because this menu only appears without a subscription.
		if (which == 0) {
			di.dismiss();
			onAddressSelected(address);
		} else {
			deleteAddress(address.id);
		}
	}

	/**
	 * Success reloads the list through onDeleteResponse; a false status or an error shows the
	 * update-error dialog.
	 */
	public void deleteAddress(int addressId) {
		deleteAddress.requestAsync(addressId)
				.subscribe(this::onDeleteResponse, true, this::onDeleteError);
	}

	private void onDeleteResponse(UCDeleteUserAddress.Response response) {
		if (response.result.status) {
			loadAddresses();
		} else {
			showDialog(R.string.update_address_fragment_update_error_dialog_title, R.string.update_address_fragment_update_error_dialog_body);
		}
	}

	private void onDeleteError() {
		showDialog(R.string.update_address_fragment_update_error_dialog_title, R.string.update_address_fragment_update_error_dialog_body);
	}

	public void showAddressLookup(String postcode) {
		// A chosen address opens the form in add mode, prefilled from the lookup; no results show
		// a message picked by the business's postcode format (UK, CA or US).
		AddressLookupPresenter presenter = new AddressLookupPresenter(this, new AddressLookupPresenter.AddressLookupListener() {
			@Override
			public void onAddressChosen(AddressParcel address) {
				navigateTo(UpdateAddressFragment.class, UpdateAddressFragment.newArguments(getTabIndex(), address, true));
			}

			@Override
			public void onNoAddressesFound() {
				int message = business.pickByPostcodeFormat(R.string.update_address_fragment_no_addresses_found_body_UK,
						R.string.update_address_fragment_no_addresses_found_body_CA,
						R.string.update_address_fragment_no_addresses_found_body_US);
				showDialog(R.string.update_address_fragment_no_addresses_found_title, message);
			}
		});
		presenter.lookUpPostcode(postcode, true);
	}

	/**
	 * Chooses a delivery store for the address. Stores whose subscription rule fits the basket are
	 * preferred and non-fitting stores are a fallback; within either group the lowest parcel cost
	 * wins. Addresses with no delivery stores, or whose stores are unknown or have no rules, end
	 * in the no-addresses-found dialog.
	 */
	public void onAddressSelected2(AddressParcel address) {
		DeliveryStoreParcel[] deliveryStores = address.deliveryStores;
		Store bestStore = null;
		double cost = 0d;
		boolean usedNearest = false;

		if (deliveryStores != null && deliveryStores.length > 0) {

			// these are the weekdays required by the basket for the cycle
			List<Integer> weekdaysInBasket = new ArrayList<>();
			// Weekdays are gathered only for a WEEKDAYS cycle, so for other cycles the list stays
			// empty.
			if (basket.subscriptionType != null) {
				if (basket.subscriptionType == SubscriptionSchedule.Cycle.WEEKDAYS) {
					if (basket.lines != null && basket.lines.length > 0) {
						for (BasketLine line : basket.lines) {
							// build up a set of unique integers
							if (!weekdaysInBasket.contains(line.weekday)) {
								weekdaysInBasket.add(line.weekday);
							}
						}
					}
				}
			}

			// keep track of stores that have a matching rule for a given subscription type
			List<Integer> matchingStores = new ArrayList<>();
			List<Integer> nonMatchingStores = new ArrayList<>();

			// check all deliveryStores to see which ones have a rule that matches the subscriptionType cycle
			for(DeliveryStoreParcel sParcel : deliveryStores) {
				// Each store is looked up by the parcel id; ids unknown to storeManager are skipped.
				Store store = storeManager.getStore(sParcel.id);
				if (store == null) {
					continue;
				}

				// we also need to ensure that ALL the weekdays in the basket are covered by the schedule if Weekdays subscription
				if (basket.subscriptionType != null && basket.subscriptionType == SubscriptionSchedule.Cycle.WEEKDAYS) {
					SubscriptionSchedule schedule = storeUtils.getRule(store, SubscriptionSchedule.Cycle.WEEKDAYS);
					if (schedule != null) {
						// this store does have a subscription rule for weekdays - need to compare the weekday cycle days
						Set<Integer> numbers = schedule.dayNumbers(true);
						if (numbers.size() > 0) {
							Set<Integer> numbersLookUp = new HashSet<>();
							for (Integer i : numbers) {
								numbersLookUp.add(i);
							}

							boolean weekdaysMatch = true;
							for (Integer i : weekdaysInBasket) {
								if (!numbersLookUp.contains(i)) {
									weekdaysMatch = false;
									break;
								}
							}

							// if the cycle matches, then add it to the list
							if (weekdaysMatch) {
								matchingStores.add(Integer.valueOf(store.storeId));
							} else {
								// we don't want to use this store unless there's no other option
								nonMatchingStores.add(Integer.valueOf(store.storeId));
							}
						}
					}
				} else if (store.storeSubscriptions != null && store.storeSubscriptions.length > 0) {
					// the store has subscription rules
					if (storeUtils.hasRule(store, basket.subscriptionType)) {
						matchingStores.add(Integer.valueOf(store.storeId));
					} else {
						// we don't want to use this store unless there's no other option
						nonMatchingStores.add(Integer.valueOf(store.storeId));
					}
				}
			}

			// A store replaces the current best only when strictly cheaper, so ties keep the
			// earlier one. Example: parcels costing 2.50 then 1.50 leave the second store as best
			// with cost 1.50.
			if (matchingStores.size() > 0) {
				for (Integer id : matchingStores) {
					Store store = storeManager.getStore(id.intValue());
					if (store != null) {
						// find this store's entries in the address's delivery stores
						for (DeliveryStoreParcel sParcel : deliveryStores) {
							if (id.intValue() == sParcel.id) {
								// same store - simply compare the best cost
								if (bestStore == null || (bestStore != null && cost > sParcel.cost)) {
									cost = sParcel.cost;
									bestStore = store;
								}
							}
						}
					}
				}
			}

			// Runs only when no matching store was found; the same cheapest-wins scan is used, and
			// usedNearest makes the outcome always go through the detailed dialog.
			if (bestStore == null && nonMatchingStores.size() > 0) {
				// we'll have to use a store that doesn't match the cycle
				// preference to the cheapest store
				usedNearest = true;
				for (Integer id : nonMatchingStores) {
					Store store = storeManager.getStore(id.intValue());
					if (store != null) {
						for (DeliveryStoreParcel d : deliveryStores) {
							if (id == d.id) {
								if (bestStore == null || (bestStore != null && cost > d.cost)) {
									cost = d.cost;
									bestStore = store;
								}
							}
						}
					}
				}
			}
		}

		// A fitting store at or below the basket's current delivery cost is switched to at once;
		// one costing more, or any fallback store, needs confirmation first.
		if (bestStore != null) {
			if (usedNearest) {
				// show the rule details before changing the store
				showSignificantChangeDialogWithDetails(address, bestStore, cost);
			} else if (cost <= basket.delivery.deliveryCost) {
				changeDeliveryStore(address, bestStore);
			} else {
				// more expensive
				// show a dialog informing them that delivery will cost more
				showSignificantChangeDialog(address, bestStore, cost);
			}
		} else {
			// Reached when no store could be chosen; the message body follows the business's
			// postcode format.
			showDialog(R.string.update_address_fragment_no_addresses_found_title,
					business.pickByPostcodeFormat(R.string.update_address_fragment_no_addresses_found_body_UK,
							R.string.update_address_fragment_no_addresses_found_body_CA,
							R.string.update_address_fragment_no_addresses_found_body_US));
		}
	}

	/**
	 * The message is the business-type line, then a cost line only when cost is above zero, then a
	 * separator and a closing line; confirming switches the store.
	 */
	public void showSignificantChangeDialog(AddressParcel address, Store store, double cost) {
		String title = getString(R.string.delivery_addresses_list_fragment_address_change_title);
		StringBuilder str = new StringBuilder();
		str.append(getString(R.string.delivery_addresses_list_fragment_address_significant_change_1,
				getString(business.getBusinessTypeResource(false))));
		if (cost > 0d) {
			String costStr = getString(R.string.delivery_addresses_list_fragment_address_significant_change_2,
					PriceFormatter.format(cost));
			str.append("\n");
			str.append(costStr);
		}

		str.append("\n-----------\n");
		str.append(getString(R.string.delivery_addresses_list_fragment_address_significant_change_3));

		DialogHelper.createConfirmDialog(getContext(),
				title, str.toString(),
				getString(R.string.delivery_addresses_list_fragment_address_change_button_2),
				getString(R.string.cancel),
				new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
						super.onPositive(dialog);
						changeDeliveryStore(address, store);
					}
				}
		);
	}

	public void showSignificantChangeDialogWithDetails(AddressParcel address, Store store, double cost) {
		String title = getString(R.string.delivery_addresses_list_fragment_address_change_title);
		StringBuilder str = new StringBuilder();
		str.append(getString(R.string.delivery_addresses_list_fragment_address_significant_change_1,
				getString(business.getBusinessTypeResource(false))));

		// Same message as showSignificantChangeDialog, with the store's cycle description inserted
		// after the first line when it is non-empty.
		String details = storeUtils.describeCycle(store, getResources(), true);
		if (details != null && !details.isEmpty()) {
			str.append("\n");
			str.append(details);
		}

		if (cost > 0d) {
			String costStr = getString(R.string.delivery_addresses_list_fragment_address_significant_change_2,
					PriceFormatter.format(cost));
			str.append("\n");
			str.append(costStr);
		}

		str.append("\n-----------\n");
		str.append(getString(R.string.delivery_addresses_list_fragment_address_significant_change_3));

		DialogHelper.createConfirmDialog(getContext(),
				title, str.toString(),
				getString(R.string.delivery_addresses_list_fragment_address_change_button_2),
				getString(R.string.cancel),
				new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
						super.onPositive(dialog);
						changeDeliveryStore(address, store);
					}
				}
		);
	}

	/**
	 * The cycle name comes from the basket's subscription type when there is one, otherwise from
	 * the store's own cycle label. The request carries the store id, cycle, address id and
	 * postcode.
	 */
	public void changeDeliveryStore(AddressParcel address, Store store) {
		// subscription text
		String cycle = null;
		if (basket.subscriptionType != null) {
			// use the cycle of the subscription in the basket
			cycle = SubscriptionSchedule.Cycle.toName(basket.subscriptionType);
		} else {
			cycle = storeUtils.getCycleLabel(store);
		}
		UCUserChangeSelectedStore.RequestWrapper req = UCUserChangeSelectedStore.createRequest(
				store.storeId,
				true,
				cycle,
				Integer.valueOf(address.id),
				address.postcode,
				true
		);
		String typeName = getString(business.getBusinessTypeResource(false));
		String withTypeName = getString(R.string.progress_selecting_store, typeName);
		// The progress entry is keyed by name, and both the response and error handlers remove
		// that key, so it is cleared whatever the outcome.
		progress.push(withTypeName, "changeDeliveryStore");
		changeSelectedStore.requestAsync(req)
				.subscribe(this::onChangeStoreResponse, true, this::onChangeStoreError);
	}

	private void onChangeStoreResponse(Boolean response) {
		progress.remove("changeDeliveryStore");
	}

	private void onChangeStoreError() {
		progress.remove("changeDeliveryStore");
	}
}
