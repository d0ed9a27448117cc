/*
 * Turns a category array, a product array and an optional header category into a flat, ordered
 * list of typed rows for a RecyclerView. setMenu rebuilds the rows and then stores the arrays. The
 * view-type, bind and id methods turn each row back into an array entry, or into a basket line
 * fetched again by product id. Rows hold only indexes, so the arrays and basket lines should match
 * the last setMenu call until the next one. The injected fields are filled by the constructor's
 * inject call before setMenu can run.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.BasketLine;
import com.garrevio.whitelabel.models.basket2.Category;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	Picasso imageLoader;
	FulfilmentScheduler orderRules;
	StoreManager session;
	StyleConfig config;
	Basket catalogue;
	BusinessSettings business;
	CategoryCache itemLookup;
	AppStyleStore style;
	SearchResultSubject selection;

	/**
	 * One display row. type is the view type: 0 category, 1 product, 2 simple basket line, 3
	 * complex basket line, 4 category banner, 5 banner header, 6 text header. position indexes the
	 * category array, the product array or that product's basket lines. sectionId holds the
	 * product id for basket-line rows and is -1 otherwise.
	 */
	private class MenuRow
	{
		final int type;
		final int position;
		final int sectionId;

		MenuRow(int _type)
		{
			type = _type;
			position = -1;
			sectionId = -1;
		}

		MenuRow(int _type, int _position)
		{
			type = _type;
			position = _position;
			sectionId = -1;
		}

		MenuRow(int _type, int _position, int _sectionId)
		{
			type = _type;
			position = _position;
			sectionId = _sectionId;
		}
	}

	private final MenuItemActions listener;
	/**
	 * When true, product rows are bound with their interactive flag off.
	 */
	private boolean readOnly;

	private Category[] categoryList;
	private Product[] itemList;
	private Category header;
	/**
	 * Emptied and refilled by every setMenu call; its size is the adapter count and its order is
	 * the display order.
	 */
	private final ArrayList<MenuRow> rows = new ArrayList<>(20);

	public MenuAdapter(MenuItemActions listener, boolean readOnly)
	{
		AppComponentHolder.getComponent().inject(this);
		// Stable ids let RecyclerView match old and new rows across notifyDataSetChanged;
		// getItemId supplies them.
		setHasStableIds(true);
		this.listener = listener;
		this.readOnly = readOnly;
	}

	public void setMenu(Category[] categoryList, Product[] itemList, Category header)
	{
		//BUILD THE PICTURE IN THE ROWS LIST
		rows.clear();
		// Header rows come first: a banner if the header has an image URL, then a text row if it
		// has a description; both, one or neither may appear.
		if (header!=null && header.listHeaderImageUrl != null && !header.listHeaderImageUrl.isEmpty())
		{
			rows.add(new MenuRow(5));//banner header
		}
		if (header!=null && header.description != null && header.description.length()>0)
		{
			rows.add(new MenuRow(6));//text header
		}
		int catCount = categoryList != null ? categoryList.length : 0;
		if (catCount>0)
		{
			for (int c=0;c<catCount;c++)
			{
				if (categoryList[c].hasBanner)
				{
					rows.add(new MenuRow(4,c));//category banner
				}
				else
				{
					rows.add(new MenuRow(0,c));//category
				}
			}
		}
		this.categoryList = categoryList;
		//PRELOAD CATEGORY HEADER IMAGES
		if(this.categoryList != null){
			// Picasso's fetch downloads each category header image into its cache with no target
			// view, so later banner binds can load it from there.
			for (Category c : this.categoryList) {
				String imageUrl = c.listHeaderImageUrl;
				if (imageUrl != null && !imageUrl.isEmpty()) {
					imageLoader.load(imageUrl).fetch();
				}
			}
		}
		int itemCount = itemList != null ? itemList.length : 0;
		if (itemCount>0)
		{
			for (int i=0;i<itemCount;i++)
			{
				// Each product row is followed directly by one row per basket line for that
				// product, so the lines show under their product.
				rows.add(new MenuRow(1,i));//item
				final int itemId = itemList[i].id;
				BasketLine[] lines = catalogue.getLinesByItemId(itemId);
				if (lines!=null && lines.length > 0)
				{
					for (int e = 0; e < lines.length; e++)
					{
						// The weekday-repeat check does not depend on the line, so when it is true
						// every basket line gets the complex layout; otherwise a line is complex
						// only if it has sizes or options or the product has an option with a
						// value.
						if (lines[e].hasSizeOrOptions() || itemList[i].hasOptionWithValue() || orderRules.hasWeekdayRepeat(session.getSelectedStore(), catalogue.isDeliveryEnabled()))
						{
							rows.add(new MenuRow(3, e, itemId));//complex basket line
						}
						else
						{
							rows.add(new MenuRow(2,e,itemId));//simple basket line
						}
					}
				}
			}
		}
		// The arrays are assigned before notifyDataSetChanged, so any bind triggered by the notify
		// sees rows and arrays that match.
		this.itemList = itemList;
		this.header = header;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == 5)
		{
			v = inflater.inflate(R.layout.menu_banner_subtitle_header_vh, parent, false);
			return new BannerSubtitleHeaderViewHolder(v, imageLoader, style);
		}
		if (viewType == 6)
		{
			v = inflater.inflate(R.layout.menu_category_description_viewholder, parent, false);
			return new CategoryDescriptionViewHolder(v, style);
		}
		if (viewType == 0)
		{
			v = inflater.inflate(R.layout.menu_category_viewholder,parent,false);
			return new CategoryViewHolder(v,listener, imageLoader, style, config);
		}
		if (viewType == 1)
		{
			v = inflater.inflate(R.layout.menu_item_viewholder, parent, false);
			return new ItemViewHolder(v, listener, imageLoader, parent.getContext(), config, catalogue,session.getSelectedStore(), business);
		}
		if (viewType == 2)
		{
			v = inflater.inflate(R.layout.menu_basket_item_viewholder, parent, false);
			return new QuantityViewHolder(v, listener);
		}
		if (viewType == 3)
		{
			v = inflater.inflate(R.layout.menu_basket_complex_item_viewholder, parent, false);
			return new RewardViewHolder(v, listener);
		}

		// Reached for type 4 and for any type not handled above.
		v = inflater.inflate(R.layout.menu_category_banner_vh, parent, false);
		return new CategoryBannerViewHolder(v,listener,imageLoader, style, config);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		MenuRow r = rows.get(position);
		switch (r.type)
		{
			// Type 5, the banner header, is the only row type without its own case.
			default:
				((BannerSubtitleHeaderViewHolder)holder).bind(header);
			break;
			case 6://text header
				((CategoryDescriptionViewHolder)holder).bind(header);
			break;
			case 0://category
				((CategoryViewHolder)holder).bind(getCategory(r.position));
			break;
			case 4://category banner
				((CategoryBannerViewHolder)holder).bind(getCategory(r.position));
			break;
			case 1://item
				Product p = getItem(r.position);
				//The last flag is set when the item is the selected one
				((ItemViewHolder)holder).bind(p, !readOnly, p.id==selection.getSelectedItemId());
			break;
			case 2://simple basket line
				((QuantityViewHolder)holder).bind(getOption(r.sectionId, r.position), lookupItem(r.sectionId));
			break;
			case 3://complex basket line
				((RewardViewHolder)holder).bind(getOption(r.sectionId, r.position), lookupItem(r.sectionId));
			break;
		}
	}

	@Override
	public int getItemCount()
	{
		return rows.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		return rows.get(position).type;
	}

	@Override
	public long getItemId(int position)
	{
		MenuRow r = rows.get(position);
		switch (r.type)
		{
			case 1://item
				// Offsets keep ids from different row kinds apart: product id 7 becomes 7 +
				// 2147483647 = 2147483654, a basket line with id 7 becomes 7 + 4294967294 =
				// 4294967301, and a category keeps 7. The cast to long happens before the
				// addition, so the sum cannot overflow int.
				return getItem(r.position).id + (long) Integer.MAX_VALUE;
			case 2://simple basket line
			case 3://complex basket line
				return getOption(r.sectionId, r.position).id + ((long) Integer.MAX_VALUE * 2);
			case 5://banner header
				return header.id;
			case 6://text header
				return header.id;
			default:
				return getCategory(r.position).id;
		}
	}

	private Category getCategory(int index)
	{
		return categoryList[index];
	}

	private Product getItem(int index)
	{
		return itemList[index];
	}
	private Product lookupItem(int index)
	{
		return itemLookup.getItem(index);
	}

	private BasketLine getOption(int itemId, int index)
	{
		BasketLine[] options = catalogue.getLinesByItemId(itemId);
		// Returns null when the basket has no lines for this product id.
		return (options != null) ? options[index] : null;
	}

	/**
	 * Finds the position of the item with the given id in the current item list
	 * @param id	Product id
	 * @return	Index within current itemList, or -1
	 */
	public int indexOfItem(int id)
	{
		if (itemList != null)
		{
			// Linear scan. If ids repeat, the first match is returned.
			for(int i=0; i<itemList.length; i++){
				if(itemList[i].id==id){
					return i;
				}
			}
		}
		return -1;
	}

}
