/*
 * Observable form state for one exam entry, used by Android data binding. The constructor loads
 * the subject names and a name-to-SubjectVO map from SubjectHelper. After that, a selected
 * position goes through setSubjectPosition, which looks the name up in the map and stores the
 * matching subject id, read back through getSubjectId. The other fields are plain text, ids and a
 * validity flag that callers set. Only setClassName and setSubjectPosition call
 * notifyPropertyChanged, so bound views refresh on their own for those two properties alone.
 */
package com.evrevia.common.vo.binding;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;
import android.widget.Spinner;

import com.evrevia.BR;
import com.evrevia.common.helper.SubjectHelper;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.vo.SubjectVO;

import java.util.Map;

/**
 * View object which can be used for data binding
 */
@InverseBindingMethods({
        // Registers a Spinner's android:selectedItemPosition for two-way binding, so a layout can
        // write the user's selection back into an int property such as subjectPosition.
        @InverseBindingMethod(type = Spinner.class, attribute = "android:selectedItemPosition")
})
public class ExamVO extends BaseObservable {

    private long examId;
    private String markScored;
    private String outOfMarks;
    private String termName;
    private String className;
    private String attendedOnString;
    private boolean isValid;

    private String oldClassName;
    private String oldTermName;

    private Context context;
    private Long subjectId;
    private String[] subjectNames;
    private int subjectPosition;
    private Map<Object, SubjectVO> subjectVoMap;

    public ExamVO(Context context) {
        this.context = context;
        // Both lookups pass false to SubjectHelper, and the names array and the map must agree,
        // because setSubjectPosition uses a name from the array as the map key.
        this.setSubjectNames(SubjectHelper.retrieveSubjectNames(context, false).toArray(new String[]{}));
        this.setSubjectVoMap(SubjectHelper.retrieveSubjectMap(context, false));
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    @Bindable
    public Long getSubjectId() {
        return subjectId;
    }

    // Private, so the subject id changes only through setSubjectPosition.
    private void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    @Bindable
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
        notifyPropertyChanged(BR.className);
    }

    @Bindable
    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public String getOldClassName() {
        return oldClassName;
    }

    public void setOldClassName(String oldClassName) {
        this.oldClassName = oldClassName;
    }

    public String getOldTermName() {
        return oldTermName;
    }

    public void setOldTermName(String oldTermName) {
        this.oldTermName = oldTermName;
    }

    @Bindable
    public String getMarkScored() {
        return markScored;
    }

    public void setMarkScored(String markScored) {
        this.markScored = markScored;
    }

    @Bindable
    public String getOutOfMarks() {
        return outOfMarks;
    }

    public void setOutOfMarks(String outOfMarks) {
        this.outOfMarks = outOfMarks;
    }

    @Bindable
    public String getAttendedOnString() {
        return attendedOnString;
    }

    public void setAttendedOnString(String attendedOnString) {
        this.attendedOnString = attendedOnString;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String[] getSubjectNames() {
        return subjectNames;
    }

    private void setSubjectNames(String[] subjectNames) {
        this.subjectNames = subjectNames;
    }

    @Bindable
    public int getSubjectPosition() {
        return subjectPosition;
    }

    // Precondition: subjectPosition must be a valid index of subjectNames, and the name at that
    // index must be a key in subjectVoMap. Example: with names {"Maths","Physics"}, position 1
    // selects "Physics", and that SubjectVO's id becomes subjectId.
    public void setSubjectPosition(int subjectPosition) {
        this.subjectPosition = subjectPosition;
        this.notifyPropertyChanged(BR.subjectPosition);
        // When the names array is empty, the position is still stored and announced, but subjectId
        // keeps its earlier value.
        if (CommonUtil.isArrayNotEmpty(this.subjectNames)) {
            String selectedSubject = this.subjectNames[subjectPosition];
            Long subjectId = this.subjectVoMap.get(selectedSubject).getSubjectId();
            this.setSubjectId(subjectId);
        }
    }

    private Map<Object, SubjectVO> getSubjectVoMap() {
        return subjectVoMap;
    }

    private void setSubjectVoMap(Map<Object, SubjectVO> subjectVoMap) {
        this.subjectVoMap = subjectVoMap;
    }
}
