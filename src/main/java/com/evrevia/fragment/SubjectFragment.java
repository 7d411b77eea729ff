package com.evrevia.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.evrevia.R;
import com.evrevia.activity.EvreViaActivity;
import com.evrevia.common.adapter.SubjectListRecyclerViewAdapter;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.util.ScreenComponentUtil;
import com.evrevia.common.util.ViewUtil;
import com.evrevia.common.vo.ExamFilterVO;
import com.evrevia.common.vo.SubjectVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment for Subject related operations.
 */
public class SubjectFragment extends BasicFragment {
    private final String SUBJECT_TEXT_INPUT_LAYOUT_TAG = "SUBJECT_TEXT_INPUT_LAYOUT";
    private final String SUBJECT_EDIT_TEXT_TAG = "SUBJECT_EDIT_TEXT_TAG";
    private RecyclerView.Adapter recycleViewAdapter = null;
    private List<SubjectVO> subjectVOs = new ArrayList<>();
    private Set<String> subjectNameSet;
    public ActionMode deleteSupportActionMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subject, container, false);

        RecyclerView recyclerView = rootView.findViewById(R.id.subject_recycler_view);
        // The adapter receives the subjectVOs list itself, not a copy, which is why
        // displaySubjects refills that list in place.
        recycleViewAdapter = new SubjectListRecyclerViewAdapter(subjectVOs, this,
                getActivity());

        recyclerView.setAdapter(recycleViewAdapter);
        recycleViewAdapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recycleViewAdapter = new SubjectListRecyclerViewAdapter(subjectVOs, this,
                getActivity());
        recycleViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setContents();
    }

    public void setContents() {
        final Context context = getActivity();
        // An open selection action mode is finished before the reload, since its selection refers
        // to the rows about to be replaced.
        if (deleteSupportActionMode != null) {
            deleteSupportActionMode.finish();
        }
        subjectNameSet = new HashSet<>();
        displaySubjects(context);
        recycleViewAdapter.notifyDataSetChanged();

        if (CommonUtil.isNotEmpty(subjectVOs)) {
            // The recycler view is shown when subjects exist, and the no-data image when the list
            // is empty.
            showOrHideData(true);
        } else {
            showOrHideData(false);
        }
    }

    /**
     * This method loads the subjects of the active profile into the list.
     *
     * @param context Application component
     */
    private void displaySubjects(final Context context) {
        // The list is cleared in place rather than replaced, because the adapter was built with
        // this same list instance and must see the reloaded rows.
        subjectVOs.clear();

        //get readable database
        SQLiteDatabase db = DatabaseUtil.getReadableDatabase(context);

        //build query
        Cursor cursor = db.query("SUBJECT", null, "PROFILE_ID = ? ",
                new String[]{EvreViaActivity.activeProfileId.toString()}, null, null, "SUBJECT_NAME");

        //While reading every subject name convert the name to lower case and store in a set
        while (cursor.moveToNext()) {
            SubjectVO subjectVO = new SubjectVO();
            subjectVO.setSubjectId(cursor.getLong(cursor.getColumnIndexOrThrow("SUBJECT_ID")));
            subjectVO.setSubjectName(cursor.getString(cursor.getColumnIndexOrThrow("SUBJECT_NAME")));
            // IS_FAVOURITE holds the YES or NO constant as text. Any stored value other than YES
            // reads as not favourite.
            subjectVO.setFavourite(AppConstants.YES.getValue().equals(cursor.getString(cursor.getColumnIndexOrThrow("IS_FAVOURITE"))));
            subjectVOs.add(subjectVO);
            // Names are stored lower-cased so the duplicate check in isValidData ignores case. The
            // set is rebuilt on every setContents, so it always reflects the last load.
            subjectNameSet.add(subjectVO.getSubjectName().toLowerCase());
        }

        // The cursor is closed once all rows are read; the database obtained above is left open.
        cursor.close();
    }

    /**
     * Method to show prompt for adding a subject.
     *
     * @param context Application component
     */
    public void addSubject(final Context context) {
        SubjectVO subjectVO = new SubjectVO();
        subjectVO.setProfileId(EvreViaActivity.activeProfileId);
        showAddOrEditSubjectPrompt(true, subjectVO, context);
    }

    /**
     * Method to display alert dialog prompt for add or edit subject.
     *
     * @param isAdd true if it is add action, false otherwise
     * @param subjectVO SubjectVO object
     * @param context Application component
     */
    private void showAddOrEditSubjectPrompt(final boolean isAdd, final SubjectVO subjectVO, final Context context) {
        String saveButtonText = isAdd ? context.getString(R.string.save_button) : context.getString(R.string.update_button);
        String cancelButtonText = context.getString(R.string.cancel_button);

        final View promptsView = createSubjectPromptView(isAdd, context, subjectVO);

        // Set up the dialog window
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(promptsView);

        builder.setCancelable(true)
                .setPositiveButton(saveButtonText, null)
                .setNegativeButton(cancelButtonText, null);

        // Create the dialog
        final AlertDialog promptDialog = builder.create();

        promptDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {

                // The positive button was given a null listener in the builder, so it is re-wired
                // here after the dialog is shown. Clicking it then runs saveSubject without
                // auto-dismissing, and the dialog stays open with its error when validation fails;
                // saveSubject dismisses it only on success.
                Button button = promptDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Save subject event
                        saveSubject(promptsView, isAdd, subjectVO, context, dialog);
                    }
                });
            }
        });

        // getWindow() can return null, hence the check. The visible soft-input state opens the
        // keyboard for the focused name field when the dialog appears.
        if (promptDialog.getWindow() != null) {
            promptDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // show the dialog
        promptDialog.show();
    }

    /**
     * Method to create view for add or edit subject prompt.
     *
     * @param isAdd true if it is add action, false otherwise
     * @param context Application component
     * @param subjectVO SubjectVO object
     * @return View for the add or edit Subject prompt
     */
    private View createSubjectPromptView(final boolean isAdd, final Context context, final SubjectVO subjectVO) {
        int defaultFontSize = (int) context.getResources().getDimension(R.dimen.default_text_size);

        TextInputLayout inputLayoutSubjectName = ScreenComponentUtil.createTextInputLayout(context);
        inputLayoutSubjectName.setTag(SUBJECT_TEXT_INPUT_LAYOUT_TAG);
        inputLayoutSubjectName.setHint(context.getString(R.string.subject_name_label));

        TextInputEditText subjectName = ScreenComponentUtil.createTextInputEditText(context, defaultFontSize,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, context.getResources().getInteger(R.integer.subject_name_max_length));
        subjectName.setTag(SUBJECT_EDIT_TEXT_TAG);
        subjectName.requestFocus();

        if (!isAdd) {
            subjectName.setHint(context.getString(R.string.subject_name_label));
            subjectName.setText(subjectVO.getSubjectName());
            subjectName.setSelection(subjectVO.getSubjectName().length());
            // The name before editing is kept so validation lets a subject keep its own name. The
            // exam filter can then swap the old name for the new one after the update.
            subjectVO.setOldSubjectName(subjectVO.getSubjectName());
        }
        inputLayoutSubjectName.addView(subjectName);

        // In edit mode the field is already filled, so the floating hint is turned off and the
        // hint is set on the edit text itself.
        if (!isAdd) {
            //To hide the floating hint we need to provide false.
            inputLayoutSubjectName.setHintEnabled(false);
        }
        return inputLayoutSubjectName;
    }

    /**
     * Method to save subject to the database.
     *
     * @param promptsView View of the add or edit subject prompt
     * @param isAdd true if it is an add subject, false otherwise
     * @param subjectVO SubjectVO object for subject
     * @param context Application component
     * @param dialog Dialog used
     */
    private void saveSubject(final View promptsView, final boolean isAdd, final SubjectVO subjectVO,
                             final Context context, final DialogInterface dialog) {
        //In actual we have to set the subject name. Since this has to be a copy of newly added one to avoid side effects
        //we have to "create" an exactly same kind of subject vo
        TextInputEditText textInputEditText = promptsView.findViewWithTag(SUBJECT_EDIT_TEXT_TAG);
        // The input is trimmed, so a name made only of spaces counts as empty and fails the
        // mandatory check. Surrounding spaces are never saved.
        String subjectName = textInputEditText.getText().toString().trim();

        // Validation runs on a separate copy so that a failed attempt changes neither the name nor
        // the valid flag of the SubjectVO being added or edited. The real object receives the name
        // only after isValidData returns true.
        SubjectVO validationSubjectVO = new SubjectVO();
        validationSubjectVO.setSubjectName(subjectName);
        validationSubjectVO.setOldSubjectName(subjectVO.getOldSubjectName());

        if (isValidData(promptsView, validationSubjectVO, context)) {
            subjectVO.setSubjectName(subjectName);
            //get current date time
            Date now = new Date();
            SQLiteDatabase db = DatabaseUtil.getWritableDatabase(context);

            ContentValues values = new ContentValues();
            values.put("SUBJECT_NAME", subjectVO.getSubjectName());
            // Rows loaded in displaySubjects carry no profile id. addSubject and editSubject set
            // it to the active profile before the prompt opens, so it is present here.
            values.put("PROFILE_ID", Long.valueOf(subjectVO.getProfileId()));
            values.put("IS_FAVOURITE", subjectVO.isFavourite() ? AppConstants.YES.getValue() : AppConstants.NO.getValue());
            values.put("UPDATED_ON", now.getTime());

            if (isAdd) {
                //set the created on
                values.put("CREATED_ON", now.getTime());
                //insert data
                db.insert("SUBJECT", null, values);
                //show success message
                ViewUtil.makeSnackbar(findViewForSnackbar(), context.getString(R.string.subject_created_success_message)).show();
            } else {
                //update data
                db.update("SUBJECT", values, "SUBJECT_ID = ? ", new String[]{String.valueOf(subjectVO.getSubjectId())});
                //Before refresh the contents update the exam filter vo.
                updateSubjectDetailsInExamFilterVo(context, subjectVO);
                //show success message
                ViewUtil.makeSnackbar(findViewForSnackbar(), context.getString(R.string.subject_updated_success_message)).show();
            }
            //dismiss dialog
            dialog.dismiss();
            //refresh contents
            setContents();
        }
    }

    /**
     * This method takes the old subject name and finds if it is present in examFilterVo and
     * if present replaces it in the list and updates it in exam filter vo.
     * @param context Application component.
     * @param subjectVO SubjectVo object that contains the new and old record.
     */
    private void updateSubjectDetailsInExamFilterVo(Context context, SubjectVO subjectVO) {
        ExamFilterVO examFilterVO = SharedPreferenceHelper.readExamFilterVoFromSharedPreference(context,
                AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
        List<String> subjectNames = examFilterVO.getSubjectNames();

        //If the old subject name is present in examFilterVo find the position in which it is present and replace it with
        //the new subject name
        if (CommonUtil.isNotEmpty(subjectNames) && subjectNames.contains(subjectVO.getOldSubjectName())) {
            // Only the first occurrence is replaced. It stays at the same index, so the order of
            // the filter's subject names is kept.
            int subjectPositionInList = subjectNames.indexOf(subjectVO.getOldSubjectName());

            //remove the old position and add the new name at that position.
            subjectNames.remove(subjectPositionInList);

            subjectNames.add(subjectPositionInList, subjectVO.getSubjectName());
            //Save the exam filter vo.
            SharedPreferenceHelper.writeExamFilterVoSharedPreference(context, examFilterVO,
                    AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
        }
    }

    /**
     * Method to validate the data provided by user.
     *
     * @param promptsView View of the add or edit subject prompt
     * @param subjectVO SubjectVO object
     * @param context Application component
     * @return true if there is no validation error; false if there is an error
     */
    private boolean isValidData(final View promptsView, final SubjectVO subjectVO, final Context context) {
        TextInputLayout inputLayoutSubjectName = promptsView.findViewWithTag(SUBJECT_TEXT_INPUT_LAYOUT_TAG);
        inputLayoutSubjectName.setErrorEnabled(false);

        subjectVO.setValid(true);

        final String mandatoryFieldErrorMessage = context.getString(R.string.error_field_mandatory);
        //If subject name is "null" or emtpy
        if (!CommonUtil.hasLength(subjectVO.getSubjectName())) {

            inputLayoutSubjectName.getChildAt(0).requestFocus();
            inputLayoutSubjectName.setError(mandatoryFieldErrorMessage);

            subjectVO.setValid(false);
        }

        //If the given name is the same as the old name, then save
        if (CommonUtil.hasLength(subjectVO.getSubjectName())) {
            String oldName = null;
            if (CommonUtil.hasLength(subjectVO.getOldSubjectName())) {
                oldName = subjectVO.getOldSubjectName().toLowerCase();
            }

            // oldName stays null when adding, so equals is false and any case-insensitive match in
            // subjectNameSet is rejected. When editing, "Maths" renamed to "maths" passes, because
            // it matches its own old name. Renaming it to an existing "Physics" fails.
            if (!subjectVO.getSubjectName().toLowerCase().equals(oldName) &&
                    subjectNameSet.contains(subjectVO.getSubjectName().toLowerCase())) {
                inputLayoutSubjectName.getChildAt(0).requestFocus();
                inputLayoutSubjectName.setError(context.getString(R.string.error_subject_exist));

                subjectVO.setValid(false);
            }
        }

        return subjectVO.isValid();
    }

    /**
     * This method toggles the favourite status of the subject.
     */
    public void markSubjectAsFavorite(SubjectVO subjectVO) {
        // The flag is flipped on the in-memory object first, and the new value is then written.
        // setContents reloads the list from the database afterwards.
        if (subjectVO.isFavourite()) {
            subjectVO.setFavourite(false);
        } else {
            subjectVO.setFavourite(true);
        }
        ContentValues values = new ContentValues();
        values.put("IS_FAVOURITE", subjectVO.isFavourite() ? AppConstants.YES.getValue() : AppConstants.NO.getValue());
        values.put("UPDATED_ON", (new Date()).getTime());

        String whereClause = "SUBJECT_ID = ? ";
        String[] whereClauseArgs = {String.valueOf(subjectVO.getSubjectId())};

        //updating row
        DatabaseUtil.getWritableDatabase(getActivity()).update("SUBJECT", values, whereClause, whereClauseArgs);

        setContents();
    }

    /**
     * Method to edit subject.
     *
     * @param subjectVO SubjectVO object for editing
     */
    public void editSubject(final SubjectVO subjectVO) {
        subjectVO.setProfileId(EvreViaActivity.activeProfileId);
        showAddOrEditSubjectPrompt(false, subjectVO, getActivity());
    }

    /**
     * This method is used to delete the records that are passed in the parameter.
     *
     * @param deleteSubjectIds Subject ids to be deleted
     * @param actionMode       ActionMode item
     */
    public void deleteSubjects(final List<String> deleteSubjectIds, final ActionMode actionMode) {

        // With an empty selection no delete is run; an info dialog is shown instead.
        if (CommonUtil.isNotEmpty(deleteSubjectIds)) {
            final AlertDialog deleteConfirmationAlertDialog = ViewUtil.createConfirmationAlertDialog(getActivity(), getString(R.string.subject_delete_confirmation));

            deleteConfirmationAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button positiveButton = deleteConfirmationAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //delete subjects
                            deleteSubjectsAfterConfirmation(deleteSubjectIds);
                            //dismiss the confirmation dialog
                            deleteConfirmationAlertDialog.dismiss();
                            //remove actionbar
                            actionMode.finish();
                            //display delete success message
                            ViewUtil.makeSnackbar(findViewForSnackbar(), getString(R.string.subject_delete_success)).show();
                            //refresh contents
                            setContents();
                        }
                    });
                }
            });

            deleteConfirmationAlertDialog.show();
        } else {
            //If no subjects are selected, show alert.
            AlertDialog alertDialog = ViewUtil.createInfoAlertDialog(getActivity(), getString(R.string.subject_delete_no_selection_delete));
            alertDialog.show();
        }
    }

    /**
     * This method is invoked when the delete alert is confirmed by the user.
     *
     * @param deleteSubjectIds Subject ids to be deleted.
     */
    private void deleteSubjectsAfterConfirmation(final List<String> deleteSubjectIds) {
        // The array is sized to the list, so its length always equals the number of placeholders
        // built below.
        String[] subjectIdsToBeDeleted = deleteSubjectIds.toArray(new String[deleteSubjectIds.size()]);

        SQLiteDatabase db = DatabaseUtil.getWritableDatabase(getActivity());

        //First delete the exams under that particular record
        db.delete("EXAM", "SUBJECT_ID IN (" + DatabaseUtil.createInPlaceHolder(deleteSubjectIds.size()) + ")",
                subjectIdsToBeDeleted);

        //Delete the subjects
        db.delete("SUBJECT", "SUBJECT_ID IN (" + DatabaseUtil.createInPlaceHolder(deleteSubjectIds.size()) + ")",
                subjectIdsToBeDeleted);
    }


    /**
     * This method is used to display a message when there is no data to be shown to the user.
     *
     * @param dataExist true if data exists else false.
     */
    private void showOrHideData(final boolean dataExist) {
        // getView() is used here, so this must only run once the fragment's view exists.
        // onViewCreated is the first caller of setContents.
        int dataVisibility = (dataExist) ? View.VISIBLE : View.GONE;
        int messageVisibility = (dataExist) ? View.GONE : View.VISIBLE;
        RecyclerView recyclerView = getView().findViewById(R.id.subject_recycler_view);
        ImageView imageViewNoData = getView().findViewById(R.id.image_view_subject_no_data);
        recyclerView.setVisibility(dataVisibility);
        imageViewNoData.setVisibility(messageVisibility);
    }
}
