/*
 * Holds one filter result: the category selected when the filter ran and the matching categories
 * and products. FilterSearchPanel writes it and its host reads it.
 */
package com.garrevio.whitelabel.fragments.menu.search;

import com.garrevio.whitelabel.models.basket2.Category;
import com.garrevio.whitelabel.models.basket2.Product;

public class SearchSnapshot
{
	public SearchSnapshot()
	{

	}
	/**
	 * All three stay null until update runs; update stores the given references without copying
	 * the arrays.
	 */
	private Category selectedCategory = null;
	private Category[] categories = null;
	private Product[] items = null;

	public void update(Category selection, Category[] cats, Product[] prods)
	{
		selectedCategory = selection;
		categories = cats;
		items = prods;
	}

	public Category getSelectedCategory()
	{
		return selectedCategory;
	}

	public Category[] getCategories()
	{
		return categories;
	}

	public Product[] getItems()
	{
		return items;
	}
}
