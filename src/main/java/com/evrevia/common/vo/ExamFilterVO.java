package com.evrevia.common.vo;

import android.content.Context;

import com.evrevia.common.helper.ExamHelper;

import java.util.List;

/**
 * The exam and progress report filter. It is stored as JSON in shared preferences, so it holds no
 * Context. Null lists and null mark bounds mean no restriction.
 */
public class ExamFilterVO {

    private boolean byTerms;
    private boolean fromExamPage;
    private String className;
    private List<String> classNames;
    private List<String> termNames;
    private List<String> subjectNames;
    private List<String> subjectIds;
    private Integer minMarkPercentage;
    private Integer maxMarkPercentage;
    private Integer availableMaxMark;

    /**
     * Used by Gson when a stored filter is read back.
     */
    private ExamFilterVO() {
    }

    /**
     * Starts a filter in term-wise or class-wise mode, filled as ExamHelper.refreshExamFilterVo
     * fills it: the latest class for the term-wise mode, and the highest mark scored.
     */
    public ExamFilterVO(Context context, boolean byTerms) {
        this.byTerms = byTerms;
        if (byTerms) {
            this.className = ExamHelper.retrieveLatestClassName(context);
        }
        this.availableMaxMark = ExamHelper.retrieveMaximumExamMark(context);
    }

    public boolean isByTerms() {
        return byTerms;
    }

    public void setByTerms(boolean byTerms) {
        this.byTerms = byTerms;
    }

    public boolean isFromExamPage() {
        return fromExamPage;
    }

    public void setFromExamPage(boolean fromExamPage) {
        this.fromExamPage = fromExamPage;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<String> getClassNames() {
        return classNames;
    }

    public void setClassNames(List<String> classNames) {
        this.classNames = classNames;
    }

    public List<String> getTermNames() {
        return termNames;
    }

    public void setTermNames(List<String> termNames) {
        this.termNames = termNames;
    }

    public List<String> getSubjectNames() {
        return subjectNames;
    }

    public void setSubjectNames(List<String> subjectNames) {
        this.subjectNames = subjectNames;
    }

    public List<String> getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(List<String> subjectIds) {
        this.subjectIds = subjectIds;
    }

    public Integer getMinMarkPercentage() {
        return minMarkPercentage;
    }

    public void setMinMarkPercentage(Integer minMarkPercentage) {
        this.minMarkPercentage = minMarkPercentage;
    }

    public Integer getMaxMarkPercentage() {
        return maxMarkPercentage;
    }

    public void setMaxMarkPercentage(Integer maxMarkPercentage) {
        this.maxMarkPercentage = maxMarkPercentage;
    }

    public void setAvailableMaxMark(Integer availableMaxMark) {
        this.availableMaxMark = availableMaxMark;
    }
}
