package com.evrevia.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evrevia.R;
import com.evrevia.activity.ExamFilterActivity;
import com.evrevia.activity.EvreViaActivity;
import com.evrevia.activity.MentorActivity;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.ExamHelper;
import com.evrevia.common.helper.MentorHelper;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.helper.SubjectHelper;
import com.evrevia.common.util.ColorUtil;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.util.ViewUtil;
import com.evrevia.common.vo.ExamFilterVO;
import com.evrevia.common.vo.ExamVO;
import com.evrevia.common.vo.MentorWrapperVO;
import com.evrevia.common.vo.SubjectVO;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Displays a bar chart based on the exams entered by the student
 * Only one option will be displayed to the student based on the exam filter criteria
 * eg. In case, filter criteria is by terms then progress by terms will be displayed
 * In case filter criteria is by classes, then average of all terms in one class will be displayed 
 * with all classes displaying in the chart
 * 
 */
public class ExamProgressReportFragment extends BasicFragment {

	private Map<String, List<BarEntry>> subjectMarkMap;
	private Map<String, List<ExamVO>> examMap;
	private BarChart progressReportBarChart;
	private ExamFilterVO examFilterVO = null;
	private MentorWrapperVO mentorWrapperVO;
	
	private final int REQ_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 100;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		setHasOptionsMenu(true);
		
		return inflater.inflate(R.layout.fragment_exam_progress_report, container, false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		
	    inflater.inflate(R.menu.progress_report_menu, menu);
	    
	    if (ExamHelper.isExamFilterApplied(examFilterVO)) {
	    	// Position 2 in progress_report_menu gets the selected-filter icon, so reordering that
	    	// menu resource changes which item is marked.
	    	menu.getItem(2).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_filter_selected));
	    }
	    
	    //Do not display mentor for no data
	    if (!CommonUtil.isMapNotEmpty(examMap) | !CommonUtil.isMapNotEmpty(subjectMarkMap)) {
	    	// Items 0 and 1 are shown only when both examMap and subjectMarkMap hold data, so they
	    	// stay hidden until setContents has produced chart data.
	    	menu.getItem(0).setVisible(false);
	    	menu.getItem(1).setVisible(false);
	    } else {
	    	menu.getItem(0).setVisible(true);
	    	menu.getItem(1).setVisible(true);
	    }
	    
	    super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.progress_report_filter_menu:
                
                //Load the values already set once user clicks on filer icon
                SharedPreferenceHelper.writeExamFilterVoSharedPreference(getActivity(), examFilterVO, AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
                
                //Display Exam Filter page
                startActivity(new Intent(getActivity(), ExamFilterActivity.class));
                
                break;
            case R.id.progress_report_mentor_menu:
            	
            	//Display Mentor page with values
            	Intent intent = new Intent(getActivity(), MentorActivity.class);
				Bundle bundle = new Bundle();
				Gson gson = new Gson();
				// The mentor item is visible only when both maps are non-empty, and in that case
				// drawProgressReport has already set mentorWrapperVO.
				String mentorVOJson = gson.toJson(mentorWrapperVO);
				bundle.putString(AppConstants.BUNDLE_KEY_MENTOR_LOAD_PAGE.getValue(), mentorVOJson);
				intent.putExtras(bundle);
                startActivity(intent);
            	
            	break;
            case R.id.progress_report_save_chart_menu:
            	saveProgressReportToDevice();
            	break;
            default:
                break;
        }

        // Every item id, including unknown ones, is reported as handled.
        return true;
    }
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		setContents();
    }

	@Override
	public void onResume() {
		super.onResume();
		// This reload also runs right after onViewCreated. It rereads the filter from shared
		// preferences, so changes saved on the filter page show up when the user returns.
		setContents();
	}

	/**
	 * Use of the method can be used to fetch data from database and display in UI
	 */
	private void setContents() {
		Context context = getActivity();
		
		//Reset mentor data, it is populated again while drawing the progress report
		mentorWrapperVO = null;
		
		examFilterVO = SharedPreferenceHelper.readExamFilterVoFromSharedPreference(context, AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
		// The flag is cleared after every read, so a stored true value never carries into this
		// page.
		examFilterVO.setFromExamPage(false);

		//Draw Progress Report
		drawProgressReport(context);
		
		//Initialise google mobile ads
		MobileAds.initialize(context);
		// getView() is non-null here because this runs only from onViewCreated or onResume.
		AdView adView = getView().findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * Method to populate the data onto the bar chart
	 * @param context
	 */
	private void drawProgressReport(Context context) {
		
		progressReportBarChart = getView().findViewById(R.id.bar_chart_progress_report);
		
		List<String> displayAxisLabelList = new ArrayList<String>();
		subjectMarkMap = new LinkedHashMap<String, List<BarEntry>>();
		
		//Retrieve all exam data which matches display criteria
		examMap = populateExamDetails(context);
		//Only must populate data if map is present
		if (CommonUtil.isMapNotEmpty(examMap)) {
			showOrHideData(true);
			// Both branches fill displayAxisLabelList and subjectMarkMap with matching x indices:
			// entry x = n belongs to the nth label.
			if (examFilterVO.isByTerms()) {
				populateTermWiseSubjectMarkMap(subjectMarkMap, examMap, displayAxisLabelList);
				progressReportBarChart.setDescription(getString(R.string.progress_report_term_description));
				progressReportBarChart.setDescriptionPosition(context.getResources().getDimensionPixelOffset(R.dimen.progress_report_term_description_x),
						context.getResources().getDimensionPixelOffset(R.dimen.progress_report_term_description_y));
			} else {
				populateClassWiseSubjectMarkMap(subjectMarkMap, examMap, displayAxisLabelList);
				progressReportBarChart.setDescription(getString(R.string.progress_report_average_description));
				progressReportBarChart.setDescriptionPosition(context.getResources().getDimensionPixelOffset(R.dimen.progress_report_avg_description_x),
						context.getResources().getDimensionPixelOffset(R.dimen.progress_report_avg_description_y));
			}
			
			//Populating mentor data
			mentorWrapperVO = MentorHelper.populateMentorWrapperVO(context, subjectMarkMap, examFilterVO, examMap);
			
			if (CommonUtil.isMapNotEmpty(subjectMarkMap)) {
				//One data set per subject, in the key order of subjectMarkMap
				List<IBarDataSet> barDataSetList = new ArrayList<IBarDataSet>();
				// Each subject takes the next color by position; after the last entry of
				// appBarDataSetColors the colors start again.
				int counter = 0;
				for (Map.Entry<String, List<BarEntry>> subjectMarkEntry : subjectMarkMap.entrySet()) {
					BarDataSet barDataSet = new BarDataSet(subjectMarkEntry.getValue(), subjectMarkEntry.getKey());
					int color = Color.parseColor(ColorUtil.appBarDataSetColors[counter % ColorUtil.appBarDataSetColors.length]);
					barDataSet.setColor(color);
					barDataSet.setHighLightColor(color);
					barDataSet.setBarSpacePercent(65.0f);
					barDataSetList.add(barDataSet);
					counter++;
				}
				BarData barData = new BarData(displayAxisLabelList, barDataSetList);
				barData.setGroupSpace(75.0f);
				
				//Set Y Axis Properties
				progressReportBarChart.getAxisLeft().setAxisMaxValue(100.0f);
				
				//Set X Axis Properties
				progressReportBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
				
				//Set Legend Properties
				progressReportBarChart.getLegend().setWordWrapEnabled(true);
				
				progressReportBarChart.animateY(500);
				progressReportBarChart.setData(barData);
				// At most 12 x values are visible at once; the chart can scroll past that. Set after the
				// data, which the limit is measured against.
				progressReportBarChart.setVisibleXRangeMaximum(12f);
				
				//Disable right axis as it will be same as left axis in case of bar chart, display only prefer left axis
				progressReportBarChart.getAxisRight().setEnabled(false);
				
				//Set Y Axis formatter as values are integer and percentage is needed along side axis values
				YAxis yAxis = progressReportBarChart.getAxisLeft();
				yAxis.setValueFormatter(new YAxisValueFormatter() {
					
					@Override
					public String getFormattedValue(float value, YAxis yAxis) {
						// The cast truncates, so 87.9 is shown as "87%".
						return (int) value + "%";
					}
				});
				
				yAxis.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.progress_report_y_axis_text_size));
			} else {
				showOrHideData(false);
			}
		} else {
			showOrHideData(false);
		}
		
	}

	/**
	 * Hide/show information screen and chart based on displayChart param
	 */
	private void showOrHideData(boolean displayChart) {
		
		int chartVisibility = View.VISIBLE;
		int noDataScreenVisibility = View.VISIBLE;
		
		if (displayChart) {
			chartVisibility = View.VISIBLE; 
			noDataScreenVisibility = View.GONE;
		} else {
			chartVisibility = View.GONE; 
			noDataScreenVisibility = View.VISIBLE;
		}
		
		progressReportBarChart.setVisibility(chartVisibility);
		getView().findViewById(R.id.image_view_exam_progress_report_no_data).setVisibility(noDataScreenVisibility);
	}

	/**
	 * Populates subject percentage based on terms
	 * all data has already been filtered based on filter criteria
	 * 
	 * @param subjectMarkMap
	 * @param examMap
	 * @param displayAxisLabelList
	 */
	private void populateTermWiseSubjectMarkMap(Map<String, List<BarEntry>> subjectMarkMap, Map<String, List<ExamVO>> examMap, List<String>displayAxisLabelList){
		
		// The x index is the term's position in examMap. For terms T1, T2 with Math in both, Math
		// gets entries at x = 0 and x = 1. A subject missing from a term simply has no bar at that
		// x.
		int counter = 0;
		
		for (Map.Entry<String, List<ExamVO>> examEntry : examMap.entrySet()) {
			
			//All values are already sorted
			displayAxisLabelList.add(examEntry.getKey());
			
			for (ExamVO examVO : examEntry.getValue()) {
				// A list is created once per subject, then reused for every later term.
				if (!CommonUtil.isNotEmpty(subjectMarkMap.get(examVO.getSubjectName()))) {
					subjectMarkMap.put(examVO.getSubjectName(), new ArrayList<BarEntry>());
				}	
				subjectMarkMap.get(examVO.getSubjectName()).add(new BarEntry(examVO.getMarkPercentage(), counter));
			}
			
			counter++;
		}
	}
	
	/**
	 * Populates average percentage per subject in a given class
	 * Data already filtered based on exam filter, filter by percentage also applied here
	 * 
	 * @param subjectMarkMap
	 * @param examMap
	 * @param displayAxisLabelList
	 */
	private void populateClassWiseSubjectMarkMap(Map<String, List<BarEntry>> subjectMarkMap, Map<String, List<ExamVO>> examMap, List<String>displayAxisLabelList){
		
		// The counter advances only for classes that keep at least one subject. Classes dropped by
		// the percentage filter therefore leave no gap between x indices and axis labels.
		int counter = 0;
		
		for (Map.Entry<String, List<ExamVO>> examEntry : examMap.entrySet()) {
			
			boolean isDataPresentForClass = false;
			
			Map<String, List<ExamVO>> examBySubjectMap = new LinkedHashMap<String, List<ExamVO>>();
			
			for (ExamVO examVO : examEntry.getValue()) {
				if (examBySubjectMap.get(examVO.getSubjectName()) == null) {
					examBySubjectMap.put(examVO.getSubjectName(), new ArrayList<ExamVO>());
				}
				
				examBySubjectMap.get(examVO.getSubjectName()).add(examVO);
			}
		
			for (Map.Entry<String, List<ExamVO>> examBySubjectEntry : examBySubjectMap.entrySet()) {
				
				// Scored and out-of marks are summed before dividing, so exams weigh in by their
				// out-of marks. For 45/50 and 30/100 this gives 75/150 = 50%, whereas the mean of
				// the two percentages would be 60%.
				float totalMarksScored = 0, totalOutOfMarks = 0;
				int averagePercentage = 0;
				
				//For each subject find the scored and out of marks
				for (ExamVO examVO : examBySubjectEntry.getValue()) {
					// Float.parseFloat throws NumberFormatException on a null or non-numeric mark
					// string.
					totalMarksScored = totalMarksScored + Float.parseFloat(examVO.getMarkScored());
					totalOutOfMarks = totalOutOfMarks + Float.parseFloat(examVO.getOutOfMarks());
				}
				
				// String.valueOf(float) passes values such as "75.0" to the helper.
				averagePercentage = ExamHelper.findMarkPercentage(String.valueOf(totalMarksScored), String.valueOf(totalOutOfMarks));
				
				//Apply filter criteria with percentage during populating data map itself
				if (examFilterVO.getMinMarkPercentage() != null && examFilterVO.getMaxMarkPercentage() != null) {
					// Both bounds are inclusive. With a range of 50 to 100, an average of exactly
					// 50 is kept.
					if (averagePercentage >= examFilterVO.getMinMarkPercentage() && averagePercentage <= examFilterVO.getMaxMarkPercentage()) {
						isDataPresentForClass = true;
						
						if (!CommonUtil.isNotEmpty(subjectMarkMap.get(examBySubjectEntry.getKey()))) {
							subjectMarkMap.put(examBySubjectEntry.getKey(), new ArrayList<BarEntry>());
						}	
						subjectMarkMap.get(examBySubjectEntry.getKey()).add(new BarEntry(averagePercentage, counter));
					}
				} else {
					isDataPresentForClass = true;
					if (!CommonUtil.isNotEmpty(subjectMarkMap.get(examBySubjectEntry.getKey()))) {
						subjectMarkMap.put(examBySubjectEntry.getKey(), new ArrayList<BarEntry>());
					}	
					subjectMarkMap.get(examBySubjectEntry.getKey()).add(new BarEntry(averagePercentage, counter));
				}
			}
			
			//If atleast one of the entry meet the filter criteria, data would be added to displayAxisLabelList
			//If no data meets the filter criteria, do not add the class to be later displayed in axis
			if (isDataPresentForClass) {
				// The label is added only when a bar was added for this class, keeping labels
				// aligned with counter.
				displayAxisLabelList.add(examEntry.getKey());
				counter++;	
			}
		}
	}
	
	/**
	 * Method returns list of exam VO grouped based on filter criteria
	 * either by Terms or classes
	 * 
	 * @param context
	 * @return
	 */
	private Map<String, List<ExamVO>> populateExamDetails(Context context) {
		// The table is aliased "exam" because the PROFILE_ID condition and populateWhereClause
		// qualify their columns with that alias.
		String tableName = "EXAM " + "exam";
		Map<String, List<ExamVO>> examMap = new LinkedHashMap<String, List<ExamVO>>();
		SQLiteDatabase readableDatabase = DatabaseUtil.getReadableDatabase(context);
		Map<Object, SubjectVO> subjectDetailsMap = SubjectHelper.retrieveSubjectMap(context, true);

		// Form the select query
		StringBuilder selectQuery = new StringBuilder();
		List<String> whereArgs = new ArrayList<String>();

		selectQuery.append("exam");
		selectQuery.append(".");
		selectQuery.append("PROFILE_ID");
		selectQuery.append(" = ? ");
		// Rows are always restricted to the active profile; populateWhereClause appends the filter
		// conditions after this.
		whereArgs.add(EvreViaActivity.activeProfileId.toString());
		
		ExamHelper.populateWhereClause(context, selectQuery, whereArgs, examFilterVO, "exam");

		// Ordering by ATTENDED_ON, combined with the LinkedHashMap, places terms or classes on the
		// axis in the order of their earliest exam.
		Cursor cursor = readableDatabase.query(tableName, null, selectQuery.toString(), whereArgs.toArray(new String[whereArgs.size()]), null, null, "ATTENDED_ON");

		while (cursor.moveToNext()) {
			ExamVO examVO = new ExamVO();
			examVO.setExamId(cursor.getLong(cursor.getColumnIndexOrThrow("EXAM_ID")));
			examVO.setClassName(cursor.getString(cursor.getColumnIndexOrThrow("CLASS_NAME")));
			examVO.setTermName(cursor.getString(cursor.getColumnIndexOrThrow("TERM_NAME")));
			examVO.setMarkScored(cursor.getString(cursor.getColumnIndexOrThrow("MARK_SCORED")));
			examVO.setOutOfMarks(cursor.getString(cursor.getColumnIndexOrThrow("OUT_OF_MARK")));
			examVO.setMarkPercentage(cursor.getInt(cursor.getColumnIndexOrThrow("MARK_PERCENTAGE")));
			// Every SUBJECT_ID in the result must be present in subjectDetailsMap; a missing id
			// throws NullPointerException.
			examVO.setSubjectName(subjectDetailsMap.get(cursor.getLong(cursor.getColumnIndexOrThrow("SUBJECT_ID"))).getSubjectName());
			
			// Rows are grouped by term or by class name according to the filter, and each group
			// becomes one x-axis label.
			if (examFilterVO.isByTerms()) {
				if (!CommonUtil.isNotEmpty(examMap.get(examVO.getTermName()))) {
					examMap.put(examVO.getTermName(), new ArrayList<ExamVO>());
				}	
				examMap.get(examVO.getTermName()).add(examVO);
			} else {
				if (!CommonUtil.isNotEmpty(examMap.get(examVO.getClassName()))) {
					examMap.put(examVO.getClassName(), new ArrayList<ExamVO>());
				}	
				examMap.get(examVO.getClassName()).add(examVO);
			}
		}
		cursor.close();
		
		return examMap;
	}
	
	/**
	 * Save Progress Report to device to gallery
	 */
	private void saveProgressReportToDevice() {
		
		//Verify permission
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, only the explanation dialog is shown and no permission
            // request is made in this call.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            	ViewUtil.createPermissionExplanationDialog(getActivity(), getString(R.string.permission_progress_report_save)).show();
			} else {
                requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE);
            }
        } else {
        	
        	//At any points fit to screen
        	progressReportBarChart.fitScreen();
        	String progressReportFileName = ExamHelper.retrieveProgressReportFileName();
        	// The chart is reset to full zoom first so the whole chart is saved rather than the
        	// zoomed part, at JPEG quality 100.
        	boolean savedToGallery = progressReportBarChart.saveToGallery(progressReportFileName, 100);
        	if (savedToGallery) {
        		String saveSnackbarMsg = progressReportFileName + " " + getString(R.string.progress_report_save_chart_successful);
				ViewUtil.makeSnackbar(findViewForSnackbar(), saveSnackbarMsg).show();
			} else {
				ViewUtil.makeSnackbar(findViewForSnackbar(), getString(R.string.progress_report_save_chart_unsuccessful)).show();
			}
        }
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE:
                // grantResults can be empty if the request was interrupted; the save is retried
                // only on an explicit grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)  {
                	saveProgressReportToDevice();
                }
                break;
            default:
                break;
        }
    }
}
