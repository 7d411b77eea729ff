/*
 * Displays mentor feedback from a MentorWrapperVO passed as JSON in the launching intent.
 * setContents decodes it with Gson, then fills a heading and a summary list. Next it either fills
 * the level-wise feedback views or hides the above-par and below-par sections and shows a default
 * note. Feedback entries find their views by tag strings built from each entry's level, so the
 * layout must contain matching tagged TextViews.
 */
package com.evrevia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrevia.R;
import com.evrevia.common.adapter.MentorFeedbackRecyclerViewAdapter;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.vo.MarkComparisonVO;
import com.evrevia.common.vo.MentorWrapperVO;
import com.google.gson.Gson;

import java.util.List;

public class MentorActivity extends SubPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentor);
        setContents();
    }

    /**
     * Setting initial values
     */
    private void setContents() {
        Toolbar toolbar = findViewById(R.id.toolbar_mentor_page);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        MentorWrapperVO mentorWrapperVO = null;
        // When there are no extras or no JSON string, mentorWrapperVO stays null and only the
        // toolbar is set up.
        if (extras != null) {
            String mentorWrapperVOJson = extras.getString(AppConstants.BUNDLE_KEY_MENTOR_LOAD_PAGE.getValue());
            Gson gson = new Gson();
            mentorWrapperVO = gson.fromJson(mentorWrapperVOJson, MentorWrapperVO.class);
        }
        if (mentorWrapperVO != null) {
            showSummaryDetails(mentorWrapperVO);
            List<MarkComparisonVO> markComparisonVOs = mentorWrapperVO.getMarkComparisonVOs();
            if (CommonUtil.isNotEmpty(markComparisonVOs)) {
                displayFeedBackDetails(markComparisonVOs);
            } else {
                showNoFeedBack();
            }
        }
    }

    /**
     * Show summary details
     */
    private void showSummaryDetails(MentorWrapperVO mentorWrapperVO) {
        TextView summaryHeading = findViewById(R.id.mentor_summary_heading);
        String headingText;
        // A term-based report adds the class name to its heading; the class-based heading stands
        // alone.
        if (mentorWrapperVO.isByTerms()) {
            headingText = getString(R.string.mentor_summary_heading_term) + " " + mentorWrapperVO.getClassName();
        } else {
            headingText = getString(R.string.mentor_summary_heading_class);
        }
        summaryHeading.setText(headingText);
        RecyclerView recyclerView = findViewById(R.id.mentor_recycler_view);
        // The adapter receives the summary list and this activity.
        MentorFeedbackRecyclerViewAdapter mentorFeedbackRecyclerViewAdapter = new MentorFeedbackRecyclerViewAdapter(mentorWrapperVO.getProgressReportSummaryVOs(), this);
        recyclerView.setAdapter(mentorFeedbackRecyclerViewAdapter);
        mentorFeedbackRecyclerViewAdapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Displaying screen when there is no sufficient data to display feedback
     */
    private void showNoFeedBack() {
        LinearLayout aboveParContent = findViewById(R.id.mentor_above_par_container);
        aboveParContent.setVisibility(View.GONE);
        LinearLayout belowParContent = findViewById(R.id.mentor_below_par_container);
        belowParContent.setVisibility(View.GONE);
        TextView comparisonNote = findViewById(R.id.mentor_note_section);
        comparisonNote.setText(getString(R.string.comparison_note_default_section));
    }

    /**
     * Match the feedback details with level wise section and assign to the screen
     */
    private void displayFeedBackDetails(List<MarkComparisonVO> markComparisonVOs) {
        boolean aboveParPresent = false;
        boolean belowParPresent = false;
        TextView description;
        TextView subjects;
        // Each entry marks which half it belongs to. Any entry not above par counts as below par.
        for (MarkComparisonVO markComparisonVO : markComparisonVOs) {
            if (markComparisonVO.isAbovePar()) {
                aboveParPresent = true;
            } else {
                belowParPresent = true;
            }
            ViewGroup parentView = findViewById(R.id.activity_mentor);
            // An entry with level A uses the views tagged "A_DESC" and "A_SUB". findViewWithTag
            // returns null when no view has the tag, so every level must have both tags in the
            // layout.
            description = parentView.findViewWithTag(markComparisonVO.getLevel() + "_DESC");
            // Only the views matched by an entry are made visible here.
            description.setVisibility(View.VISIBLE);
            description.setText(markComparisonVO.getDescription());
            subjects = parentView.findViewWithTag(markComparisonVO.getLevel() + "_SUB");
            subjects.setVisibility(View.VISIBLE);
            subjects.setText(markComparisonVO.getSubjects());
        }

        // A section is hidden only when no entry of its kind appeared in the loop.
        if (!aboveParPresent) {
            LinearLayout aboveParContent = findViewById(R.id.mentor_above_par_container);
            aboveParContent.setVisibility(View.GONE);
        }

        if (!belowParPresent) {
            LinearLayout belowParContent = findViewById(R.id.mentor_below_par_container);
            belowParContent.setVisibility(View.GONE);
        }
    }
}
