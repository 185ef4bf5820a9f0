package com.pelnetra.model.bookmark;

/**
 * Receives the outcome of BookMarkServiceProxy.
 */
public interface BookMarkResponseListener {

    void bookmarkResponseSuccess(BookMarkResponse response);

    void bookmarkResponseFailure(String message);
}
