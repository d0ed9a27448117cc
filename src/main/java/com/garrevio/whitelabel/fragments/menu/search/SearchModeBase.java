package com.garrevio.whitelabel.fragments.menu.search;

import com.garrevio.whitelabel.views.EditTextSimple;

/**
 * The base SearchInterface to be overriden for different types of search
 */
public class SearchModeBase 
{
    public void applyQuery(EditTextSimple input, String query)
    {

    }

    public boolean isExpanded()//true while the search mode is active
    {
        return false;
    }

    public void close()//Leave the search mode
    {

    }

    public boolean isShowingResults()
    {
        return false;
    }
	
	public boolean hasQuery()
	{
		return false;
	}

    /**
     * Null if the mode is not filtering
     * @return Subset object
     */
    public SearchSnapshot getSnapshot()
    {
        return null;
    }
}
