/*
 * Holds head counts for one class as strings: name, tot, boys and girls; nothing here checks that
 * boys plus girls equals tot.
 */
package com.pelnetra.model.schoolstrength;

public class SchoolStrengthClassListData {

    private String name;
    private String tot;
    private String boys;
    private String girls;

    public String getName() {
        return name;
    }

    public String getTot() {
        return tot;
    }

    public String getBoys() {
        return boys;
    }

    public String getGirls() {
        return girls;
    }
}
