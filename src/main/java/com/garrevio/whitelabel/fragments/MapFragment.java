/*
 * Shows one store's address, phone button and logo, then adds a Google map that marks the member's
 * cached position and the store and frames both. The store id comes from arguments built by
 * createArguments, and onCreate looks the store up; later callbacks all read that store field. The
 * map is added as a child fragment after a short post. onMapReady then places the markers, loads
 * the logo as the store marker's icon and moves the camera once the map has loaded. The buttons
 * open directions in the Google Maps app or open the dialer.
 */
package com.garrevio.whitelabel.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class MapFragment extends BaseTabFragment implements OnMapReadyCallback {

    @BindView(R.id.tvStoreAddress)
    TextView tvStoreAddress;
    @BindView(R.id.cbTelephone)
    Button cbTelephone;
    @BindView(R.id.ivTelephoneIcon)
    ImageView ivTelephoneIcon;
    @BindView(R.id.ivMarker)
    ImageView ivMarker;

    @Inject
    Analytics analytics;
    @Inject
    Picasso picasso;
    @Inject
    MemberSession user;
    @Inject
    AppStyleStore appStyle;
    @Inject
    StoreManager storeRepository;
    @Inject
    BusinessSettings businessSettings;

    /**
     * Set once in onCreate; every later method assumes it is non-null.
     */
    private Store store;
    /**
     * Filled in onViewCreated from the style's image list and reused in onMapReady for the marker
     * icon.
     */
    private String logoUrl;

    /**
     * Extends the base tab arguments with "STORE_ID", the key that onCreate reads back.
     */
    public static Bundle createArguments(int tabIndex, int storeId) {
        Bundle args = createArguments(tabIndex);
        args.putInt("STORE_ID", storeId);
        return args;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        Bundle args = getArguments();
        // getInt returns 0 when the key is absent, so the arguments have to come from
        // createArguments(int, int).
        int storeId = args.getInt("STORE_ID");
        store = storeRepository.getStore(storeId);
        // The store name becomes part of the screen name, for example "Store Map: Harbour Street".
        analytics.trackScreen("Store Map: " + store.name);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The path at index 3 is used as given; the same URL feeds both ivMarker and the map
        // marker.
        logoUrl = appStyle.imagePaths.get(3);
        cbTelephone.setText(store.contactPhoneNumber);
        tvStoreAddress.setText(buildAddress(store));
        picasso.load(logoUrl).into(ivMarker);
        // Tints the phone icon with the button's current text colour so the two match.
        ivTelephoneIcon.setColorFilter(cbTelephone.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
        // The tab title is the store name rather than a fixed string.
        setTabTitle(getTabIndex(), store.name);
        // add the map after a short delay
        view.postDelayed(this::addMap, 10L);
    }

    /**
     * After the commit, getMapAsync calls onMapReady on this fragment once the map is ready.
     */
    private void addMap() {
        // add map fragment
        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.mapContainer, mapFragment)
                .commit();
        mapFragment.getMapAsync(this);
    }

    /**
     * Joins the non-empty parts in a fixed order with ", ". For address1 "1 High St", an empty
     * address2, a null address3, city "Leeds" and postcode "LS1", the result is "1 High St, Leeds,
     * LS1". It returns the builder itself, which setText accepts as a CharSequence.
     */
    private StringBuilder buildAddress(final Store store) {
        StringBuilder addressBuilder = new StringBuilder();
        appendAddressPart(addressBuilder, store.address1);
        appendAddressPart(addressBuilder, store.address2);
        appendAddressPart(addressBuilder, store.address3);
        appendAddressPart(addressBuilder, store.city);
        appendAddressPart(addressBuilder, store.postcode);
        return addressBuilder;
    }

    /**
     * Null and empty parts are skipped, and a separator is added only when the builder already has
     * text, so no leading comma appears.
     */
    private void appendAddressPart(final StringBuilder addressBuilder, final String addressPart) {
        if (addressPart != null && !addressPart.isEmpty()) {
            if (addressBuilder.length() > 0)
                addressBuilder.append(", ");
            addressBuilder.append(addressPart);
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The member's position comes from cached coordinates on the session, not from a live
        // location fix.
        LatLng youAreHere = new LatLng(user.cachedLatitude, user.cachedLongitude);
        LatLng storeLocation = new LatLng(store.latitude, store.longitude);
        googleMap.addMarker(new MarkerOptions().position(youAreHere).title("You"));
        // add store marker, using the logo as its icon
        Marker storeMarker = googleMap.addMarker(new MarkerOptions()
                .position(storeLocation)
                .title(store.name));
        // The marker is added with the default icon first and switched to the logo when the bitmap
        // arrives. If loading fails, it keeps the default icon.
        picasso.load(logoUrl).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                storeMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable drawable) { }

            @Override
            public void onPrepareLoad(Drawable drawable) { }
        });
        // calculate bounds
        final LatLngBounds bounds = new LatLngBounds.Builder()
                .include(youAreHere)
                .include(storeLocation)
                .build();
        // move camera once the map has its size
        googleMap.setOnMapLoadedCallback(() -> googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60)));
    }

    /**
     * Builds a geo: URI that queries the store's coordinates with its encoded name in parentheses
     * as the label, for example "geo:0,0?q=57.1,-2.1(Bar%20One)". It restricts the intent to the
     * Google Maps package. If no installed activity resolves the intent, a dialog is shown
     * instead.
     */
    @OnClick
    void onGetDirections() {
        final String storeName = store.name;
        Uri uri = Uri.parse("geo:0,0?q=" + store.latitude + "," + store.longitude + "(" + Uri.encode(storeName) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.google.android.apps.maps");

        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
        } else {
            showDialog(getString(R.string.map_fragment_google_maps_not_found_title),
                    getString(R.string.map_fragment_google_maps_not_found_body), null);
        }
    }

    /**
     * Trims the stored number and opens the dialer with it. When no app handles ACTION_DIAL, only
     * a warning is logged. Any exception, such as one from a null phone number, is caught and
     * logged instead of thrown.
     */
    @OnClick
    void onPhoneNumberPressed() {
        try {
            final String number = store.contactPhoneNumber.trim();
            analytics.logEvent("store_telephone_" + number);
            Uri uri = Uri.parse("tel:" + number);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            PackageManager packageManager = getContext().getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            if (activities.size() > 0) {
                startActivity(intent);
            } else {
                timber.log.Timber.w("no activities on the user's device can handle the intent: %s", intent.getAction());
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "phone call failed: %s", e.getMessage());
        }
    }
}
