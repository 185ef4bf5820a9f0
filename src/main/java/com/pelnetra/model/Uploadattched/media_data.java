package com.pelnetra.model.Uploadattched;

/**
 * One media entry of a content post (mid_dat): media type, source URL and the m_r flag.
 */
public class media_data {

    private String mt;
    private String ms;
    private String m_r;

    public void setMt(String mt) {
        this.mt = mt;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public void setM_r(String m_r) {
        this.m_r = m_r;
    }
}
