/*
 * Wraps the list of address search results; the list stays null, not empty, until it is set.
 */
package com.rd.rdhttp.bean.http.overseanavi;

import java.util.List;

public class SearchAddressRes {
    private List<SearchAddressResult> results;

    public List<SearchAddressResult> getResults() {
        return results;
    }

    public void setResults(List<SearchAddressResult> results) {
        this.results = results;
    }
}
