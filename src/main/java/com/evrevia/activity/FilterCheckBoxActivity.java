/*
 * Shows a checklist of distinct term, subject or class names for the active profile and lets the
 * user save or clear that part of an exam filter kept in shared preferences. The kind of list
 * comes from a content key in the launching intent. setContents reads that key and the stored
 * filter, picks the matching selected-name list, queries the database for the choices and binds
 * both lists to a recycler adapter. selectValues stores the selected list into the filter and
 * closes the screen. resetValues nulls that part of the filter, stores it and rebuilds the screen,
 * so both handlers rely on the state setContents has already set up.
 */
package com.evrevia.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evrevia.R;
import com.evrevia.common.adapter.FilterCheckBoxRecyclerViewAdapter;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.vo.ExamFilterVO;
import com.evrevia.common.vo.FilterCheckBoxVO;

import java.util.ArrayList;
import java.util.List;

import static com.evrevia.common.constant.AppConstants.BUNDLE_VALUE_FILTER_CHECK_BOX_CLASS;
import static com.evrevia.common.constant.AppConstants.BUNDLE_VALUE_FILTER_CHECK_BOX_SUBJECT;
import static com.evrevia.common.constant.AppConstants.BUNDLE_VALUE_FILTER_CHECK_BOX_TERM;

public class FilterCheckBoxActivity extends SubPageActivity {
    private List<FilterCheckBoxVO> filterCheckBoxVOs = new ArrayList<>();
    private String pageContent;
    private ExamFilterVO examFilterVO;
    /**
     * The same list object is handed to the adapter and later stored by selectValues, so any
     * changes made to it through the adapter are what gets saved.
     */
    private List<String> selectedCheckBoxNames = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContents();
    }

    private void setContents() {
        // getString is called on getExtras() directly, so the activity must be started with
        // extras. The value is expected to match one of the three filter kinds checked below.
        pageContent = getIntent().getExtras().getString(AppConstants.BUNDLE_KEY_FILTER_CHECK_BOX_CONTENT.getValue());
        setContentView(R.layout.activity_filter_check_box);
        examFilterVO = SharedPreferenceHelper.readExamFilterVoFromSharedPreference(this, AppConstants.BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO.getValue());
        Toolbar toolbar = findViewById(R.id.toolbar_filter_check_box);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (BUNDLE_VALUE_FILTER_CHECK_BOX_TERM.getValue().equals(pageContent)) {
                getSupportActionBar().setTitle(getString(R.string.progress_report_filter_term_sub_label));
            } else if (BUNDLE_VALUE_FILTER_CHECK_BOX_SUBJECT.getValue().equals(pageContent)) {
                getSupportActionBar().setTitle(getString(R.string.progress_report_filter_subject_sub_label));
            } else if (BUNDLE_VALUE_FILTER_CHECK_BOX_CLASS.getValue().equals(pageContent)) {
                getSupportActionBar().setTitle(getString(R.string.progress_report_filter_class_sub_label));
            }

        }
        // Picks the filter's current names for this kind, which the adapter receives as the
        // already selected entries.
        if (BUNDLE_VALUE_FILTER_CHECK_BOX_TERM.getValue().equals(pageContent)) {
            selectedCheckBoxNames = examFilterVO.getTermNames();
        } else if (BUNDLE_VALUE_FILTER_CHECK_BOX_SUBJECT.getValue().equals(pageContent)) {
            selectedCheckBoxNames = examFilterVO.getSubjectNames();
        } else if (BUNDLE_VALUE_FILTER_CHECK_BOX_CLASS.getValue().equals(pageContent)) {
            selectedCheckBoxNames = examFilterVO.getClassNames();
        }
        // When isNotEmpty is false, a fresh list replaces the current one, so the adapter never
        // receives null. For example, a filter with no subject names ends up storing an empty list
        // through selectValues rather than null.
        if (!CommonUtil.isNotEmpty(selectedCheckBoxNames)) {
            selectedCheckBoxNames = new ArrayList<>();
        }
        // Has to run before the adapter is built, because the adapter is given filterCheckBoxVOs.
        populateFilterCheckBoxVOs(pageContent);
        RecyclerView recyclerView = findViewById(R.id.filter_check_box_recycler_view);
        FilterCheckBoxRecyclerViewAdapter filterCheckBoxRecyclerViewAdapter = new FilterCheckBoxRecyclerViewAdapter(filterCheckBoxVOs, selectedCheckBoxNames);
        recyclerView.setAdapter(filterCheckBoxRecyclerViewAdapter);
        filterCheckBoxRecyclerViewAdapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Populating filter check box values in the list
     *
     */
    private void populateFilterCheckBoxVOs(String contentType) {
        // The field outlives each call, and resetValues runs setContents again, so clearing first
        // keeps rows from being added twice.
        filterCheckBoxVOs.clear();

        String[] columns = null;
        String whereClause = null;
        String orderBy = null;
        String table = null;
        // Term and class names come from EXAM ordered by ATTENDED_ON, while subject names come
        // from SUBJECT ordered by name.
        if (BUNDLE_VALUE_FILTER_CHECK_BOX_TERM.getValue().equals(contentType)) {
            columns = new String[]{"TERM_NAME"};
            whereClause = "PROFILE_ID = ? ";
            orderBy = "ATTENDED_ON";
            table = "EXAM";
        } else if (BUNDLE_VALUE_FILTER_CHECK_BOX_SUBJECT.getValue().equals(contentType)) {
            columns = new String[]{"SUBJECT_NAME"};
            whereClause = "PROFILE_ID = ? ";
            orderBy = "SUBJECT_NAME";
            table = "SUBJECT";
        } else if (BUNDLE_VALUE_FILTER_CHECK_BOX_CLASS.getValue().equals(contentType)) {
            columns = new String[]{"CLASS_NAME"};
            whereClause = "PROFILE_ID = ? ";
            orderBy = "ATTENDED_ON";
            table = "EXAM";
        }

        // The query is limited to the profile held in EvreViaActivity.activeProfileId, which must
        // be non-null for toString.
        String[] whereArgs = new String[]{EvreViaActivity.activeProfileId.toString()};
        SQLiteDatabase db = DatabaseUtil.getReadableDatabase(this);
        // The first argument asks for DISTINCT rows, so a name repeated across several exams
        // produces only one checkbox. For example, three EXAM rows with the same TERM_NAME give
        // one entry.
        Cursor cursor = db.query(true,
                table,
                columns,
                whereClause,
                whereArgs,
                null,
                null,
                orderBy,
                null);

        FilterCheckBoxVO filterCheckBoxVO;
        while (cursor.moveToNext()) {
            filterCheckBoxVO = new FilterCheckBoxVO();
            // Reads by the single selected column name, the same name used in the query.
            filterCheckBoxVO.setName(cursor.getString(cursor.getColumnIndexOrThrow(columns[0])));
            filterCheckBoxVOs.add(filterCheckBoxVO);
        }
        cursor.close();
    }

    /**
     * Takes a View so it can serve as a click handler. It stores the shared selection list in the
     * matching field of the filter.
     */
    public void selectValues(View view) {
        if (BUNDLE_VALUE_FILTER_CHECK_BOX_TERM.getValue().equals(pageContent)) {
            examFilterVO.setTermNames(selectedCheckBoxNames);
        } else if (BUNDLE_VALUE_FILTER_CHECK_BOX_SUBJECT.getValue().equals(pageContent)) {
            examFilterVO.setSubjectNames(selectedCheckBoxNames);
        } else if (BUNDLE_VALUE_FILTER_CHECK_BOX_CLASS.getValue().equals(pageContent)) {
            examFilterVO.setClassNames(selectedCheckBoxNames);
        }
        // Writes back under the same key the filter was read from in setContents, then closes the
        // screen.
        SharedPreferenceHelper.writeExamFilterVoSharedPreference(this, examFilterVO, AppConstants.BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO.getValue());
        finish();
    }

    /**
     * Sets the matching list to null rather than empty. Running setContents again then reads the
     * filter back, turns that null into a fresh empty list and builds a new adapter, so the list
     * reappears with nothing selected.
     */
    public void resetValues(View view) {
        if (BUNDLE_VALUE_FILTER_CHECK_BOX_TERM.getValue().equals(pageContent)) {
            examFilterVO.setTermNames(null);
        } else if (BUNDLE_VALUE_FILTER_CHECK_BOX_SUBJECT.getValue().equals(pageContent)) {
            examFilterVO.setSubjectNames(null);
        } else if (BUNDLE_VALUE_FILTER_CHECK_BOX_CLASS.getValue().equals(pageContent)) {
            examFilterVO.setClassNames(null);
        }
        SharedPreferenceHelper.writeExamFilterVoSharedPreference(this, examFilterVO, AppConstants.BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO.getValue());
        setContents();
    }
}
