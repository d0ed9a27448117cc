/*
 * Builds an immutable-core product from a JSON item: it converts the description HTML, copies
 * sizes, keeps only options that have values, wraps markers, and joins base URLs with image names.
 * Derived pricing comes from sizes when there are any and from the base price otherwise; per-unit
 * labels divide menuPrice by the pack measure. Most fields are final; selected,
 * steppedDependencies and the three unit fields stay mutable. Empty JSON arrays become null, but
 * an options array whose entries all lack values becomes an empty array, so callers must handle
 * both.
 */
package com.garrevio.whitelabel.models.basket2;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.text.HtmlTagHandler;

import uk.co.hungrrr.edwardsbarinverurie.R;

//----------------------------------------------------------------------------------------------------------------------

/**
 * Models a product.
 */
public final class Product {

    public final int id;
    public final String name;
    public final Spanned description;
    public final double price;
    public final double menuPrice;

    /** RRP / Was price of the product */
    public final double wasPrice;
    public final String appImage;
    public final String appGridImage;
    public final String appGridLargeImage;
    public final String subtitle;
    public final String groupName;
    public final String groupImageUrl;
    public final String appImageUrl;
    public final String appGridImageUrl;
    public final String appGridLargeImageUrl;
    public final boolean quickAdd;
    public final boolean variablePrice;
    /**
     * Private, so it is only reached through getSizes, sizeById, minPrice and priceForSize; it is
     * null when the item has no sizes.
     */
    private final ItemSize[] sizes;
    public final ItemOption[] options;
    public final boolean allowSubstitution;
    public final String compatibleMethods;
    public final boolean acceptInstructions;
    public final int ageRestrictionYears;
    /**
     * Mutable UI selection flag, starts false and is changed only through setSelected.
     */
    private boolean selected;
    public final boolean timeSaleRestriction;
    public final ItemMarker[] markers;
    public final Integer sortOrder;

    public final int soldOut;
    public final String availabilityDescription;

    public boolean steppedDependencies;

    public UnitMetric unitMetric;
    public Double unitVolume;
    public Integer unitsInPack;

    /**
     * Steps back from the last character while it is whitespace. For "Tasty\n\n" (length 7) it
     * stops at index 4 and returns characters 0–4. An empty or all-whitespace source reaches i =
     * -1 and returns an empty subsequence instead of failing.
     */
    private Spanned trimTrailingWhitespace( Spanned source ) {
        int i = source.length();

        do {
            i--;
            if ( i < 0 ) {
                return (Spanned) source.subSequence( 0, 0 );
            }
        } while ( Character.isWhitespace( source.charAt( i ) ) );

        return (Spanned) source.subSequence( 0, i + 1 );
    }

    public Product( final UCItemGetCategories.JItem jItem, final String appBaseImageUrl, final String markerBaseUrl,
                    final String groupName, final String subTitle,
                    final Integer sortOrder ) {
        id = jItem.id;
        name = jItem.name;
        // Trailing whitespace is trimmed so the converted HTML doesn't end in blank lines; a null
        // or empty description stays null.
        if ( jItem.description != null && jItem.description.length() > 0 ) {
            description = trimTrailingWhitespace( Html.fromHtml( jItem.description, null, HtmlTagHandler.INSTANCE ) );
        }
        else {
            description = null;
        }
        appImage = jItem.appImage;
        appGridImage = jItem.appGridImage;
        appGridLargeImage = jItem.appGridLargeImage;
        this.groupName = groupName;
        price = jItem.price;
        menuPrice = jItem.menuPrice;
        wasPrice = jItem.wasPrice;
        quickAdd = jItem.quickAdd;
        variablePrice = jItem.variablePrice;
        // One ItemSize per JSON size, in the same order; null or empty input leaves sizes null.
        if ( jItem.sizes != null && jItem.sizes.length > 0 ) {
            this.sizes = new ItemSize[ jItem.sizes.length ];
            //noinspection ForLoopReplaceableByForEach
            for ( int i = 0; i < this.sizes.length; i++ ) {
                sizes[ i ] = new ItemSize( jItem.sizes[ i ] );
            }
        }
        else {
            this.sizes = null;
        }
        // Copies only options whose values array is non-empty, packed to the front in original
        // order. For example, with three options where the middle one has no values, optionCount
        // ends at 2.
        if ( jItem.options != null && jItem.options.length > 0 ) {
            ItemOption[] unfilteredOptions = new ItemOption[ jItem.options.length ];
            int optionCount = 0;
            //noinspection ForLoopReplaceableByForEach
            for ( int i = 0; i < unfilteredOptions.length; i++ ) {
                final UCItemGetCategories.JItemOption option = jItem.options[ i ];
                if ( option.values != null && option.values.length > 0 ) {
                    unfilteredOptions[ optionCount ] = new ItemOption( option );
                    optionCount++;
                }
            }
            // now copy the values across to the real options array
            options = new ItemOption[ optionCount ];
            // Trims to the kept count. If every option was dropped, options is an empty array
            // rather than null.
            System.arraycopy( unfilteredOptions, 0, options, 0, optionCount );
        }
        else {
            options = null;
        }
        allowSubstitution = jItem.allowSubstitution;
        timeSaleRestriction = jItem.timeSaleRestriction;
        ageRestrictionYears = jItem.age_restriction_years_old;
        // Each image URL is base + file name and is set only when the name is non-empty and the
        // base is not null; otherwise it stays null.
        if ( appImage != null && appImage.length() > 0 && appBaseImageUrl != null ) {
            appImageUrl = appBaseImageUrl + appImage;
        }
        else {
            appImageUrl = null; // no image url for app image
        }
        if ( appGridImage != null && appGridImage.length() > 0 && appBaseImageUrl != null ) {
            appGridImageUrl = appBaseImageUrl + appGridImage;
        }
        else {
            appGridImageUrl = null; // no image url for app image
        }

        if ( appGridLargeImage != null && appGridLargeImage.length() > 0 && appBaseImageUrl != null ) {
            appGridLargeImageUrl = appBaseImageUrl + appGridLargeImage;
        }
        else {
            appGridLargeImageUrl = null; // no image url for app image
        }


        // Builds the group image URL from the group name itself, under the same rules as the other
        // image URLs.
        if ( groupName != null && groupName.length() > 0 && appBaseImageUrl != null ) {
            groupImageUrl = appBaseImageUrl + groupName;
        }
        else {
            groupImageUrl = null; // no image url for app image
        }

        this.subtitle = subTitle;
        this.sortOrder = sortOrder;
        compatibleMethods = jItem.compatibleMethods;
        acceptInstructions = jItem.acceptInstructions;
        // Each marker gets markerBaseUrl so it can build its own URL; an empty or null list gives
        // null.
        if ( jItem.markers != null && jItem.markers.length > 0 ) {
            this.markers = new ItemMarker[ jItem.markers.length ];
            //noinspection ForLoopReplaceableByForEach
            for ( int i = 0; i < this.markers.length; i++ ) {
                this.markers[ i ] = new ItemMarker( jItem.markers[ i ], markerBaseUrl );
            }
        }
        else {
            this.markers = null;
        }
        this.selected = false;

        this.soldOut = jItem.sold_out;
        this.availabilityDescription = jItem.availability_description;

        steppedDependencies = jItem.steppedDependencies;
        // The unit fields are copied as given; hasVolumetricPrice and volumetricLabel check them
        // for null before use.
        unitMetric = UnitMetric.fromName( jItem.unitMetric );
        unitVolume = jItem.unitVolume;
        unitsInPack = jItem.unitsInPack;
    }

    /**
     * Convenience method for getting the option matching the specified ID.
     *
     * @return the option with the matching ID or {@code null} if no options are available or the
     *         ID is not available for this item.
     */
    public ItemOption optionById( final int optionId ) {
        if ( options != null && options.length > 0 ) {
            //noinspection ForLoopReplaceableByForEach
            for ( int i = 0; i < options.length; i++ ) {
                final ItemOption option = options[ i ];
                // Linear scan that returns the first option with a matching id, so if two options
                // share an id the later one is never returned.
                if ( option.optionId == optionId ) {
                    return option;
                }
            }
        }
        return null;
    }

    public ItemSize[] getSizes() {
        return sizes;
    }

    /**
     * Returns the first size whose id matches, or null when there are no sizes or no match.
     */
    public ItemSize sizeById( final int sizeId ) {
        if ( sizes != null && sizes.length > 0 ) {
            for ( final ItemSize itemSize : sizes ) {
                if ( itemSize.sizeId == sizeId ) {
                    return itemSize;
                }
            }
        }
        return null;
    }


    /**
     * True only if some ingredients option has a value with a non-zero default quantity; other
     * options are ignored.
     */
    public boolean hasOptionWithValue() {
        if ( options != null ) {
            for ( final ItemOption option : options ) {
                if ( option.isIngredients && option.values != null ) {
                    for ( final OptionValue value : option.values ) {
                        if ( value.defaultQuantity != 0 ) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void setSelected( boolean selected ) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Lowest price among sizes, e.g. sizes 3.50, 2.00 and 4.00 give 2.00; with no sizes it returns
     * the base price. MAX_VALUE is only a starting point and is always replaced because there is
     * at least one size.
     */
    public double minPrice() {
        double min;
        if ( getSizes() != null && getSizes().length > 0 ) {
            min = Double.MAX_VALUE;
            for ( ItemSize size : getSizes() ) {
                if ( size.price < min ) {
                    min = size.price;
                }
            }
        }
        else {
            min = this.price;
        }
        return min;
    }

    /**
     * An unknown size id falls back to the base price rather than null, as does a product without
     * sizes.
     */
    public double priceForSize( int sizeId ) {
        double price;
        if ( getSizes() != null && getSizes().length > 0 ) {
            ItemSize itemSize = sizeById( sizeId );
            if ( itemSize != null ) {
                price = itemSize.price;
            }
            else {
                price = this.price;
            }
        }
        else {
            price = this.price;
        }
        return price;
    }

    /**
     * Mirrors the checks in volumetricLabel: each needs only unitsInPack, the other four metrics
     * need unitsInPack and unitVolume, and none or a null metric gives false.
     */
    public boolean hasVolumetricPrice() {
        if ( unitMetric != null ) {
            switch ( unitMetric ) {
                case litre:
                case d:
                case kg:
                case ml:
                    return unitsInPack != null && unitVolume != null;
                case each:
                    return unitsInPack != null;
                case none:
                    break;
            }
        }
        return false;
    }

    /**
     * Divides menuPrice, not price, by the pack measure and formats it into a localized string; it
     * returns null for none, a null metric, or missing unit data.
     */
    public String volumetricLabel( final Context c ) {
        if ( unitMetric != null ) {
            if ( unitMetric == UnitMetric.each && unitsInPack != null ) {
                return c.getString( R.string.volumetricEach, PriceFormatter.format( menuPrice / unitsInPack ) );
            }

            if ( unitMetric == UnitMetric.kg && unitsInPack != null && unitVolume != null ) {
                // Total measure is units × volume, e.g. 2 × 0.5 = 1.0, so a menuPrice of 3.00
                // gives 3.00.
                final double measure = unitsInPack * unitVolume;
                return c.getString( R.string.volumetricKg, PriceFormatter.format( menuPrice / measure ) );
            }

            if ( unitMetric == UnitMetric.d && unitsInPack != null && unitVolume != null ) {
                // Divided by 100 for the per-100 label, e.g. 4 × 250 / 100 = 10, so a menuPrice of
                // 3.00 gives 0.30.
                final double measure = ( unitsInPack * unitVolume ) / 100.0;
                return c.getString( R.string.volumetric100g, PriceFormatter.format( menuPrice / measure ) );
            }

            if ( unitMetric == UnitMetric.litre && unitsInPack != null && unitVolume != null ) {
                final double measure = unitsInPack * unitVolume;
                return c.getString( R.string.volumetricLitre, PriceFormatter.format( menuPrice / measure ) );
            }

            if ( unitMetric == UnitMetric.ml && unitsInPack != null && unitVolume != null ) {
                // Same per-100 arithmetic as the d branch, with the volumetric100ml string.
                final double measure = ( unitsInPack * unitVolume ) / 100.0;
                return c.getString( R.string.volumetric100ml, PriceFormatter.format( menuPrice / measure ) );
            }

            if ( unitMetric == UnitMetric.none ) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String toString() {
            // Shows only name and id, like Category.toString.
            return "{" +
                   "name=" + name +
                   ", id=" + id +
                   '}';
    }
}

//----------------------------------------------------------------------------------------------------------------------
