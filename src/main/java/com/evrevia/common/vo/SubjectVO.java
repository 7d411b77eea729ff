/*
 * Holds one subject's ids, name, previous name and two flags, with no logic. Both boolean flags
 * start false, and both ids start null.
 */
package com.evrevia.common.vo;

/**
 * One SUBJECT row. oldSubjectName holds the name before a rename, and isValid the result of the
 * last validation.
 */
public class SubjectVO {

    /**
     * Both ids are boxed Longs, so they stay null until set.
     */
    private Long subjectId;
    private Long profileId;
    private String subjectName;
    /**
     * A rename can compare this with subjectName.
     */
    private String oldSubjectName;
    private boolean isFavourite;
    /**
     * This flag is stored only here and changes only through setValid.
     */
    private boolean isValid;

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getOldSubjectName() {
        return oldSubjectName;
    }

    public void setOldSubjectName(String oldSubjectName) {
        this.oldSubjectName = oldSubjectName;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
