package com.pelnetra.model.postcommentfilter;

/**
 * Receives the outcome of PostCommentServiceProxy (document status and comment).
 */
public interface PostCommentFilterResponseListener {

    void commentResponseSuccess(PostCommentFilterResponse response);

    void commentResponseFailure(String message);
}
