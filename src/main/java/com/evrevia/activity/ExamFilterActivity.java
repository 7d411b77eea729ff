/*
 * Edits an exam filter on a page of its own. The working filter is read from a non-persisted
 * shared-preferences slot and shown as a term-wise or class-wise form inside an included
 * container. The mark range bar, the class spinner and separate checkbox screens change it. Before
 * a checkbox screen opens, the working filter is written back to the non-persisted slot, and
 * onResume rebuilds the form from that slot, which brings the picks back. Apply writes the filter
 * under the applied key and finishes; clear resets only the non-persisted copy.
 */
package com.evrevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrevia.R;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.ExamHelper;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.view.EvreViaRangeSeekBar;
import com.evrevia.common.vo.ExamFilterVO;

import java.util.List;

public class ExamFilterActivity extends SubPageActivity {

	/**
	 * Working copy that the listeners edit; it is replaced on each setContents call and on each
	 * switch between the term and class forms.
	 */
	private ExamFilterVO examFilterVO;

	/**
	 * True only when the launch extras carry the called-from-exam-page value; it picks the page
	 * title, hides the term/class radio group and is passed on by clearFilterValues.
	 */
	boolean isFromExamPage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null
				&& AppConstants.BUNDLE_VALUE_EXAM_FILTER_CALLED_FROM_EXAM_PAGE
						.getValue()
						.equals(
								extras
										.getString(AppConstants.BUNDLE_KEY_EXAM_FILTER_CALLED_FROM
												.getValue()))) {
			isFromExamPage = true;
		}

		setContents();
	}

	private void setContents() {
		setContentView(R.layout.activity_exam_filter);
		Toolbar appToolBar = findViewById(R.id.toolbar_filter_progress_report);
		setSupportActionBar(appToolBar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			if (isFromExamPage) {
				getSupportActionBar().setTitle(
						getString(R.string.exam_filter_page_title));
			} else {
				getSupportActionBar().setTitle(
						getString(R.string.progress_report_filter_page_title));
			}
		}

		// Read fresh on every build, so edits held only in examFilterVO and not yet written to the
		// non-persisted slot are replaced here.
		examFilterVO = SharedPreferenceHelper
				.readNonPersistedExamFilterVoFromSharedPreference(this);

		// isByTerms decides both which form is inflated into the container and which radio button
		// is checked.
		if (examFilterVO.isByTerms()) {
			includeFilterMenuLayout(R.layout.filter_term_progress_report);
			setTermWiseContents(this);
			((RadioButton) findViewById(R.id.filter_progress_report_radio_term))
					.setChecked(true);
		} else {
			includeFilterMenuLayout(R.layout.filter_class_progress_report);
			setClassWiseContents(this);
			((RadioButton) findViewById(R.id.filter_progress_report_radio_class))
					.setChecked(true);
		}

		if (isFromExamPage) {
			findViewById(R.id.filter_progress_report_radio_group)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * The class-wise form shows the chosen class, term and subject names as text summaries; the
	 * lists themselves are picked on the screens opened by the show methods below.
	 */
	private void setClassWiseContents(final Context context) {
		populateMarkRangeSeekBar(R.id.seekbar_filter_class_progress_report_mark,
				R.id.textview_filter_class_progress_report_min_mark,
				R.id.textview_filter_class_progress_report_max_mark);

		populateCheckBoxContents(context, examFilterVO.getClassNames(),
				R.id.textview_filter_class_progress_report_class_sub,
				R.string.progress_report_filter_class_sub_label);

		populateCheckBoxContents(context, examFilterVO.getTermNames(),
				R.id.textview_filter_class_progress_report_term_sub,
				R.string.progress_report_filter_term_sub_label);

		populateCheckBoxContents(context, examFilterVO.getSubjectNames(),
				R.id.textview_filter_class_progress_report_subject_sub,
				R.string.progress_report_filter_subject_sub_label);
	}

	/**
	 * Picks one class from a spinner fed by createClassAdapter; classNames must list the same
	 * entries in the same order, because a selected position is mapped back through it, so
	 * position 2 stores classNames.get(2).
	 */
	private void setTermWiseContents(Context context) {
		final List<String> classNames = ExamHelper.retrieveClassOrTermNames(
				context, true);
		final Spinner spinnerFilterTermClass = findViewById(R.id.spinner_filter_term_progress_report_class);
		spinnerFilterTermClass
				.setAdapter(ExamHelper.createClassAdapter(context));
		// Preselects only when a class name is stored; otherwise the spinner keeps its default
		// position.
		if (CommonUtil.hasLength(examFilterVO.getClassName())) {
			spinnerFilterTermClass.setSelection(classNames.indexOf(examFilterVO
					.getClassName()));
		}
		spinnerFilterTermClass
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						examFilterVO.setClassName(classNames.get(position));
					}
				});

		populateMarkRangeSeekBar(R.id.seekbar_filter_term_progress_report_mark,
				R.id.textview_filter_term_progress_report_min_mark,
				R.id.textview_filter_term_progress_report_max_mark);

		populateCheckBoxContents(context, examFilterVO.getTermNames(),
				R.id.textview_filter_term_progress_report_term_sub,
				R.string.progress_report_filter_term_sub_label);

		populateCheckBoxContents(context, examFilterVO.getSubjectNames(),
				R.id.textview_filter_term_progress_report_subject_sub,
				R.string.progress_report_filter_subject_sub_label);
	}

	/**
	 * The bar spans 0 to 100; a null stored minimum or maximum is shown and selected as 0 or 100,
	 * and every move writes both ends back, so one touch makes both bounds non-null.
	 */
	private void populateMarkRangeSeekBar(int seekBarId, int minMarkTextViewId,
			int maxMarkTextViewId) {
		final TextView minMarkTextView = findViewById(minMarkTextViewId);
		final TextView maxMarkTextView = findViewById(maxMarkTextViewId);

		final String finalMinMarkTextViewLabelStart;
		final String finalMaxMarkTextViewLabelStart;
		// Term-wise and exam-page filters label the bounds as plain marks, while class-wise
		// progress filters label them as average marks.
		if (examFilterVO.isByTerms() | examFilterVO.isFromExamPage()) {
			finalMinMarkTextViewLabelStart = getString(R.string.progress_report_filter_minimum_mark_label);
			finalMaxMarkTextViewLabelStart = getString(R.string.progress_report_filter_maximum_mark_label);
		} else {
			finalMinMarkTextViewLabelStart = getString(R.string.progress_report_filter_average_minimum_mark_label);
			finalMaxMarkTextViewLabelStart = getString(R.string.progress_report_filter_average_maximum_mark_label);
		}

		final EvreViaRangeSeekBar seekbarFilterProgressReportMark = findViewById(seekBarId);
		// The range is set before the selected values so they are placed within 0 to 100.
		seekbarFilterProgressReportMark.setRangeValues(0, 100);

		if (examFilterVO.getMinMarkPercentage() != null) {
			minMarkTextView
					.setText(finalMinMarkTextViewLabelStart
							+ " "
							+ (examFilterVO.getMinMarkPercentage() != null ? examFilterVO
									.getMinMarkPercentage()
									: 0));
			seekbarFilterProgressReportMark
					.setSelectedMinValue(examFilterVO.getMinMarkPercentage());
		} else {
			minMarkTextView.setText(finalMinMarkTextViewLabelStart + " " + 0);
			seekbarFilterProgressReportMark.setSelectedMinValue(0);
		}

		if (examFilterVO.getMaxMarkPercentage() != null) {
			maxMarkTextView
					.setText(finalMaxMarkTextViewLabelStart
							+ " "
							+ (examFilterVO.getMaxMarkPercentage() != null ? examFilterVO
									.getMaxMarkPercentage()
									: 100));
			seekbarFilterProgressReportMark
					.setSelectedMaxValue(examFilterVO.getMaxMarkPercentage());
		} else {
			maxMarkTextView.setText(finalMaxMarkTextViewLabelStart + " " + 100);
			seekbarFilterProgressReportMark.setSelectedMaxValue(100);
		}

		seekbarFilterProgressReportMark
				.setOnRangeSeekBarChangeListener(new EvreViaRangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
					@Override
					public void onRangeSeekBarValuesChanged(
							EvreViaRangeSeekBar<?> bar, Integer minValue,
							Integer maxValue) {
						minMarkTextView.setText(finalMinMarkTextViewLabelStart
								+ " " + minValue);
						maxMarkTextView.setText(finalMaxMarkTextViewLabelStart
								+ " " + maxValue);
						examFilterVO.setMinMarkPercentage(minValue);
						examFilterVO.setMaxMarkPercentage(maxValue);
					}
				});
	}

	/**
	 * Shows the picked names joined by commas in the selected colour, so Math and Art become
	 * "Math,Art" with no space; when CommonUtil.isNotEmpty rejects the list, the placeholder label
	 * is shown in the unselected colour.
	 */
	private void populateCheckBoxContents(Context context,
			List<String> contents, int textViewId, int emptyLabelId) {
		TextView checkBoxContentContainer = findViewById(textViewId);
		if (CommonUtil.isNotEmpty(contents)) {
			checkBoxContentContainer.setText(TextUtils.join(",", contents));
			checkBoxContentContainer.setTextColor(ContextCompat.getColor(
					context, R.color.filter_selected_values));
		} else {
			checkBoxContentContainer.setText(getString(emptyLabelId));
			checkBoxContentContainer.setTextColor(ContextCompat.getColor(
					context, R.color.filter_unselected_values));
		}
	}

	/**
	 * Saving to the non-persisted slot first hands the current edits to the checkbox screen, and
	 * the extra tells that screen to edit the class list.
	 */
	public void showClassCheckBoxes(View view) {
		SharedPreferenceHelper.writeExamFilterVoSharedPreference(this,
				examFilterVO,
				AppConstants.BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO.getValue());
		Intent intent = new Intent(this, FilterCheckBoxActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString(
				AppConstants.BUNDLE_KEY_FILTER_CHECK_BOX_CONTENT.getValue(),
				AppConstants.BUNDLE_VALUE_FILTER_CHECK_BOX_CLASS.getValue());
		intent.putExtras(bundle);

		startActivity(intent);
	}

	/**
	 * Same hand-over as showClassCheckBoxes, with the extra naming the term list.
	 */
	public void showTermCheckBoxes(View view) {
		SharedPreferenceHelper.writeExamFilterVoSharedPreference(this,
				examFilterVO,
				AppConstants.BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO.getValue());
		Intent intent = new Intent(this, FilterCheckBoxActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString(
				AppConstants.BUNDLE_KEY_FILTER_CHECK_BOX_CONTENT.getValue(),
				AppConstants.BUNDLE_VALUE_FILTER_CHECK_BOX_TERM.getValue());
		intent.putExtras(bundle);

		startActivity(intent);
	}

	/**
	 * Same hand-over as showClassCheckBoxes, with the extra naming the subject list.
	 */
	public void showSubjectCheckBoxes(View view) {
		SharedPreferenceHelper.writeExamFilterVoSharedPreference(this,
				examFilterVO,
				AppConstants.BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO.getValue());
		Intent intent = new Intent(this, FilterCheckBoxActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString(
				AppConstants.BUNDLE_KEY_FILTER_CHECK_BOX_CONTENT.getValue(),
				AppConstants.BUNDLE_VALUE_FILTER_CHECK_BOX_SUBJECT.getValue());
		intent.putExtras(bundle);

		startActivity(intent);
	}

	/**
	 * The only place in this page that writes the applied filter key; the non-persisted slot is
	 * left as it was.
	 */
	public void applyFilterValues(View view) {
		SharedPreferenceHelper.writeExamFilterVoSharedPreference(this,
				examFilterVO,
				AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
		finish();
	}

	/**
	 * Builds a fresh filter carrying the from-exam-page flag, stores it in the non-persisted slot
	 * and rebuilds, because setContents reloads from that slot rather than from the field; the
	 * applied filter stays unchanged.
	 */
	public void clearFilterValues(View view) {
		ExamFilterVO examFilterVO = new ExamFilterVO(this, !isFromExamPage);
		examFilterVO.setFromExamPage(isFromExamPage);
		SharedPreferenceHelper
				.writeExamFilterVoSharedPreference(
						this,
						examFilterVO,
						AppConstants.BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO
								.getValue());
		setContents();
	}

	/**
	 * Switching starts from a fresh filter, so earlier picks are dropped, and redraws only the
	 * included form; the new filter is saved only when a checkbox screen opens or the filter is
	 * applied.
	 */
	public void changeToTermFilterMenu(View view) {
		examFilterVO = new ExamFilterVO(this, true);
		examFilterVO.setByTerms(true);
		includeFilterMenuLayout(R.layout.filter_term_progress_report);
		setTermWiseContents(this);
	}

	/**
	 * The single class name is cleared because only the term form's spinner uses it.
	 */
	public void changeToClassFilterMenu(View view) {
		examFilterVO = new ExamFilterVO(this, false);
		examFilterVO.setByTerms(false);
		examFilterVO.setClassName(null);
		includeFilterMenuLayout(R.layout.filter_class_progress_report);
		setClassWiseContents(this);
	}

	/**
	 * The container is emptied before inflating, so only one form is present at a time.
	 */
	private void includeFilterMenuLayout(int layoutToBeInflated) {
		ViewGroup includedLayout = findViewById(R.id.include_filter_progress_report);
		includedLayout.removeAllViews();
		View filterMenuLayoutView = View
				.inflate(this, layoutToBeInflated,
						findViewById(R.id.filter_class_progress_report));
		includedLayout.addView(filterMenuLayoutView);
	}

	/**
	 * Rebuilding here reloads the non-persisted filter, so picks saved by a checkbox screen show
	 * up on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setContents();
	}
}
