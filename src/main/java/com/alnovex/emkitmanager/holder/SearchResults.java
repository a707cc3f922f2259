package com.alnovex.emkitmanager.holder;

import java.util.List;

/** One page of search hits. */
public class SearchResults {
    private List<SearchResultItem> results;

    public List<SearchResultItem> getResults() {
        return results;
    }
}
