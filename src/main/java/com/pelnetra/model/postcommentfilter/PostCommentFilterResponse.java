package com.pelnetra.model.postcommentfilter;

/**
 * Reply of the document status and comment request; only its status is read.
 */
public class PostCommentFilterResponse {

    private String res_stat;

    public String getRes_stat() {
        return res_stat;
    }
}
