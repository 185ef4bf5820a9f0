package com.pelnetra.model.filter;

/**
 * Receives the outcome of FilterServiceProxy.
 */
public interface FilterResponseListener {

    void onFilterResponseSuccess(FilterResponse response);

    void onFilterResponseFailure(String message);
}
