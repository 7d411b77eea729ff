/*
 * Lists the active profile's exams, narrowed by a filter object kept in shared preferences. Each
 * setContents pass reads that filter, resets its term, class and page fields, and saves it back.
 * It then re-queries the EXAM/SUBJECT join into examVOs, refreshes the adapter, and switches
 * between the list and a no-data image. The public addExam, editExam and deleteExam methods open
 * the exam editor or confirm and remove an exam. onResume also shows a one-time message stored in
 * shared preferences, then removes that message.
 */
package com.evrevia.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evrevia.R;
import com.evrevia.activity.CreateExamActivity;
import com.evrevia.activity.ExamFilterActivity;
import com.evrevia.activity.EvreViaActivity;
import com.evrevia.common.adapter.ExamListRecyclerViewAdapter;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.ExamHelper;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.util.ViewUtil;
import com.evrevia.common.vo.ExamFilterVO;
import com.evrevia.common.vo.ExamVO;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ExamFragment extends BasicFragment {


    private RecyclerView.Adapter recycleViewAdapter;
    /**
     * Never reassigned. displayExams clears and refills this same list, which is the one handed to
     * each adapter.
     */
    private List<ExamVO> examVOs = new ArrayList<>();

    /**
     * Filled by setContents from shared preferences. Both the filter menu icon and the query read
     * it.
     */
    private ExamFilterVO examFilterVO = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.fragment_exam, container, false);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);
        RecyclerView recyclerView = view.findViewById(R.id.exam_recycler_view);
        recycleViewAdapter = new ExamListRecyclerViewAdapter(examVOs, this, getActivity());
        recyclerView.setAdapter(recycleViewAdapter);
        recycleViewAdapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recycleViewAdapter = new ExamListRecyclerViewAdapter(examVOs, this, getActivity());
        recycleViewAdapter.notifyDataSetChanged();


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // setContents calls getView(), which returns the view only from this point on. onResume
        // runs setContents again afterwards.
        setContents();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.exam_menu, menu);
        // Assumes the filter item is the first item in exam_menu; its icon changes to the selected
        // variant when a filter is active.
        if (ExamHelper.isExamFilterApplied(examFilterVO)) {
            MenuItem item = menu.getItem(0);
            item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_filter_selected));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.exam_filter_menu) {
            // Saves the current filter under the same key that setContents reads, then opens the
            // filter screen with an extra naming the exam page as caller.
            SharedPreferenceHelper.writeExamFilterVoSharedPreference(getActivity(), examFilterVO, AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
            Intent intent = new Intent(getActivity(), ExamFilterActivity.class);
            Bundle extras = new Bundle();
            extras.putString(AppConstants.BUNDLE_KEY_EXAM_FILTER_CALLED_FROM.getValue(), AppConstants.BUNDLE_VALUE_EXAM_FILTER_CALLED_FROM_EXAM_PAGE.getValue());
            intent.putExtras(extras);
            startActivity(intent);
        }
        // Returns true for every item, which marks the event as handled, even for items other than
        // the filter.
        return true;
    }


    private void setContents() {

        FragmentActivity activity = getActivity();

        examFilterVO = SharedPreferenceHelper.readExamFilterVoFromSharedPreference(activity, AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
        // These three fields are reset and saved on every pass, so the stored filter always loses
        // its term and class settings when this page loads.
        examFilterVO.setByTerms(false);
        examFilterVO.setClassName(null);
        examFilterVO.setFromExamPage(true);
        SharedPreferenceHelper.writeExamFilterVoSharedPreference(activity, examFilterVO, AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());

        this.displayExams(activity);
        recycleViewAdapter.notifyDataSetChanged();
        if (CommonUtil.isNotEmpty(this.examVOs)) {
            showOrHideData(true);
        } else {
            showOrHideData(false);
        }


        // A new banner ad request is made on every setContents call, which includes each resume
        // and each delete.
        AdView adView = getView().findViewById(R.id.adViewExam);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private void displayExams(Context activity) {

        examVOs.clear();

        SQLiteDatabase database = DatabaseUtil.getReadableDatabase(activity);

        String tableNameExam = "exam";
        String tableNameSubject = "subject";

        StringBuilder query = new StringBuilder();

        List<String> queryArgs = new ArrayList<>();

        // Rows are sorted by date attended, then class, term and subject name.
        String orderBy = tableNameExam + "." + "ATTENDED_ON" +
                "," + tableNameExam + "." + "CLASS_NAME" +
                "," + tableNameExam + "." + "TERM_NAME" +
                "," + tableNameSubject + "." + "SUBJECT_NAME";


        // The where clause always begins with the profile match, with the id as a bound argument.
        // populateWhereClause receives the same builder and the same argument list, so its
        // conditions can add to both.
        query.append(tableNameExam).append(".").append("PROFILE_ID").append(" = ? ");
        queryArgs.add(EvreViaActivity.activeProfileId.toString());

        ExamHelper.populateWhereClause(activity, query, queryArgs, examFilterVO, tableNameExam);

        // The aliases let the columns be qualified by table. SELECT * returns the columns of both
        // tables, and the getColumnIndexOrThrow lookups below throw if a name is missing.
        String selectQuery = "SELECT * FROM EXAM " + tableNameExam + " JOIN SUBJECT " + tableNameSubject + " ON " + tableNameExam + ".SUBJECT_ID = " + tableNameSubject + ".SUBJECT_ID WHERE " + query.toString() + " ORDER BY " + orderBy;

        Cursor cursor = database.rawQuery(selectQuery, queryArgs.toArray(new String[queryArgs.size()]));
        // Each row becomes a new ExamVO, appended in query order.
        while (cursor.moveToNext()) {
            ExamVO examVO = new ExamVO();
            examVO.setExamId(cursor.getLong(cursor.getColumnIndexOrThrow("EXAM_ID")));
            examVO.setClassName(cursor.getString(cursor.getColumnIndexOrThrow("CLASS_NAME")));
            examVO.setTermName(cursor.getString(cursor.getColumnIndexOrThrow("TERM_NAME")));
            examVO.setMarkScored(cursor.getString(cursor.getColumnIndexOrThrow("MARK_SCORED")));
            examVO.setOutOfMarks(cursor.getString(cursor.getColumnIndexOrThrow("OUT_OF_MARK")));
            examVO.setSubjectName(cursor.getString(cursor.getColumnIndexOrThrow("SUBJECT_NAME")));
            examVO.setMarkPercentage(cursor.getInt(cursor.getColumnIndexOrThrow("MARK_PERCENTAGE")));
            this.examVOs.add(examVO);
        }

        cursor.close();

    }

    @Override
    public void onResume() {
        super.onResume();
        setContents();
        // Runs after setContents, so the content view used as the snackbar anchor is already laid
        // out.
        displayMessagesFromPreviousPage();
    }

    private void displayMessagesFromPreviousPage() {
        FragmentActivity activity = getActivity();
        String action = SharedPreferenceHelper.readActivityActionFromSharedPreference(activity, AppConstants.SP_KEY_EXAM_PAGE_MESSAGE.getValue());
        // The constant sits on the left of equals, so a null action, meaning no stored message,
        // shows nothing instead of throwing.
        if (AppConstants.ACTION_EXAM_MARK_ADD_SUCCESS.getValue().equals(action)) {
            ViewUtil.makeSnackbar(findViewForSnackbar(), getString(R.string.exam_create_success_message)).show();

        } else if (AppConstants.ACTION_EXAM_MARK_EDIT_SUCCESS.getValue().equals(action)) {
            ViewUtil.makeSnackbar(findViewForSnackbar(), getString(R.string.exam_update_success_message)).show();
        }

        //Nullify activity action from SharedPreference
        SharedPreferenceHelper.removeValueFromSharedPreference(activity, AppConstants.SHARED_PREFERENCE_NAME_ACTIVITY_ACTION.getValue(), AppConstants.SP_KEY_EXAM_PAGE_MESSAGE.getValue());
    }

    public void addExam(Context context) {
        Intent intent = new Intent(context, CreateExamActivity.class);
        startActivity(intent);
    }

    public void editExam(ExamVO examVO) {
        Intent intent = new Intent(getContext(), CreateExamActivity.class);
        Bundle extras = new Bundle();
        // The exam id is passed as a string under the edit-action key. addExam passes no extras,
        // so the editor opens empty.
        extras.putString(AppConstants.BUNDLE_KEY_EXAM_EDIT_ACTION.getValue(), String.valueOf(examVO.getExamId()));
        intent.putExtras(extras);
        startActivity(intent);

    }

    public void deleteExam(final ExamVO examVO) {
        final AlertDialog deleteConfirmationAlertDialog = ViewUtil.createConfirmationAlertDialog(getActivity(), getString(R.string.exam_delete_confirmation));
        // The OK listener is set in onShow because AlertDialog.getButton returns null before the
        // dialog is shown. Replacing the click handler stops the dialog closing by itself, so
        // dismiss is called explicitly.
        deleteConfirmationAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button okButton = deleteConfirmationAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteExamAfterConfirmation(examVO);
                        deleteConfirmationAlertDialog.dismiss();
                        ViewUtil.makeSnackbar(findViewForSnackbar(), getString(R.string.exam_delete_success)).show();
                        // Reloads the list so the deleted row disappears and the no-data image
                        // shows if nothing is left.
                        setContents();
                    }
                });
            }
        });
        deleteConfirmationAlertDialog.show();
    }

    private void deleteExamAfterConfirmation(ExamVO examVO) {
        DatabaseUtil.deleteRecord("EXAM", "EXAM_ID", examVO.getExamId(), getActivity());
        // Refreshes the stored filter after the row is gone, before setContents reads the filter
        // again.
        ExamHelper.refreshExamFilterVo(getActivity());
    }


    /**
     * true shows the list and hides the no-data image; false does the reverse.
     */
    private void showOrHideData(boolean isVisible) {
        int recyclerVisibility = View.GONE;
        int noDataVisibility = View.VISIBLE;
        if (isVisible) {
            recyclerVisibility = View.VISIBLE;
            noDataVisibility = View.GONE;
        }

        RecyclerView recyclerView = getView().findViewById(R.id.exam_recycler_view);
        ImageView imageNoData = getView().findViewById(R.id.image_view_exam_no_data);
        recyclerView.setVisibility(recyclerVisibility);
        imageNoData.setVisibility(noDataVisibility);

    }


}
