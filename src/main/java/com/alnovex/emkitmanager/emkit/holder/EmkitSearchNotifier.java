/*
 * Callback pair for a search: the success method gets the page of results, and the error method
 * gets nothing.
 */
package com.alnovex.emkitmanager.emkit.holder;

import com.alnovex.emkitmanager.holder.SearchResults;

public interface EmkitSearchNotifier {
    void onSearchResultSuccess(SearchResults searchResults);

    void onSearchResultError();
}
