/*
 * Keeps an ExamVO and the create-exam screen in sync in both directions. Values read from the
 * ExamVO are written into two auto-complete fields, three text inputs and a spinner, and user
 * edits flow back through inverse listeners that call the ExamVO setters. mDirtyFlags records
 * which properties changed: setExamVO, onChangeExamVO and invalidateAll set bits and request a
 * rebind. executeBindings then takes and clears the bits under the lock and refreshes only the
 * views whose bits are set. Bit 0x80 is set only by invalidateAll, which the constructor calls, so
 * the first pass also attaches the text watchers and the spinner listener.
 */
package com.evrevia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evrevia.BR;
import com.evrevia.R;

/**
 * Concrete binding that owns the dirty-bit state, the six inverse listeners and the per-view
 * refresh logic for the create-exam layout.
 */
public class ActivityCreateExamBindingImpl extends ActivityCreateExamBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings receives null for them.
        sIncludes = null;
        // Maps view ids to slots 7 to 24 of the bindings array. Slots 0 to 6 hold the root and the
        // bound views, which mapBindings finds by their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_create_exam, 7);
        sViewsWithIds.put(R.id.exam_scroll, 8);
        sViewsWithIds.put(R.id.exam_relative_layout, 9);
        sViewsWithIds.put(R.id.exam_first_row, 10);
        sViewsWithIds.put(R.id.text_layout_exam_class_name, 11);
        sViewsWithIds.put(R.id.exam_second_row, 12);
        sViewsWithIds.put(R.id.text_layout_exam_term_name, 13);
        sViewsWithIds.put(R.id.exam_third_row, 14);
        sViewsWithIds.put(R.id.exam_floating_label_subject, 15);
        sViewsWithIds.put(R.id.exam_error_label_subject, 16);
        sViewsWithIds.put(R.id.exam_fourth_row, 17);
        sViewsWithIds.put(R.id.text_layout_exam_mark_scored, 18);
        sViewsWithIds.put(R.id.text_layout_exam_out_of_mark, 19);
        sViewsWithIds.put(R.id.exam_fifth_row, 20);
        sViewsWithIds.put(R.id.text_layout_exam_date, 21);
        sViewsWithIds.put(R.id.exam_button_row, 22);
        sViewsWithIds.put(R.id.exam_save, 23);
        sViewsWithIds.put(R.id.exam_clear, 24);
    }
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener actvExamClassNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the class name text changes: it reads the current text and writes it to
        // className on the bound ExamVO.
        @Override
        public void onChange() {
            // Inverse of mExamVO.className
            //         is mExamVO.setClassName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(actvExamClassName);
            // localize variables for thread safety
            // mExamVO != null
            boolean mExamVOJavaLangObjectNull = false;
            // mExamVO
            com.evrevia.common.vo.binding.ExamVO mExamVO = ActivityCreateExamBindingImpl.this.mExamVO;



            mExamVOJavaLangObjectNull = (mExamVO) != (null);
            // With no ExamVO bound, the typed text stays only in the view and nothing records it.
            if (mExamVOJavaLangObjectNull) {




                mExamVO.setClassName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the term name field, writing through setTermName.
     */
    private android.databinding.InverseBindingListener actvExamTermNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mExamVO.termName
            //         is mExamVO.setTermName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(actvExamTermName);
            // localize variables for thread safety
            // mExamVO != null
            boolean mExamVOJavaLangObjectNull = false;
            // mExamVO
            com.evrevia.common.vo.binding.ExamVO mExamVO = ActivityCreateExamBindingImpl.this.mExamVO;



            mExamVOJavaLangObjectNull = (mExamVO) != (null);
            if (mExamVOJavaLangObjectNull) {




                mExamVO.setTermName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The date field's raw text is handed to setAttendedOnString as is; nothing here parses it.
     */
    private android.databinding.InverseBindingListener editTextExamDateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mExamVO.attendedOnString
            //         is mExamVO.setAttendedOnString((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editTextExamDate);
            // localize variables for thread safety
            // mExamVO != null
            boolean mExamVOJavaLangObjectNull = false;
            // mExamVO
            com.evrevia.common.vo.binding.ExamVO mExamVO = ActivityCreateExamBindingImpl.this.mExamVO;



            mExamVOJavaLangObjectNull = (mExamVO) != (null);
            if (mExamVOJavaLangObjectNull) {




                mExamVO.setAttendedOnString(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The mark is kept as a string, so whatever is typed reaches setMarkScored unchanged,
     * including non-numeric text.
     */
    private android.databinding.InverseBindingListener editTextExamMarkScoredandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mExamVO.markScored
            //         is mExamVO.setMarkScored((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editTextExamMarkScored);
            // localize variables for thread safety
            // mExamVO != null
            boolean mExamVOJavaLangObjectNull = false;
            // mExamVO
            com.evrevia.common.vo.binding.ExamVO mExamVO = ActivityCreateExamBindingImpl.this.mExamVO;



            mExamVOJavaLangObjectNull = (mExamVO) != (null);
            if (mExamVOJavaLangObjectNull) {




                mExamVO.setMarkScored(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the out-of marks field, writing through setOutOfMarks.
     */
    private android.databinding.InverseBindingListener editTextExamOutOfMarkandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mExamVO.outOfMarks
            //         is mExamVO.setOutOfMarks((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editTextExamOutOfMark);
            // localize variables for thread safety
            // mExamVO != null
            boolean mExamVOJavaLangObjectNull = false;
            // mExamVO
            com.evrevia.common.vo.binding.ExamVO mExamVO = ActivityCreateExamBindingImpl.this.mExamVO;



            mExamVOJavaLangObjectNull = (mExamVO) != (null);
            if (mExamVOJavaLangObjectNull) {




                mExamVO.setOutOfMarks(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Unlike the text listeners, this one reads an int from the spinner's selected position rather
     * than text.
     */
    private android.databinding.InverseBindingListener spinnerExamSubjectandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mExamVO.subjectPosition
            //         is mExamVO.setSubjectPosition((int) callbackArg_0)
            int callbackArg_0 = spinnerExamSubject.getSelectedItemPosition();
            // localize variables for thread safety
            // mExamVO
            com.evrevia.common.vo.binding.ExamVO mExamVO = ActivityCreateExamBindingImpl.this.mExamVO;
            // mExamVO != null
            boolean mExamVOJavaLangObjectNull = false;



            mExamVOJavaLangObjectNull = (mExamVO) != (null);
            if (mExamVOJavaLangObjectNull) {




                // A position of -1 (no selection) would be passed through to setSubjectPosition
                // unchanged.
                mExamVO.setSubjectPosition(((int) (callbackArg_0)));
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the view tree and fills a 25-slot array, 7 slots from the root and tagged
     * views and 18 from sViewsWithIds. The private constructor then unpacks that array.
     */
    public ActivityCreateExamBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityCreateExamBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The ExamVO is the only one, registered as
        // id 0 in setExamVO and dispatched in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (android.support.design.widget.TextInputEditText) bindings[6]
            , (android.support.design.widget.TextInputEditText) bindings[4]
            , (android.support.design.widget.TextInputEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Button) bindings[23]
            , (android.support.v4.widget.NestedScrollView) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.Spinner) bindings[3]
            , (android.support.design.widget.TextInputLayout) bindings[11]
            , (android.support.design.widget.TextInputLayout) bindings[21]
            , (android.support.design.widget.TextInputLayout) bindings[18]
            , (android.support.design.widget.TextInputLayout) bindings[19]
            , (android.support.design.widget.TextInputLayout) bindings[13]
            , (android.support.v7.widget.Toolbar) bindings[7]
            );
        // Clears the tags that mapBindings used to locate these views, leaving the tags free once
        // binding is set up.
        this.actvExamClassName.setTag(null);
        this.actvExamTermName.setTag(null);
        this.editTextExamDate.setTag(null);
        this.editTextExamMarkScored.setTag(null);
        this.editTextExamOutOfMark.setTag(null);
        this.examParentView.setTag(null);
        this.spinnerExamSubject.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Sets bit 0x80 and schedules the first executeBindings, which fills every view and
        // attaches all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because every mask in executeBindings contains 0x80.
                // This single bit therefore refreshes every view and also re-attaches the
                // listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the next executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.examVO is accepted; any other id returns false, telling the caller the variable
        // does not belong to this layout. A value of the wrong type fails at the cast.
        if (BR.examVO == variableId) {
            setExamVO((com.evrevia.common.vo.binding.ExamVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExamVO(@Nullable com.evrevia.common.vo.binding.ExamVO ExamVO) {
        // Moves property observation to the new ExamVO, so its later property changes arrive in
        // onFieldChange as local field 0.
        updateRegistration(0, ExamVO);
        this.mExamVO = ExamVO;
        synchronized(this) {
            // Bit 0 is part of every read mask in executeBindings, so replacing the ExamVO rereads
            // all seven values. It does not touch 0x80, so listeners are not re-attached.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know that the examVO variable itself changed.
        notifyPropertyChanged(BR.examVO);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Returning false for any other id means no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeExamVO((com.evrevia.common.vo.binding.ExamVO) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExamVO(com.evrevia.common.vo.binding.ExamVO ExamVO, int fieldId) {
        // Each property id sets its own bit from the flag table below. A property with no case
        // here, such as subjectNames, returns false and marks nothing dirty.
        switch (fieldId) {
            // _all arrives when the whole object reports a change. It reuses bit 0, which refreshes
            // every value.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.className: {
                synchronized(this) {
                        // Example: a className change sets 0x2, and in executeBindings only the
                        // masks 0x83 test bit 1, so only the class name field is rewritten.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.termName: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.subjectPosition: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR.markScored: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case BR.outOfMarks: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case BR.attendedOnString: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives mid-pass sets fresh bits
        // for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String aExamVOTermName = null;
        java.lang.String aExamVOClassName = null;
        java.lang.String aExamVOMarkScored = null;
        java.lang.String aExamVOAttendedOnString = null;
        java.lang.String aExamVOOutOfMarks = null;
        int aExamVOSubjectPosition = 0;
        // When no ExamVO is bound, the locals keep null and 0, so the text views receive null and
        // the spinner receives position 0.
        com.evrevia.common.vo.binding.ExamVO examVO = mExamVO;
        java.lang.String[] aExamVOSubjectNames = null;

        // 0xff is the union of all eight bits, so a pass with nothing dirty skips every read.
        if ((dirtyFlags & 0xffL) != 0) {



                // Each read mask is 0x80 plus bit 0 plus the property's own bit. For example, 0x85
                // = 0x80 + 0x4 + 0x1, so a termName change (0x4) reads only termName, because 0x4
                // & 0x83 is 0.
                if ((dirtyFlags & 0x85L) != 0 && examVO != null) {
                    // read examVO.termName
                    aExamVOTermName = examVO.getTermName();
                }
                if ((dirtyFlags & 0x83L) != 0 && examVO != null) {
                    // read examVO.className
                    aExamVOClassName = examVO.getClassName();
                }
                if ((dirtyFlags & 0x91L) != 0 && examVO != null) {
                    // read examVO.markScored
                    aExamVOMarkScored = examVO.getMarkScored();
                }
                if ((dirtyFlags & 0xc1L) != 0 && examVO != null) {
                    // read examVO.attendedOnString
                    aExamVOAttendedOnString = examVO.getAttendedOnString();
                }
                if ((dirtyFlags & 0xa1L) != 0 && examVO != null) {
                    // read examVO.outOfMarks
                    aExamVOOutOfMarks = examVO.getOutOfMarks();
                }
                // subjectNames has no bit of its own (mask 0x81). It is reread only when the
                // ExamVO is replaced or everything is invalidated.
                if ((dirtyFlags & 0x81L) != 0 && examVO != null) {
                    // read examVO.subjectNames
                    aExamVOSubjectNames = examVO.getSubjectNames();
                }
                if ((dirtyFlags & 0x89L) != 0 && examVO != null) {
                    // read examVO.subjectPosition
                    aExamVOSubjectPosition = examVO.getSubjectPosition();
                }
        }
        if ((dirtyFlags & 0x83L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actvExamClassName, aExamVOClassName);
        }
        // Reached only on passes that follow invalidateAll. Other passes leave the already
        // attached watchers in place.
        if ((dirtyFlags & 0x80L) != 0) {
            // The before, on and after callbacks are null, so the inverse listener is the only
            // consumer of text changes.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actvExamClassName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, actvExamClassNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.actvExamTermName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, actvExamTermNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextExamDate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextExamDateandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextExamMarkScored, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextExamMarkScoredandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextExamOutOfMark, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextExamOutOfMarkandroidTextAttrChanged);
            // Selection changes on the spinner go only to the inverse listener, which calls
            // setSubjectPosition.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerExamSubject, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spinnerExamSubjectandroidSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actvExamTermName, aExamVOTermName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextExamDate, aExamVOAttendedOnString);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextExamMarkScored, aExamVOMarkScored);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextExamOutOfMark, aExamVOOutOfMarks);
        }
        // Entries are applied before the selected position so that the position indexes into the
        // new list whenever both run in the same pass.
        if ((dirtyFlags & 0x81L) != 0) {
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerExamSubject, aExamVOSubjectNames);
        }
        // Mask 0x89 means that replacing the ExamVO (bit 0) both resets the entries and reselects,
        // in that order.
        if ((dirtyFlags & 0x89L) != 0) {
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerExamSubject, aExamVOSubjectPosition);
        }
    }
    /* flag mapping
        flag 0 (0x1L): examVO
        flag 1 (0x2L): examVO.className
        flag 2 (0x4L): examVO.termName
        flag 3 (0x8L): examVO.subjectPosition
        flag 4 (0x10L): examVO.markScored
        flag 5 (0x20L): examVO.outOfMarks
        flag 6 (0x40L): examVO.attendedOnString
        flag 7 (0x80L): null
    flag mapping end*/
}
