/*
 * Builds an immutable category record for the picker, either from an id and name alone or from a
 * JSON category plus base URLs for app, banner and list-header images. The JSON constructor turns
 * the description HTML into styled text, joins base URLs with image names into full URLs, picks a
 * GridLayout from the grid flags, and fills banner fields only when banner data is present. Every
 * field is final and set once in a constructor. When data is missing, fields fall back to null,
 * false, 0 or LIST.
 */
package com.garrevio.whitelabel.models.basket2;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.util.text.HtmlTagHandler;

//----------------------------------------------------------------------------------------------------------------------

/**
 * Models the basic details of a category for the picker model.
 */
public final class Category {

    /**
     * Display mode picked in the JSON constructor from gridMode and gridStyle; LIST is the
     * fallback for every other combination.
     */
    public enum GridLayout {
        LIST,
        COLUMN_SINGLE,
        COLUMN_MULTI
    }

    public final String name;
    public final int id;
    public final String subtitle;
    public final Spanned description;
    public final String listHeaderImage;
    public final boolean pushForBeer;
    public final boolean showBannerSubtitleInListHeader;

    public final String listHeaderImageUrl;
    public final String appImageUrl;

    private final boolean gridMode;
    private final String gridStyle;

    public final boolean hasBanner;
    public final boolean bannerClickable;
    public final String bannerImageUrl;
    public final String bannerVoucherCode;
    public final int bannerColor;
    public final int bannerItemId;

    public final GridLayout layout;

    public final boolean availableForCustomOrdering;
    public final boolean availableForRoomOrdering;

    /**
     * Minimal category with only id and name; every other field gets its empty default and layout
     * is LIST, matching the JSON path when no data is given.
     */
    public Category( int id, String name ) {
        this.name = name;
        this.id = id;

        this.subtitle = null;
        this.description = null;
        this.listHeaderImage = null;
        this.pushForBeer = false;
        this.showBannerSubtitleInListHeader = false;

        this.appImageUrl = null;
        this.listHeaderImageUrl = null;

        this.gridMode = false;
        this.gridStyle = null;

        this.hasBanner = false;
        this.bannerClickable = false;
        this.bannerImageUrl = null;
        this.bannerVoucherCode = null;
        this.bannerColor = 0;
        this.bannerItemId = 0;

        layout = GridLayout.LIST;

        availableForCustomOrdering = false;
        availableForRoomOrdering = false;
    }

    /**
     * Leaves name null, so toString prints "name=null".
     */
    public Category( int id ) {
        this( id, null );
    }

    public Category( final UCItemGetCategories.JCategory jCategory, final String appBaseImageUrl,
                     final String bannerBaseUrl, final String listHeader ) {
        name = jCategory.name;
        id = jCategory.id;
        subtitle = jCategory.subtitle;
        // Parses the HTML only when it has content: null, an empty string, or exactly the empty
        // wysiwyg div all leave description null instead of an empty Spanned.
        if ( jCategory.description != null &&
             ! jCategory.description.isEmpty() &&
             ! jCategory.description.equals( "<div class=\"wysiwyg\"></div>" ) ) {
            this.description = Html.fromHtml( jCategory.description, null, HtmlTagHandler.INSTANCE );
        }
        else {
            this.description = null;
        }
        pushForBeer = jCategory.pushForBeer;
        listHeaderImage = jCategory.listHeaderImage;
        showBannerSubtitleInListHeader = jCategory.showBannerSubtitleInListHeader;

        // A URL is built only when there is an image name and a base URL; an empty base still
        // counts, so "" + "cat.png" gives "cat.png".
        if ( jCategory.appImage != null && jCategory.appImage.length() > 0 && appBaseImageUrl != null ) {
            appImageUrl = appBaseImageUrl + jCategory.appImage;
        }
        else {
            appImageUrl = null; // no image url for app image
        }

        if ( listHeaderImage != null && listHeaderImage.length() > 0 && listHeader != null ) {
            listHeaderImageUrl = listHeader + listHeaderImage;
        }
        else {
            listHeaderImageUrl = null;
        }

        gridMode = jCategory.gridMode;
        gridStyle = jCategory.gridStyle;

        // Both flags must agree: gridMode true with "single_column" gives COLUMN_SINGLE, with
        // "multi_column" gives COLUMN_MULTI; gridMode false or any other style, including null,
        // gives LIST.
        if ( gridMode && gridStyle != null && gridStyle.equals( "single_column" ) ){
            this.layout = GridLayout.COLUMN_SINGLE;
        }
        else {
            if ( gridMode && gridStyle != null && gridStyle.equals( "multi_column" ) ){
                this.layout = GridLayout.COLUMN_MULTI;
            }
            else {
                this.layout = GridLayout.LIST;
            }
        }

        // hasBanner depends only on bannerData being present, so a banner can exist with a null
        // bannerImageUrl.
        if ( jCategory.bannerData != null ) {
            final UCItemGetCategories.JBannerData banner = jCategory.bannerData;
            hasBanner = true;
            // Unlike the app image, the banner base URL must also be non-empty before it is joined
            // with the image name.
            if ( banner.image != null && banner.image.length() > 0 && bannerBaseUrl != null && bannerBaseUrl.length() > 0 ) {
                bannerImageUrl = bannerBaseUrl + banner.image;
            }
            else {
                bannerImageUrl = null;
            }
            bannerClickable = banner.clickable;
            bannerItemId = banner.itemId;
            bannerVoucherCode = banner.voucherCode;
            // Packs the four 0–255 font components into one ARGB int, e.g. alpha 255, red 255,
            // green 0, blue 0 gives 0xFFFF0000.
            bannerColor = Color.argb( banner.fontAlpha, banner.fontRed, banner.fontGreen, banner.fontBlue );
        }
        else {
            hasBanner = false;
            bannerClickable = false;
            bannerImageUrl = null;
            bannerVoucherCode = null;
            bannerColor = 0;
            bannerItemId = 0;
        }
        availableForRoomOrdering = jCategory.isAvailableForRoomOrdering;
        availableForCustomOrdering = jCategory.isAvailableForCustomOrdering;
    }

    @Override
    public String toString() {
        // Shows only name and id, e.g. "{name=Drinks, id=4}".
        return '{' +
               "name=" + name +
               ", id=" + id +
               '}';
    }



}

//----------------------------------------------------------------------------------------------------------------------
