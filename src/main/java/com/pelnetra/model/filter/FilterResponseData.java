/*
 * Holds one entry with m_cd, m_img, m_nm and m_st, all strings with no parsing or checks. It
 * shares m_cd and m_st with FilterDataStorage but has no equals override, so two instances compare
 * by identity.
 */
package com.pelnetra.model.filter;

public class FilterResponseData {

    private String m_cd;

    private String m_img;

    private String m_nm;

    private String m_st;

    public String getM_nm() {
        return m_nm;
    }

    public void setM_nm(String m_nm) {
        this.m_nm = m_nm;
    }

    public String getM_cd() {
        return m_cd;
    }

    public void setM_cd(String m_cd) {
        this.m_cd = m_cd;
    }

    public String getM_st() {
        return m_st;
    }

    public void setM_st(String m_st) {
        this.m_st = m_st;
    }

    public String getM_img() {
        return m_img;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }
}
