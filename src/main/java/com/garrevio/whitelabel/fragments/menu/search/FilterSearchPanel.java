/*
 * Filters the data source's categories and products as the user types, keeping those whose names
 * contain every whitespace-separated word, ignoring case. Each text change runs applyFilter. It
 * stores the matches, together with the currently selected category, in a SearchSnapshot and then
 * calls onFilterChanged so the host can redraw from getSnapshot. Clearing the text or calling
 * close drops the snapshot, and isExpanded reports whether one exists. The ignoreTextChange flag
 * stops the programmatic text reset from re-entering the watcher.
 */
package com.garrevio.whitelabel.fragments.menu.search;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.models.basket2.Category;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.views.EditTextSimple;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Search mode that reduces the current categories and items to those matching every word of the query
 */
public class FilterSearchPanel extends SearchModeBase
{
	/**
	 * Host side of the filter: it supplies the unfiltered arrays on each run and is told through
	 * onFilterChanged after the snapshot is replaced or removed.
	 */
	public interface FilterDataSource
	{
		Category getSelectedCategory();
		Category[] getCategories();
		Product[] getItems();
		void onFilterChanged();
	}

    private SearchSnapshot snapshot;

    /**
     * Set only while resetFilter empties the input, so that change skips applyFilter.
     */
    private boolean ignoreTextChange = false;

    private FilterDataSource panel;
	private final EditTextSimple input;
    private final ImageView clearIcon;

    public FilterSearchPanel(FilterDataSource _panel, Context context, EditTextSimple _searchInput, int labelColor, int tintColor, ImageView _clearIcon, ImageView _optionsIcon,
							 ViewGroup _toolbar, int toolbarColor)
    {
        panel = _panel;
		input = _searchInput;
		new EditTextHelper(context).applyTo(_searchInput);
        clearIcon = _clearIcon;
        clearIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        // The clear icon ends filtering entirely through close, not just emptying the text.
        clearIcon.setOnClickListener(view -> onClearClicked(view));

        _optionsIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        _toolbar.setBackgroundColor(toolbarColor);

        final ImageView finalClear = _clearIcon;
		_searchInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String q = s.toString();
				// Filtering runs on every change with no delay, so the work grows with the number
				// of names times the number of words.
				if (!ignoreTextChange)
					applyFilter(q,_searchInput,finalClear);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
		});

    }

    private void onClearClicked(View view)
    {
        close();
    }

    //Builds the filtered snapshot from the data source, then notifies the data source
    private void applyFilter(String text, EditText input, ImageView clearIcon)
    {
        // Empty text takes the reset path, so deleting the last character restores the full lists.
        if(text==null || text.length()==0)
        {
            resetFilter(input,clearIcon);
            return;
        }
        clearIcon.setVisibility(View.VISIBLE);

        //Compile the tokens as different regexes
        String[] tokens = text.split("\\s+");
        Pattern[] queryParts = new Pattern[tokens.length];
        for(int i=0;i<queryParts.length;i++)
        {
            String q = tokens[i];
            int flags = Pattern.CASE_INSENSITIVE;
            Pattern test = Pattern.compile(Pattern.quote(q),flags);

            queryParts[i] = test;
        }

        Category[] originalCategories = panel.getCategories();
        Product[] originalItems = panel.getItems();

        int catCount = (originalCategories!=null)?originalCategories.length:0;
        ArrayList<Category> catSubset = null;
        if(catCount>0)
        {
            catSubset = new ArrayList<>(catCount);
            for(Category cat : originalCategories)
            {
                boolean matching = true;
                for(Pattern p : queryParts)
                {
                    // find looks for the word anywhere in the name, not just at the start.
                    if(!p.matcher(cat.name).find())
                    {
                        matching = false;
                        break;
                    }
                }
                if(matching)
                    catSubset.add(cat);
            }
        }
        int itemCount = (originalItems!=null)?originalItems.length:0;
        ArrayList<Product> itemSubset = null;
        if(itemCount>0)
        {
            itemSubset = new ArrayList<>(itemCount);
            for(Product item : originalItems)
            {
                boolean matching = true;
                for(Pattern p : queryParts)
                {
                    if(!p.matcher(item.name).find())
                    {
                        matching = false;
                        break;
                    }
                }
                if(matching)
                    itemSubset.add(item);
            }
        }
        // Matches become zero-length arrays rather than null when nothing matches or the source
        // was empty, so a live snapshot always holds arrays.
        Category[] matchingCategories = (catSubset!=null && catSubset.size()>0)?new Category[catSubset.size()]:new Category[0];
        if(matchingCategories.length>0)
        {
            catSubset.toArray(matchingCategories);
        }
        Product[] matchingItems = (itemSubset!=null && itemSubset.size()>0)?new Product[itemSubset.size()]:new Product[0];
        if(matchingItems.length>0)
        {
            itemSubset.toArray(matchingItems);
        }
        if(snapshot==null)
        {
            // One snapshot object is reused across keystrokes until a reset sets it back to null.
            snapshot = new SearchSnapshot();
        }
        snapshot.update(panel.getSelectedCategory(),matchingCategories,matchingItems);
        //Enable the filter mode
        panel.onFilterChanged();
    }

    private void resetFilter(EditText input, ImageView icon)
    {
        ignoreTextChange = true;
        // Without the flag, this setText would fire the watcher and call applyFilter, which resets
        // again.
        input.setText("");
        ignoreTextChange = false;
        icon.setVisibility(View.INVISIBLE);
        // A null snapshot is what takes the panel out of filter mode.
        snapshot = null;

        panel.onFilterChanged();
    }

	@Override
	public void applyQuery(EditTextSimple _searchInput, String query)
	{
		// Only shows the query as the input's hint; it does not set the text or run a filter.
		_searchInput.setFormattedHint(query,true);
	}

	@Override
    public SearchSnapshot getSnapshot()
    {
        return snapshot;
    }
    @Override
    public boolean isExpanded()
    {
        return snapshot!=null;
    }

    @Override
    public void close()
    {
        resetFilter(input,clearIcon);
        input.clearFocus();
    }
	
	@Override
	public boolean hasQuery()
	{
		return !input.getText().toString().isEmpty();
	}		
}
