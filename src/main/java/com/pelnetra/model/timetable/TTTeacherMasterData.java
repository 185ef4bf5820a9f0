package com.pelnetra.model.timetable;

/**
 * Reply of getTTeacherMaster: the teachers and period count in res_data.
 */
public class TTTeacherMasterData {

    private String res_stat;
    private TTTeacherMasterDataBean res_data;

    public TTTeacherMasterDataBean getRes_data() {
        return res_data;
    }
}
