package com.pelnetra.model.comment;

/**
 * Reply of the comment list request: the comments and counts in res_data.
 */
public class CommentLoadResponse {

    private String res_stat;
    private CommentResponseData res_data;

    public CommentResponseData getRes_data() {
        return res_data;
    }
}
