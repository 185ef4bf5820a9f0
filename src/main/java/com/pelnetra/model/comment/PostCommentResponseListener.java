package com.pelnetra.model.comment;

/**
 * Receives the outcome of PostCommentServiceProxy.
 */
public interface PostCommentResponseListener {

    void postCommentResponseSuccess(Object response);

    void postCommentResponseFailure(String message);
}
