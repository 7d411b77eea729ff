/*
 * Mutable holder that groups a class name, a by-terms flag and two lists (progress summaries and
 * mark comparisons), so a screen can receive them as one object. Every getter returns the stored
 * reference as it was set, and each field stays null or false until its setter runs.
 */
package com.evrevia.common.vo;

import java.util.List;

/**
 *
 * This wrapper class will hold the details required to show in the mentor screen
 *
 */
public class MentorWrapperVO {

    private String className;
    /**
     * Exposed as the bean property byTerms through isByTerms and setByTerms.
     */
    private boolean isByTerms;

    private List<ProgressReportSummaryVO> progressReportSummaryVOs;
    private List<MarkComparisonVO> markComparisonVOs;

    public boolean isByTerms() {
        return isByTerms;
    }

    public void setByTerms(boolean byTerms) {
        isByTerms = byTerms;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<ProgressReportSummaryVO> getProgressReportSummaryVOs() {
        return progressReportSummaryVOs;
    }

    public void setProgressReportSummaryVOs(List<ProgressReportSummaryVO> progressReportSummaryVOs) {
        this.progressReportSummaryVOs = progressReportSummaryVOs;
    }

    public List<MarkComparisonVO> getMarkComparisonVOs() {
        return markComparisonVOs;
    }

    public void setMarkComparisonVOs(List<MarkComparisonVO> markComparisonVOs) {
        this.markComparisonVOs = markComparisonVOs;
    }
}
