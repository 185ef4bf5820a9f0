package com.pelnetra.model.comment;

/**
 * Receives the outcome of CommentLoadServiceProxy.
 */
public interface CommentLoadResponseListener {

    void commentLoadResponseSuccess(CommentLoadResponse response);

    void commentLoadResponseFailure(String message);
}
