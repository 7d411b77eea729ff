/*
 * Lets the user add an exam mark, or edit one when the intent carries an exam id in its extras.
 * setContents binds an ExamVO to the layout, either loaded from the EXAM table by populateExamVO
 * or new, and fills the subject, class and term pickers. saveExam runs isValidData and builds the
 * row values. checkForDuplicateExam then either asks before overwriting a row with the same
 * profile, class, term and subject, updates the edited row, or inserts a new one. An update also
 * swaps renamed class and term names in the stored exam filter, and each insert or update ends in
 * finishCreateExamActivity.
 */
package com.evrevia.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrevia.R;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.ExamHelper;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.helper.SubjectHelper;
import com.evrevia.common.util.CalendarUtil;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.util.ViewUtil;
import com.evrevia.common.vo.ExamFilterVO;
import com.evrevia.common.vo.binding.ExamVO;
import com.evrevia.databinding.ActivityCreateExamBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CreateExamActivity extends SubPageActivity {

    /**
     * Holds the ExamVO that saveExam, isValidData and clearExam read; setContents replaces it with
     * a fresh binding on every call.
     */
    private ActivityCreateExamBinding activityCreateExamBinding;
    /**
     * Both directions use this one pattern: populateExamVO formats stored ATTENDED_ON millis for
     * display, and saveExam parses the text back to millis.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Set in setContents whenever extras exist and never set back to false, so it stays true for
     * the life of the activity.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContents();
    }

    private void setContents() {
        // Must be created before populateExamVO runs, because that method formats the attended
        // date with it.
        dateFormatter = new SimpleDateFormat(getString(R.string.app_date_format));
        // Inflating the layout again gives new views, so every adapter, listener and title below
        // has to be set again on each call; clearExam relies on this.
        activityCreateExamBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_exam);
        ExamVO examVO = null;
        Bundle extras = getIntent().getExtras();

        // Any extras bundle means edit mode. The exam id arrives as a String and must match a
        // stored row, because a null result from populateExamVO is used straight away on the next
        // line.
        if (extras != null) {
            isEdit = true;
            examVO = populateExamVO(extras.getString(AppConstants.BUNDLE_KEY_EXAM_EDIT_ACTION.getValue()));
            // The loaded names are kept so that, after an update, the saved exam filter can find
            // and replace them.
            examVO.setOldClassName(examVO.getClassName());
            examVO.setOldTermName(examVO.getTermName());
        } else {
            examVO = new ExamVO(this);
        }
        activityCreateExamBinding.setExamVO(examVO);

        Toolbar toolbar = findViewById(R.id.toolbar_create_exam);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (isEdit) {
                getSupportActionBar().setTitle(getString(R.string.exam_edit_page_title));
            } else {
                getSupportActionBar().setTitle(getString(R.string.exam_create_page_title));
            }
        }

        Spinner spinner = findViewById(R.id.spinner_exam_subject);
        spinner.setAdapter(SubjectHelper.createSubjectAdapter(this));

        final AutoCompleteTextView classNameAutoCompleteTextView = findViewById(R.id.actv_exam_class_name);
        // Class suggestions come from retrieveClassOrTermNames with true; the term field below
        // uses the same call with false.
        classNameAutoCompleteTextView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                ExamHelper.retrieveClassOrTermNames(this, true).toArray(new String[0])));
        // A threshold of 1 opens suggestions after a single typed character.
        classNameAutoCompleteTextView.setThreshold(1);

        if (isEdit) {
            // Keeps the cursor at the end and hides the drop-down opened by the prefilled class name
            classNameAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
                // Starts true and is cleared on the first afterTextChanged, so only that first
                // change closes the drop-down and later typing still shows suggestions.
                boolean hideClassDropDown = true;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Places the cursor at the end of the changed class name.
                    classNameAutoCompleteTextView.setSelection(s.length());
                    if (hideClassDropDown) {
                        classNameAutoCompleteTextView.dismissDropDown();
                        hideClassDropDown = false;
                    }
                }
            });
        }

        final AutoCompleteTextView termNameAutoCompleteTextView = findViewById(R.id.actv_exam_term_name);
        termNameAutoCompleteTextView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                ExamHelper.retrieveClassOrTermNames(this, false).toArray(new String[0])));
        termNameAutoCompleteTextView.setThreshold(1);

        CalendarUtil.setCalendar(this, findViewById(R.id.edit_text_exam_date));
    }

    /**
     * Reads one exam by id. Each row overwrites examVO, so if several rows matched, the last one
     * in CREATED_ON order would win; with no match the method returns null.
     */
    private ExamVO populateExamVO(String examId) {
        SQLiteDatabase readableDatabase = DatabaseUtil.getReadableDatabase(this);

        String[] selectionArgs = {examId};

        Cursor cursor = readableDatabase.query(
                "EXAM",
                null,
                "EXAM_ID = ? ",
                selectionArgs,
                null,
                null,
                "CREATED_ON"
        );

        ExamVO examVO = null;
        while (cursor.moveToNext()) {
            examVO = new ExamVO(this);
            examVO.setExamId(cursor.getLong(cursor.getColumnIndexOrThrow("EXAM_ID")));
            examVO.setClassName(cursor.getString(cursor.getColumnIndexOrThrow("CLASS_NAME")));
            examVO.setTermName(cursor.getString(cursor.getColumnIndexOrThrow("TERM_NAME")));
            examVO.setMarkScored(cursor.getString(cursor.getColumnIndexOrThrow("MARK_SCORED")));
            examVO.setOutOfMarks(cursor.getString(cursor.getColumnIndexOrThrow("OUT_OF_MARK")));
            // ATTENDED_ON is stored as epoch milliseconds and turned into the display string
            // through dateFormatter.
            long attendedOnDate = cursor.getLong(cursor.getColumnIndexOrThrow("ATTENDED_ON"));
            Date date = new Date(attendedOnDate);
            examVO.setAttendedOnString(dateFormatter.format(date));
            Long subjectId = cursor.getLong(cursor.getColumnIndexOrThrow("SUBJECT_ID"));
            // The spinner position is found by mapping SUBJECT_ID to its subject through
            // SubjectHelper, then looking up that subject's name in this VO's subject names.
            // indexOf gives -1 when the name is not in the list, and the id must exist in the map
            // for get to return a subject.
            examVO.setSubjectPosition(new ArrayList<String>(Arrays.asList(examVO.getSubjectNames())).indexOf(SubjectHelper.retrieveSubjectMap(this, true).get(subjectId).getSubjectName()));
        }
        cursor.close();

        return examVO;
    }

    /**
     * Does nothing when validation fails; isValidData has then already shown the field errors.
     */
    public void saveExam(View view) {
        ExamVO examVO = activityCreateExamBinding.getExamVO();
        if (isValidData(examVO)) {
            Date date = new Date();
            ContentValues contentValues = new ContentValues();
            contentValues.put("CLASS_NAME", examVO.getClassName());
            contentValues.put("TERM_NAME", examVO.getTermName());
            contentValues.put("SUBJECT_ID", examVO.getSubjectId());
            contentValues.put("PROFILE_ID", EvreViaActivity.activeProfileId);
            // The marks are stored as floats; isValidData has already parsed both strings, so a
            // bad number fails there first.
            contentValues.put("MARK_SCORED", Float.valueOf(examVO.getMarkScored()));
            contentValues.put("OUT_OF_MARK", Float.valueOf(examVO.getOutOfMarks()));
            // Converts the display date back to millis with the same formatter that populateExamVO
            // uses.
            contentValues.put("ATTENDED_ON", CalendarUtil.parseStringToDate(dateFormatter, examVO.getAttendedOnString()).getTime());
            contentValues.put("MARK_PERCENTAGE", ExamHelper.findMarkPercentage(examVO.getMarkScored(), examVO.getOutOfMarks()));
            // One timestamp is taken per save; insertExam reuses it for CREATED_ON.
            contentValues.put("UPDATED_ON", date.getTime());

            checkForDuplicateExam(examVO, contentValues, DatabaseUtil.getWritableDatabase(this));
        }
    }

    /**
     * Profile, class, term and subject together identify an exam. For example, editing exam 5
     * while keeping its key finds row 5 itself, so the ids match and the row is updated. Changing
     * the term to one already held by exam 9 finds 9, which differs from 5, so the user is asked
     * first. A new exam with no match is inserted. If several rows match, only the last one read
     * is kept.
     */
    private void checkForDuplicateExam(ExamVO examVO, ContentValues contentValues, SQLiteDatabase writableDatabase) {
        SQLiteDatabase readableDatabase = DatabaseUtil.getReadableDatabase(this);

        String[] projection = {
                "EXAM_ID",
                "MARK_SCORED",
                "OUT_OF_MARK",
        };
        String selection = "PROFILE_ID = ? AND CLASS_NAME = ? AND TERM_NAME = ? AND SUBJECT_ID = ? ";
        String[] selectionArgs = {EvreViaActivity.activeProfileId.toString(), examVO.getClassName(), examVO.getTermName(),
                examVO.getSubjectId().toString()};

        Cursor cursor = readableDatabase.query(
                "EXAM",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );
        ExamVO duplicate = null;
        while (cursor.moveToNext()) {
            duplicate = new ExamVO(this);
            duplicate.setExamId(cursor.getLong(cursor.getColumnIndexOrThrow("EXAM_ID")));
            duplicate.setMarkScored(cursor.getString(cursor.getColumnIndexOrThrow("MARK_SCORED")));
            duplicate.setOutOfMarks(cursor.getString(cursor.getColumnIndexOrThrow("OUT_OF_MARK")));
        }
        cursor.close();

        if (duplicate != null && duplicate.getExamId() != examVO.getExamId()) {
            // Yes makes the update target the matching row. When editing, the row the screen was
            // opened with then keeps its old values.
            confirmExamMarkOverwrite(examVO, duplicate, contentValues, writableDatabase);
        } else if (examVO.getExamId() != 0l) {
            // An exam id other than 0 means the exam is already stored, so it is updated in place.
            updateExam(examVO, contentValues, writableDatabase);
        } else {
            insertExam(contentValues, writableDatabase);
        }
    }

    /**
     * The message shows the stored mark as scored/out-of between two string resources, so the user
     * sees what would be replaced.
     */
    private void confirmExamMarkOverwrite(final ExamVO examVO, final ExamVO duplicate, final ContentValues contentValues, final SQLiteDatabase writableDatabase) {
        final AlertDialog confirmDialog = ViewUtil.createConfirmationAlertDialog(this,
                new StringBuilder(getString(R.string.exam_mark_exist_message1)).append(" ").append(duplicate.getMarkScored())
                        .append("/").append(duplicate.getOutOfMarks()).append(" ")
                        .append(getString(R.string.exam_mark_exist_message2)).toString());

        // Dialog buttons exist only once the dialog is shown, so their listeners are attached in
        // onShow. Each listener then closes the dialog itself.
        confirmDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pointing the VO at the clashing row's id makes updateExam write over
                        // that row.
                        examVO.setExamId(duplicate.getExamId());
                        updateExam(examVO, contentValues, writableDatabase);
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
            }
        });
        confirmDialog.show();
    }

    private void insertExam(ContentValues contentValues, SQLiteDatabase writableDatabase) {
        // CREATED_ON copies UPDATED_ON, so a new row has the same create and update time.
        contentValues.put("CREATED_ON", contentValues.getAsString("UPDATED_ON"));
        writableDatabase.insert("EXAM", null, contentValues);
        // Stores the add-success action under the exam page message key before the activity
        // closes.
        SharedPreferenceHelper.writeActivityActionToSharedPreference(this, AppConstants.SP_KEY_EXAM_PAGE_MESSAGE.getValue(), AppConstants.ACTION_EXAM_MARK_ADD_SUCCESS.getValue());
        finishCreateExamActivity();
    }

    private void updateExam(ExamVO examVO, ContentValues contentValues, SQLiteDatabase writableDatabase) {
        writableDatabase.update("EXAM", contentValues, "EXAM_ID = ? ", new String[]{String.valueOf(examVO.getExamId())});
        SharedPreferenceHelper.writeActivityActionToSharedPreference(this, AppConstants.SP_KEY_EXAM_PAGE_MESSAGE.getValue(), AppConstants.ACTION_EXAM_MARK_EDIT_SUCCESS.getValue());
        // Runs after the row update and before finishCreateExamActivity, so the stored filter
        // already holds the new names when the filter is refreshed and the page closes.
        updateTermAndClassDetailsInExamFilterVo(examVO);
        finishCreateExamActivity();
    }

    /**
     * Only a class or term name that is already selected in the saved filter gets replaced. For
     * example, class names [A, B] with an old name of B and a new name of C become [A, C]. Names
     * that are not selected are left alone.
     */
    private void updateTermAndClassDetailsInExamFilterVo(ExamVO examVO) {
        ExamFilterVO examFilterVo = SharedPreferenceHelper.readExamFilterVoFromSharedPreference(this, AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
        List<String> classNames = examFilterVo.getClassNames();
        List<String> termNames = examFilterVo.getTermNames();

        if (CommonUtil.isNotEmpty(classNames) && classNames.contains(examVO.getOldClassName())) {
            addNewValuesToExamFilterVO(examFilterVo, classNames, examVO.getOldClassName(), examVO.getClassName());
        }

        if (CommonUtil.isNotEmpty(termNames) && termNames.contains(examVO.getOldTermName())) {
            addNewValuesToExamFilterVO(examFilterVo, termNames, examVO.getOldTermName(), examVO.getTermName());
        }
    }

    /**
     * Replaces the name at the same index, which keeps the list order. If the name appears twice,
     * only the first copy is replaced. The change is saved only through examFilterVo, so names
     * must be one of that object's own lists.
     */
    private void addNewValuesToExamFilterVO(ExamFilterVO examFilterVo, List<String> names, String oldName, String newName) {
        int i = names.indexOf(oldName);
        names.remove(i);
        names.add(i, newName);
        SharedPreferenceHelper.writeExamFilterVoSharedPreference(this, examFilterVo, AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
    }

    /**
     * The flag starts true and each failed check clears it, so every field is checked and all
     * errors show at once.
     */
    private boolean isValidData(ExamVO examVO) {
        examVO.setValid(true);
        TextInputLayout classNameLayout = findViewById(R.id.text_layout_exam_class_name);
        TextInputLayout termNameLayout = findViewById(R.id.text_layout_exam_term_name);
        TextInputLayout markScoredLayout = findViewById(R.id.text_layout_exam_mark_scored);
        TextInputLayout outOfMarkLayout = findViewById(R.id.text_layout_exam_out_of_mark);
        TextInputLayout date = findViewById(R.id.text_layout_exam_date);
        TextView error_label_subject = findViewById(R.id.exam_error_label_subject);


        // The subject error appears only when there are no subject names at all to choose from.
        if (!CommonUtil.isArrayNotEmpty(examVO.getSubjectNames())) {
            examVO.setValid(false);
            error_label_subject.setVisibility(View.VISIBLE);
        } else {
            error_label_subject.setVisibility(View.GONE);
        }

        checkAndSetError(examVO.getClassName(), classNameLayout, examVO);
        checkAndSetError(examVO.getTermName(), termNameLayout, examVO);
        checkAndSetError(examVO.getMarkScored(), markScoredLayout, examVO);
        checkAndSetError(examVO.getOutOfMarks(), outOfMarkLayout, examVO);
        checkAndSetError(examVO.getAttendedOnString(), date, examVO);

        // The range check runs only when both marks have text. For example, 50 out of 40 fails the
        // first test. 0 out of 0 passes that test but fails the zero test.
        if (CommonUtil.hasLength(examVO.getMarkScored()) && CommonUtil.hasLength(examVO.getOutOfMarks())) {
            float markScored = Float.parseFloat(examVO.getMarkScored());
            float outOfMarks = Float.parseFloat(examVO.getOutOfMarks());
            if (outOfMarks < markScored) {
                examVO.setValid(false);
                outOfMarkLayout.setError(getString(R.string.exam_out_of_mark_lower));
            } else if (outOfMarks == 0.0f) {
                examVO.setValid(false);
                outOfMarkLayout.setError(getString(R.string.exam_out_of_mark_zero));
            } else {
                // Clears the out-of error only when the marks are in range, so a range error stays
                // even though the mandatory check passed.
                resetErrorTextField(outOfMarkLayout);
            }
        }
        return examVO.isValid();
    }

    /**
     * Never sets the flag back to true, so one failed field keeps the whole form invalid.
     */
    private void checkAndSetError(String value, TextInputLayout textInputLayout, ExamVO examVO) {
        if (!CommonUtil.hasLength(value)) {
            examVO.setValid(false);
            textInputLayout.setError(getString(R.string.error_field_mandatory));
        } else {
            resetErrorTextField(textInputLayout);
        }
    }

    private void resetErrorTextField(TextInputLayout textInputLayout) {
        // Turning error display off removes the error message from the layout.
        textInputLayout.setErrorEnabled(false);
    }

    /**
     * Refreshes the exam filter through ExamHelper, then closes the screen.
     */
    private void finishCreateExamActivity() {
        ExamHelper.refreshExamFilterVo(this);
        finish();
    }

    /**
     * Clears the VO and the errors, then rebuilds the screen. In edit mode setContents reads the
     * same extras again, so the stored exam is reloaded instead of leaving the form empty.
     */
    public void clearExam(View view) {
        activityCreateExamBinding.setExamVO(new ExamVO(this));
        findViewById(R.id.exam_error_label_subject).setVisibility(View.GONE);
        TextInputLayout classNameLayout = findViewById(R.id.text_layout_exam_class_name);
        TextInputLayout termNameLayout = findViewById(R.id.text_layout_exam_term_name);
        TextInputLayout markScoredLayout = findViewById(R.id.text_layout_exam_mark_scored);
        TextInputLayout outOfMarkLayout = findViewById(R.id.text_layout_exam_out_of_mark);
        TextInputLayout date = findViewById(R.id.text_layout_exam_date);

        resetErrorTextField(classNameLayout);
        resetErrorTextField(termNameLayout);
        resetErrorTextField(markScoredLayout);
        resetErrorTextField(outOfMarkLayout);
        resetErrorTextField(date);

        setContents();
    }
}
