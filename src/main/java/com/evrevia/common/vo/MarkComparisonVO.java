package com.evrevia.common.vo;

/**
 * One feedback level of the mentor screen: its level key (LEVEL1 to LEVEL5), whether it is above
 * par, its description and the subjects joined into one text.
 */
public class MarkComparisonVO {

    private String level;
    private boolean abovePar;
    private String description;
    private String subjects;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isAbovePar() {
        return abovePar;
    }

    public void setAbovePar(boolean abovePar) {
        this.abovePar = abovePar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }
}
