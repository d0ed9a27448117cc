/*
 * Signals subscribers whenever new search results are stored, through a serialized
 * BehaviorSubject, so a late subscriber still gets the last signal. The emitted value is always 0;
 * subscribers read results themselves after the signal.
 */
package com.garrevio.whitelabel.models.basket2;

import rx.Observable;

public class SearchResultSubject extends rx.subjects.SerializedSubject<Integer, Integer> {

    public volatile SearchResult[] results;
    /**
     * selectedResult and query are static, so every instance shares them.
     */
    private static SearchResult selectedResult;
    private static String query;

    public SearchResultSubject()
    {
        super(rx.subjects.BehaviorSubject.create());
    }

    public void setResults(SearchResult[] results) {
        this.results = results;

        // Results are stored before onNext so a subscriber woken by the signal reads the new
        // array.
        onNext(0);
    }

    public Observable<Integer> observeResults() {
        return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void clearResults()
    {
        // Emits no signal, so subscribers are not told that the results were cleared.
        results = null;
    }

    public void setSelectedResult(SearchResult result)
    {
        selectedResult = result;
    }

    public int getSelectedItemId() {
        return selectedResult!= null ? selectedResult.getItemId():-1;
    }

    public void setQuery(String query)
    {
        SearchResultSubject.query = query;
    }

    public String getQuery() {
        return query;
    }

}
