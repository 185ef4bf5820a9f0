package com.pelnetra.model.FeeThirdActivity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload under res_data of the unpaid-per-student reply: the students, the allowed date
 * range, the paging code (seq_code, has_more_rec "N" at the end) and the shared PDF URL.
 */
public class ResDatum {

    @SerializedName("list")
    private List<Thirdresponse> list;
    @SerializedName("flt_frm_dt")
    private String fltFrmDt;
    @SerializedName("flt_end_dt")
    private String fltEndDt;
    @SerializedName("seq_code")
    private String seqCode;
    private String has_more_rec;
    @SerializedName("share_content")
    private String shareContent;

    public List<Thirdresponse> getList() {
        return list;
    }

    public String getFltFrmDt() {
        return fltFrmDt;
    }

    public String getFltEndDt() {
        return fltEndDt;
    }

    public String getSeqCode() {
        return seqCode;
    }

    public String getHas_more_rec() {
        return has_more_rec;
    }

    public String getShareContent() {
        return shareContent;
    }
}
