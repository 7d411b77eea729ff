/*
 * Plain mutable holder for one summary row: a label, a total mark kept as text, an integer
 * percentage and an integer resource id, with no checks or conversions between them.
 */
package com.evrevia.common.vo;

/**
 *
 * This view object class will be used for showing the progress report summary
 * for the mentor tab.
 *
 */
public class ProgressReportSummaryVO {

    private String labelName;
    /**
     * Held as a String, so it has no numeric link to markPercentage, and nothing here derives one
     * from the other.
     */
    private String totalMark;
    private int markPercentage;
    private int progressStatusResourceId;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getTotalMark() {
        return totalMark;
    }

    public void setTotalMark(String totalMark) {
        this.totalMark = totalMark;
    }

    public int getMarkPercentage() {
        return markPercentage;
    }

    public void setMarkPercentage(int markPercentage) {
        this.markPercentage = markPercentage;
    }

    public int getProgressStatusResourceId() {
        return progressStatusResourceId;
    }

    public void setProgressStatusResourceId(int progressStatusResourceId) {
        this.progressStatusResourceId = progressStatusResourceId;
    }
}
