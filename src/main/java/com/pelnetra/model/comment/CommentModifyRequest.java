package com.pelnetra.model.comment;

/**
 * Body of a comment change sent by CommentModifyServiceProxy; nothing in the app builds one.
 */
public class CommentModifyRequest {
}
