package com.pelnetra.model.comment;

/**
 * Told when the edit icon of a comment is tapped, with the comment's id and text.
 */
public interface CommentEditListener {

    void onCommentEditInvoked(String commentId, String commentText);
}
