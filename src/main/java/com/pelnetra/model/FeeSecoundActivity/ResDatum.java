package com.pelnetra.model.FeeSecoundActivity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload under res_data of the unpaid-per-class reply: the classes, the allowed date range
 * and the URL of the shared PDF.
 */
public class ResDatum {

    @SerializedName("list")
    private List<Secoundresponse> list;
    @SerializedName("flt_frm_dt")
    private String fltFrmDt;
    @SerializedName("flt_end_dt")
    private String fltEndDt;
    @SerializedName("share_content")
    private String shareContent;

    public List<Secoundresponse> getList() {
        return list;
    }

    public String getFltFrmDt() {
        return fltFrmDt;
    }

    public String getFltEndDt() {
        return fltEndDt;
    }

    public String getShareContent() {
        return shareContent;
    }
}
