package com.pelnetra.model.GetLikeRequestNotice;

/**
 * Reply of the liked-users request of a notice: the users in res_data.
 */
public class GetLikeResponse {

    private String res_stat;
    private GetLikeResponseData res_data;

    public GetLikeResponseData getRes_data() {
        return res_data;
    }
}
