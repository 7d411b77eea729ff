/*
 * Binding class for the activity_create_exam layout, holding a final reference to each view with
 * an id in that layout plus one bindable ExamVO variable. Instances come from the static inflate
 * or bind methods, which all pass R.layout.activity_create_exam and a binding component to
 * ViewDataBinding, using the default component unless the caller gives another. setExamVO is
 * abstract and left to a subclass, while getExamVO only reads mExamVO, which stays null until
 * something assigns it.
 */
package com.evrevia.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrevia.R;
import com.evrevia.common.vo.binding.ExamVO;

public abstract class ActivityCreateExamBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView actvExamClassName;

  @NonNull
  public final AutoCompleteTextView actvExamTermName;

  @NonNull
  public final TextInputEditText editTextExamDate;

  @NonNull
  public final TextInputEditText editTextExamMarkScored;

  @NonNull
  public final TextInputEditText editTextExamOutOfMark;

  @NonNull
  public final LinearLayout examButtonRow;

  @NonNull
  public final Button examClear;

  @NonNull
  public final TextView examErrorLabelSubject;

  @NonNull
  public final RelativeLayout examFifthRow;

  @NonNull
  public final RelativeLayout examFirstRow;

  @NonNull
  public final TextView examFloatingLabelSubject;

  @NonNull
  public final LinearLayout examFourthRow;

  @NonNull
  public final CoordinatorLayout examParentView;

  @NonNull
  public final RelativeLayout examRelativeLayout;

  @NonNull
  public final Button examSave;

  @NonNull
  public final NestedScrollView examScroll;

  @NonNull
  public final RelativeLayout examSecondRow;

  @NonNull
  public final RelativeLayout examThirdRow;

  /**
   * Spinner whose android:selectedItemPosition is made available for two-way binding by the
   * InverseBindingMethod declared on ExamVO.
   */
  @NonNull
  public final Spinner spinnerExamSubject;

  @NonNull
  public final TextInputLayout textLayoutExamClassName;

  @NonNull
  public final TextInputLayout textLayoutExamDate;

  @NonNull
  public final TextInputLayout textLayoutExamMarkScored;

  @NonNull
  public final TextInputLayout textLayoutExamOutOfMark;

  @NonNull
  public final TextInputLayout textLayoutExamTermName;

  @NonNull
  public final Toolbar toolbarCreateExam;

  @Bindable
  protected ExamVO mExamVO;

  /**
   * Receives views already found in _root, plus the binding component and the number of observed
   * local fields, which go to ViewDataBinding first. The body only copies each view into its final
   * field.
   */
  protected ActivityCreateExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView actvExamClassName, AutoCompleteTextView actvExamTermName,
      TextInputEditText editTextExamDate, TextInputEditText editTextExamMarkScored,
      TextInputEditText editTextExamOutOfMark, LinearLayout examButtonRow, Button examClear,
      TextView examErrorLabelSubject, RelativeLayout examFifthRow, RelativeLayout examFirstRow,
      TextView examFloatingLabelSubject, LinearLayout examFourthRow, CoordinatorLayout examParentView,
      RelativeLayout examRelativeLayout, Button examSave, NestedScrollView examScroll,
      RelativeLayout examSecondRow, RelativeLayout examThirdRow, Spinner spinnerExamSubject,
      TextInputLayout textLayoutExamClassName, TextInputLayout textLayoutExamDate,
      TextInputLayout textLayoutExamMarkScored, TextInputLayout textLayoutExamOutOfMark,
      TextInputLayout textLayoutExamTermName, Toolbar toolbarCreateExam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actvExamClassName = actvExamClassName;
    this.actvExamTermName = actvExamTermName;
    this.editTextExamDate = editTextExamDate;
    this.editTextExamMarkScored = editTextExamMarkScored;
    this.editTextExamOutOfMark = editTextExamOutOfMark;
    this.examButtonRow = examButtonRow;
    this.examClear = examClear;
    this.examErrorLabelSubject = examErrorLabelSubject;
    this.examFifthRow = examFifthRow;
    this.examFirstRow = examFirstRow;
    this.examFloatingLabelSubject = examFloatingLabelSubject;
    this.examFourthRow = examFourthRow;
    this.examParentView = examParentView;
    this.examRelativeLayout = examRelativeLayout;
    this.examSave = examSave;
    this.examScroll = examScroll;
    this.examSecondRow = examSecondRow;
    this.examThirdRow = examThirdRow;
    this.spinnerExamSubject = spinnerExamSubject;
    this.textLayoutExamClassName = textLayoutExamClassName;
    this.textLayoutExamDate = textLayoutExamDate;
    this.textLayoutExamMarkScored = textLayoutExamMarkScored;
    this.textLayoutExamOutOfMark = textLayoutExamOutOfMark;
    this.textLayoutExamTermName = textLayoutExamTermName;
    this.toolbarCreateExam = toolbarCreateExam;
  }

  /**
   * Abstract, so the subclass decides how the VO is stored and when the views are refreshed.
   */
  public abstract void setExamVO(@Nullable ExamVO examVO);

  @Nullable
  public ExamVO getExamVO() {
    return mExamVO;
  }

  @NonNull
  public static ActivityCreateExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers with no custom component need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */

  @NonNull
  @Deprecated
  public static ActivityCreateExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as with LayoutInflater: root supplies layout parameters and,
    // when attachToRoot is true, becomes the parent of the inflated view.
    return (ActivityCreateExamBinding)ViewDataBinding.<ActivityCreateExamBinding>inflateInternal(inflater, R.layout.activity_create_exam, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false, so the caller must
    // attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}
   */

  @NonNull
  @Deprecated
  public static ActivityCreateExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no layout parameters from a container are applied here.
    return (ActivityCreateExamBinding)ViewDataBinding.<ActivityCreateExamBinding>inflateInternal(inflater, R.layout.activity_create_exam, null, false, component);
  }

  /**
   * Binds a view inflated elsewhere, which must be the root of an activity_create_exam layout
   * because the layout id passed below is fixed.
   */
  public static ActivityCreateExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}
   */

  @Deprecated
  public static ActivityCreateExamBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with the given component and the fixed layout id, then
    // casts the result to this type.
    return (ActivityCreateExamBinding)bind(component, view, R.layout.activity_create_exam);
  }
}
