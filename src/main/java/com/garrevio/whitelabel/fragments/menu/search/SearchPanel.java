/*
 * Drives a search box that passes typed queries to a listener after a pause in typing and shows
 * results in an overlay list. For queries of two or more characters, onQueryChanged runs 500 ms
 * after the last change; a single character clears the results and shows a hint, and empty text
 * clears everything at once. Gaining focus expands the overlay and close collapses it. While
 * expanded, the panel offers to rerun the query held in the shared SearchResultSubject.
 * updateResults shows whatever results that subject holds when it is called.
 */
package com.garrevio.whitelabel.fragments.menu.search;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.fragments.menu.searchresults.SearchResultListener;
import com.garrevio.whitelabel.fragments.menu.searchresults.SearchResultsAdapter;
import com.garrevio.whitelabel.models.basket2.SearchResult;
import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.EditTextSimple;

public class SearchPanel  extends SearchModeBase
{
	private SearchPanelListener listener;

	/**
	 * True only while the panel itself changes the input text, so those changes do not schedule a
	 * search.
	 */
	private boolean ignoreTextChange = false;

	private Context context;
	private ImageView clearIcon;
	private EditText searchInput;
	/**
	 * resultsList holds the RecyclerView passed as _container, which gets the adapter and the
	 * background colours; container holds _backdrop and is only made visible.
	 */
	private RecyclerView resultsList;
	private RecyclerView container;
	private TextView closeButton;
	private TextView emptyText;

	private int idleColor;
	private int activeColor;

	private boolean expanded;
	SearchResultsAdapter resultsAdapter;
	/**
	 * Shared subject whose query feeds the repeat bar and whose results list feeds the adapter.
	 */
	private SearchResultSubject query;

	/**
	 * Created with no Looper argument, so it posts to the thread that built the panel.
	 */
	private Handler handler = new Handler();
	/**
	 * The one delayed search still waiting to run; replaced on each qualifying change.
	 */
	private Runnable pendingSearch;

	private LinearLayout repeatLayout;
	private TextView repeatText;
	private LinearLayout repeatButton;

	public SearchPanel(SearchPanelListener _listener, Context _context, EditTextSimple _searchInput, int labelColor, int tintColor, ImageView _clearIcon, ImageView _optionsIcon,
				ViewGroup _toolbar, int toolbarColor, RecyclerView _backdrop, RecyclerView _container, TextView _closeButton, int _idleColor, SearchResultSubject _query, int _activeColor, TextView _emptyText,
				LinearLayout _repeatLayout, TextView _repeatText, LinearLayout _repeatButton)
	{
		super();
		context = _context;
		query = _query;
		listener = _listener;
		container = _backdrop;
		resultsList = _container;
		emptyText = _emptyText;
		closeButton = _closeButton;
		//Repeat
		repeatLayout = _repeatLayout;
		repeatText = _repeatText;
		repeatButton = _repeatButton;
		
		//Theme
		idleColor = _idleColor;
		activeColor = _activeColor;
		
		searchInput = _searchInput;
		clearIcon = _clearIcon;
		clearIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		clearIcon.setOnClickListener(view -> onClearClicked(view));

		_optionsIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		_toolbar.setBackgroundColor(toolbarColor);

		_searchInput.setOnFocusChangeListener((view, flag) -> onFocusChanged(view, flag));
		final ImageView finalClear = _clearIcon;
		_searchInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Each edit cancels the waiting search before afterTextChanged can post a new one.
				// For example, typing "pi" then "piz" within 500 ms runs only the search for
				// "piz".
				handler.removeCallbacks(pendingSearch);
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				//FIRE THE SEARCH ON A DELAY
				//WHEN THE DELAY IS UP THEN FIRE THE EVENT
				//CANCEL THAT IF THE TEXT CHANGES
				String q = s.toString();
				finalClear.setVisibility(!q.isEmpty() ? View.VISIBLE : View.INVISIBLE);
				if(!q.isEmpty())
					resultsList.setBackgroundColor(activeColor);
				else
					resultsList.setBackgroundColor(idleColor);

				if (!q.isEmpty() && q.length()<2)
				{
					// updateResults runs before the hint is set because it hides emptyText when
					// there are fewer than two characters; reversing the order would hide this
					// message.
					query.clearResults();
					updateResults();
					_emptyText.setVisibility(View.VISIBLE);
					_emptyText.setText("Please enter a longer description.");
				}
				else
				{
					_emptyText.setVisibility(View.GONE);
					_emptyText.setText("");
				}
				// The length checks above run even for programmatic changes; only the search
				// itself is skipped.
				if (!ignoreTextChange)
				{
					if (!q.isEmpty() && q.length()>=2)
					{
						// The lambda captures this keystroke's text, so a later edit cannot change
						// what it searches for.
						pendingSearch = () -> searchFor(q);
						handler.postDelayed(pendingSearch,500);
					}
					else if (q.isEmpty())
					{
						// Empty text skips the delay and clears results straight away.
						onQueryChanged(q);
					}
				}
			}
			private void searchFor(String q)
			{
				onQueryChanged(q);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
		});

		//SETUP LIST
		_container.setLayoutManager(new LinearLayoutManager(_context));
		resultsAdapter = new SearchResultsAdapter(new SearchResultListener()
		{
			@Override
			public void onCategoryClicked(SearchResult category)
			{
				listener.onResultSelected(category);
			}
			@Override
			public void onItemClicked(SearchResult item)
			{
				listener.onResultSelected(item);
			}
		});
		_container.setAdapter(resultsAdapter);

        closeButton.setVisibility(View.GONE);
		resultsList.setVisibility(View.GONE);
        closeButton.setOnClickListener(view -> onCloseClicked(view));

		_searchInput.setFormattedHint("Search",true);

		_emptyText.setVisibility(View.GONE);

		_repeatLayout.setVisibility(View.GONE);
		// The repeat button reads the subject's stored query when tapped, not when set up.
		_repeatButton.setOnClickListener(view -> onRepeatClicked(query, _searchInput, _repeatLayout, view));
	}

	private void onClearClicked(View view)
	{
		clearText();
	}

	private void onFocusChanged(View view, boolean hasFocus)
	{
		// Losing focus does not collapse the overlay; only close does.
		if (hasFocus)
		{
			setExpanded(true);
		}
	}

	private void onCloseClicked(View view)
	{
		close();
	}
	
	private void onRepeatClicked(SearchResultSubject q, EditTextSimple in, LinearLayout repeatLayout, View view)
	{
		String qu = q.getQuery();
		if(qu==null || qu.isEmpty())
		{
			repeatLayout.setVisibility(View.GONE);
			return;
		}
		ignoreTextChange = true;
		// Setting the text to empty and then appending leaves the cursor after the query; the flag
		// keeps both changes from posting a delayed search.
		in.setText("");
		in.append(qu);
		ignoreTextChange = false;
		
		UiUtils.hideKeyboard(context, in);
		
		// Calling onQueryChanged directly runs the repeated query without the 500 ms wait.
		onQueryChanged(qu);
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean _flag)
	{
		expanded = _flag;
		refreshVisibility();
		// The listener is told after the views have been updated, so it sees the new state.
		if (listener!=null)
			listener.onVisibilityChanged();
	}

	public void refreshVisibility()
	{
		if(expanded)
		{
			container.setVisibility(View.VISIBLE);
			resultsList.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);

			// Fades the results background from fully transparent to idleColor over 150 ms each
			// time the overlay expands.
			ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), Color.argb(0,0,0,0),idleColor);
			anim.addUpdateListener(valueAnimator -> onColorAnimated(valueAnimator));
			anim.setDuration(150);
			anim.start();
			String qu = query.getQuery();
			if(qu==null || qu.isEmpty())
			{
				repeatLayout.setVisibility(View.GONE);
			}
			else
			{
				repeatLayout.setVisibility(View.VISIBLE);
				repeatText.setText("Repeat "+"\""+qu+"\""+" search");
			}
		}
		else
		{
			// The backdrop stays visible in both states; collapsing hides only the list, the close
			// button and the repeat bar.
			container.setVisibility(View.VISIBLE);
			resultsList.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			repeatLayout.setVisibility(View.GONE);
		}
	}

	private void onColorAnimated(ValueAnimator valueAnimator)
	{
		resultsList.setBackgroundColor((int)valueAnimator.getAnimatedValue());
	}

	public void clearText()
	{
		ignoreTextChange = true;
		searchInput.setText("");
		ignoreTextChange = false;
		clearIcon.setVisibility(View.INVISIBLE);
		// Clearing the subject's results before updateResults makes the adapter empty.
		query.clearResults();
		updateResults();
	}

    @Override
	public void close()
	{
		clearText();
		searchInput.clearFocus();
		UiUtils.hideKeyboard(context, searchInput);
		// Collapsing last calls listener.onVisibilityChanged after the text and results are
		// already cleared.
		setExpanded(false);
	}

	private void onQueryChanged(String query)
	{
		// Any issued or cleared query hides the repeat offer.
		repeatLayout.setVisibility(View.GONE);
		if (!query.isEmpty())
		{
			listener.onQueryChanged(query);
		}
		else
		{
			clearText();
		}
	}

	public void updateResults()
	{
		resultsAdapter.setItems(query.results);
		// The same two-character threshold as typing, so "No matches found." never replaces the
		// shorter-query hint.
		if(resultsAdapter.getItemCount()==0 && searchInput.getText().toString().length()>=2)
		{
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("No matches found.");
		}
		else
		{
			emptyText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean isShowingResults()
	{
		return isExpanded();
	}
	
	@Override
	public boolean hasQuery()
	{
		return !searchInput.getText().toString().isEmpty();
	}
	
	public interface SearchPanelListener
	{
		void onQueryChanged(String q);
		void onResultSelected(SearchResult r);
		void onVisibilityChanged();
	}
}
