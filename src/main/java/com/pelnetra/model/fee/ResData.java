package com.pelnetra.model.fee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload under res_data of the unpaid-per-year reply: the years, the default dates and the
 * allowed filter range.
 */
public class ResData {

    @SerializedName("list")
    private List<ResDatum> list;
    private String dflt_frm_dt;
    private String dflt_end_dt;
    @SerializedName("flt_frm_dt")
    private String fltFrmDt;
    @SerializedName("flt_end_dt")
    private String fltEndDt;

    public List<ResDatum> getList() {
        return list;
    }

    public String getDflt_frm_dt() {
        return dflt_frm_dt;
    }

    public String getDflt_end_dt() {
        return dflt_end_dt;
    }

    public String getFltFrmDt() {
        return fltFrmDt;
    }

    public String getFltEndDt() {
        return fltEndDt;
    }
}
