package com.evrevia.common.vo;

/**
 * One class, term or subject name offered on the filter check box page.
 */
public class FilterCheckBoxVO {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
