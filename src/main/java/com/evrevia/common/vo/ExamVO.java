package com.evrevia.common.vo;

/**
 * One exam row as listed on the exam page and used by the progress report and mentor.
 */
public class ExamVO {

    /**
     * Marks are kept as text, as read from the REAL columns; markPercentage is the whole number of
     * the INTEGER MARK_PERCENTAGE column.
     */
    private long examId;
    private String className;
    private String termName;
    private String subjectName;
    private String markScored;
    private String outOfMarks;
    private int markPercentage;

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getMarkScored() {
        return markScored;
    }

    public void setMarkScored(String markScored) {
        this.markScored = markScored;
    }

    public String getOutOfMarks() {
        return outOfMarks;
    }

    public void setOutOfMarks(String outOfMarks) {
        this.outOfMarks = outOfMarks;
    }

    public int getMarkPercentage() {
        return markPercentage;
    }

    public void setMarkPercentage(int markPercentage) {
        this.markPercentage = markPercentage;
    }
}
