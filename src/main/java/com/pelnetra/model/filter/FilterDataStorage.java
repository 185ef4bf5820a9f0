/*
 * Keeps an m_cd and m_st pair whose equality depends on m_cd alone, so List lookups such as
 * contains or indexOf match entries by m_cd.
 */
package com.pelnetra.model.filter;

public class FilterDataStorage {

    private String m_cd;

    private String m_st;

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

    /**
     * Returns false when the other object's m_cd is null, even if this one's is null too; m_st is
     * ignored, so "7"/"A" equals "7"/"B".
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof FilterDataStorage){
            if ((o == this)) {
                return true;
            }

            FilterDataStorage user = (FilterDataStorage)o;
            return user.getM_cd() != null && user.getM_cd().equals(this.m_cd);
        }else {
            return false;
        }
    }
}
