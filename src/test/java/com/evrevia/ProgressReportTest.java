/*
 * Drives the home screen's progress-report chart, its mentor page and its save-chart action under
 * Robolectric, against profiles seeded through TestSupport. Each test writes rows straight into
 * the app database or stores an ExamFilterVO in shared preferences, then opens EvreViaActivity so
 * the chart is built from that state. The helpers turn chart data sets and mentor rows into
 * strings, so a whole result is checked with one assertion. A filter must be stored before the
 * home screen that should use it is created. The save tests drive the permission and write paths
 * through the shadow content resolver and the shadow permission state.
 */
package com.evrevia;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.evrevia.activity.EvreViaActivity;
import com.evrevia.activity.ExamFilterActivity;
import com.evrevia.activity.MentorActivity;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.ColorUtil;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.vo.ExamFilterVO;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressReportTest {

    /**
     * The only permission the save-chart tests request, grant or mark as needing a rationale.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** The home screen on its first page, the progress report. */
    private static EvreViaActivity openHome() {
        // setup() takes the activity through create, start and resume, and the TestSupport.idle
        // call follows it before any caller reads the chart or the toolbar menu.
        EvreViaActivity home = Robolectric.buildActivity(EvreViaActivity.class).setup().get();
        TestSupport.idle(0);
        return home;
    }

    /** Stores a filter for the sample profile, as the filter page does, and opens the home screen. */
    private static EvreViaActivity openHomeWithFilter(boolean byTerms, Integer min, Integer max, List<String> terms) {
        // The screen opened here is not returned; the one opened after the filter is stored is the
        // screen under test.
        openHome();
        // With byTerms false the x axis lists class names, as
        // classWiseChartKeepsAveragesInMarkRange shows; null bounds or terms are passed to the
        // setters unchanged.
        ExamFilterVO filter = new ExamFilterVO(RuntimeEnvironment.getApplication(), byTerms);
        filter.setMinMarkPercentage(min);
        filter.setMaxMarkPercentage(max);
        filter.setTermNames(terms);
        // Stored under BUNDLE_KEY_EXAM_FILTER_VO, so the home screen opened next starts with this
        // filter instead of the default term view.
        SharedPreferenceHelper.writeExamFilterVoSharedPreference(RuntimeEnvironment.getApplication(), filter,
                AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
        return openHome();
    }

    private static BarData chartData(EvreViaActivity home) {
        return ((BarChart) home.findViewById(R.id.bar_chart_progress_report)).getData();
    }

    private static Menu menu(EvreViaActivity home) {
        return ((Toolbar) home.findViewById(R.id.app_toolbar)).getMenu();
    }

    /**
     * Renders a set as its label, then one xIndex:value pair per entry, giving "English 0:89 1:80
     * 2:94" for three bars; the int cast drops fractions, so 89.7 would print as 89.
     */
    private static String values(IBarDataSet set) {
        StringBuilder text = new StringBuilder(set.getLabel());
        for (int i = 0; i < set.getEntryCount(); i++) {
            text.append(' ').append(set.getEntryForIndex(i).getXIndex()).append(':').append((int) set.getEntryForIndex(i).getVal());
        }
        return text.toString();
    }

    private static MentorActivity openMentor(EvreViaActivity home) {
        // performIdentifierAction must report that the mentor item was handled; follow then
        // returns the MentorActivity that the home screen asked to start.
        assertTrue(menu(home).performIdentifierAction(R.id.progress_report_mentor_menu, 0));
        return TestSupport.follow(home, MentorActivity.class);
    }

    private static String rows(MentorActivity mentor) {
        RecyclerView list = mentor.findViewById(R.id.mentor_recycler_view);
        // Measuring and laying out in a 1000 by 2000 box makes the list create child rows. Only
        // rows that fit in that box are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StringBuilder text = new StringBuilder();
        // Each row becomes "name total percentage startIcon endIcon", such as "IX 271.0/300.0 90%
        // ic_menu_down rank1". A missing start icon prints as "-". Icons print as resource entry
        // names. Index 2 of the relative drawables is the end icon, and every row is expected to
        // have one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView percentage = row.findViewById(R.id.mentor_feedback_percentage_mark);
            Drawable[] icons = percentage.getCompoundDrawablesRelative();
            text.append(((TextView) row.findViewById(R.id.mentor_feedback_label_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.mentor_feedback_total_mark)).getText()).append(' ')
                    .append(percentage.getText()).append(' ')
                    .append(icons[0] == null ? "-" : mentor.getResources().getResourceEntryName(shadowOf(icons[0]).getCreatedFromResId())).append(' ')
                    .append(mentor.getResources().getResourceEntryName(shadowOf(icons[2]).getCreatedFromResId())).append('\n');
        }
        return text.toString();
    }

    private static String level(MentorActivity mentor, String tag) {
        // Returns the text of the view carrying the tag, or null when that view is not VISIBLE, so
        // assertNull means hidden rather than absent; an unknown tag gives a null view and the
        // call throws.
        TextView view = mentor.findViewById(R.id.activity_mentor).findViewWithTag(tag);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** On a German device, where the sample data's English month names are not the default ones. */
    @Test
    @Config(qualifiers = "de")
    public void sampleDataSeedsSubjectsAndExams() {
        // The assertions below expect 34 subjects and 96 exams for the sample profile.
        long id = TestSupport.addProfileWithSampleData("Anu");
        SQLiteDatabase db = DatabaseUtil.getReadableDatabase(RuntimeEnvironment.getApplication());
        String[] args = {String.valueOf(id)};
        assertEquals(34, DatabaseUtils.queryNumEntries(db, "SUBJECT", "PROFILE_ID = ?", args));
        assertEquals(96, DatabaseUtils.queryNumEntries(db, "EXAM", "PROFILE_ID = ?", args));
        // Ordering the distinct classes by ATTENDED_ON checks that the seeded dates follow class
        // order VII to X even under the German qualifier.
        assertEquals("VII,VIII,IX,X", DatabaseUtils.stringForQuery(db,
                "SELECT GROUP_CONCAT(CLASS_NAME) FROM (SELECT DISTINCT CLASS_NAME FROM EXAM WHERE PROFILE_ID = ? ORDER BY ATTENDED_ON)", args));
        // All eight Final exams of class X must have a percentage equal to the raw mark, matching
        // the 800-mark total for the Final term that the mentor test expects.
        assertEquals(8, DatabaseUtils.queryNumEntries(db, "EXAM", "PROFILE_ID = ? AND MARK_PERCENTAGE = MARK_SCORED AND CLASS_NAME = 'X' AND TERM_NAME = 'Final'", args));
    }

    @Test
    public void defaultChartShowsTermsOfLatestClassPerSubject() {
        TestSupport.addProfileWithSampleData("Anu");
        // As on a fast device, where the sample rows are all inserted within one millisecond
        DatabaseUtil.getWritableDatabase(RuntimeEnvironment.getApplication()).execSQL("UPDATE EXAM SET CREATED_ON = 0");
        EvreViaActivity home = openHome();

        BarChart chart = home.findViewById(R.id.bar_chart_progress_report);
        BarData data = chart.getData();
        // With no stored filter the x axis is the terms of the latest class, and there is one data
        // set per subject of that class: eight here.
        assertEquals(Arrays.asList("First", "Second", "Final"), data.getXVals());
        assertEquals(8, data.getDataSets().size());
        assertEquals("English 0:89 1:80 2:94", values(data.getDataSets().get(0)));
        assertEquals("IT 0:87 1:89 2:100", values(data.getDataSets().get(7)));
        // Data set i takes colour i of ColorUtil.appBarDataSetColors, in set order.
        for (int i = 0; i < 8; i++) {
            assertEquals(Color.parseColor(ColorUtil.appBarDataSetColors[i]), data.getDataSets().get(i).getColor());
        }
        // The left axis tops out at 100 and its labels truncate, so 87.9 reads "87%".
        assertEquals(100f, chart.getAxisLeft().getAxisMaxValue(), 0f);
        assertEquals("87%", chart.getAxisLeft().getFormattedLabel(87.9f));
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.image_view_exam_progress_report_no_data).getVisibility());
        assertTrue(menu(home).findItem(R.id.progress_report_mentor_menu).isVisible());
        assertTrue(menu(home).findItem(R.id.progress_report_save_chart_menu).isVisible());

        // The filter item is expected to start ExamFilterActivity, which follow looks up.
        assertTrue(menu(home).performIdentifierAction(R.id.progress_report_filter_menu, 0));
        TestSupport.follow(home, ExamFilterActivity.class);
    }

    @Test
    public void classWiseChartKeepsAveragesInMarkRange() {
        TestSupport.addProfileWithSampleData("Anu");
        // Class-wise mode with a 90 to 92 range keeps, per class, only subjects whose average
        // falls inside it.
        EvreViaActivity home = openHomeWithFilter(false, 90, 92, null);

        BarData data = chartData(home);
        // VII has no subject averaging 90 to 92, so the axis starts at VIII
        assertEquals(Arrays.asList("VIII", "IX", "X"), data.getXVals());
        List<String> sets = new ArrayList<>();
        for (IBarDataSet set : data.getDataSets()) {
            sets.add(values(set));
        }
        // Entries keep their class index: History only at VIII (0), IT at IX (1) and X (2),
        // Chemistry only at X, so a class with no qualifying average for a subject simply has no
        // entry.
        assertEquals(Arrays.asList("History 0:92", "IT 1:90 2:92", "Chemistry 2:90"), sets);
        Drawable filterIcon = menu(home).findItem(R.id.progress_report_filter_menu).getIcon();
        // Any stored filter switches the toolbar icon to ic_filter_selected.
        assertEquals(R.drawable.ic_filter_selected, shadowOf(filterIcon).getCreatedFromResId());

        // The mentor sums, per class, only the subjects whose average is in the range
        assertEquals("VIII 275.0/300.0 92% - rank1\n"
                + "IX 271.0/300.0 90% ic_menu_down rank1\n"
                + "X 545.0/600.0 91% ic_menu_up rank1\n", rows(openMentor(home)));
    }

    @Test
    public void colorsStartAgainAfterTheThirtiethSubject() {
        long id = TestSupport.addProfileWithSampleData("Anu");
        // Adds one class XI First exam at 50% for each one-letter subject from A to W, which is at
        // most 23 subjects. Together with the eight subjects that already have exams, this yields
        // the 31 data sets expected below.
        DatabaseUtil.getWritableDatabase(RuntimeEnvironment.getApplication()).execSQL("INSERT INTO EXAM (SUBJECT_ID, PROFILE_ID,"
                + " CLASS_NAME, TERM_NAME, MARK_SCORED, OUT_OF_MARK, ATTENDED_ON, MARK_PERCENTAGE, CREATED_ON, UPDATED_ON)"
                + " SELECT SUBJECT_ID, PROFILE_ID, 'XI', 'First', 50, 100, 0, 50, 0, 0 FROM SUBJECT WHERE PROFILE_ID = ?"
                + " AND SUBJECT_NAME BETWEEN 'A' AND 'W' AND LENGTH(SUBJECT_NAME) = 1", new Object[]{id});
        List<IBarDataSet> sets = chartData(openHomeWithFilter(false, null, null, null)).getDataSets();

        assertEquals(31, sets.size());
        // The 31st set, index 30, wraps back to colour 0, as a 30-colour cycle would.
        assertEquals(Color.parseColor(ColorUtil.appBarDataSetColors[0]), sets.get(30).getColor());
    }

    @Test
    public void noExamsShowsNoDataImageWithoutMentorOrSave() {
        // A profile with no exams leaves the chart empty, which hides the chart and the mentor and
        // save items.
        TestSupport.addProfile("Anu", "Institute", true);
        EvreViaActivity home = openHome();

        assertEquals(View.GONE, home.findViewById(R.id.bar_chart_progress_report).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_view_exam_progress_report_no_data).getVisibility());
        assertFalse(menu(home).findItem(R.id.progress_report_mentor_menu).isVisible());
        assertFalse(menu(home).findItem(R.id.progress_report_save_chart_menu).isVisible());
    }

    @Test
    public void mentorSummarisesTermsAndShowsAboveParLevels() {
        TestSupport.addProfileWithSampleData("Anu");
        // Without a filter the mentor compares the terms of the latest class, X.
        MentorActivity mentor = openMentor(openHome());

        assertEquals("Marks by term in class X", ((TextView) mentor.findViewById(R.id.mentor_summary_heading)).getText().toString());
        // The Final term has 733 of 800 marks, which is 91.6 and shows as 92%, with an up arrow
        // after Second's 75%. The rank icons order the three terms by percentage.
        assertEquals("First 675.0/800.0 84% - rank2\n"
                + "Second 601.0/800.0 75% ic_menu_down rank3\n"
                + "Final 733.0/800.0 92% ic_menu_up rank1\n", rows(mentor));
        // Only levels holding at least one subject are visible; level 2 has none here, so level
        // returns null.
        assertEquals("IT", level(mentor, "LEVEL1_SUB"));
        assertEquals("English, Chemistry, Mathematics, Physics, Biology, History, Malayalam", level(mentor, "LEVEL3_SUB"));
        assertNull(level(mentor, "LEVEL2_SUB"));
        assertEquals(View.VISIBLE, mentor.findViewById(R.id.mentor_above_par_container).getVisibility());
        assertEquals(View.GONE, mentor.findViewById(R.id.mentor_below_par_container).getVisibility());
    }

    @Test
    public void mentorShowsBelowParLevelsByClassWithFavourites() {
        long id = TestSupport.addProfileWithSampleData("Anu");
        ContentValues favourite = new ContentValues();
        favourite.put("IS_FAVOURITE", AppConstants.YES.getValue());
        // Marking Malayalam as a favourite is what adds the "(Fav)" suffix checked below.
        DatabaseUtil.getWritableDatabase(RuntimeEnvironment.getApplication()).update("SUBJECT", favourite,
                "PROFILE_ID = ? AND SUBJECT_NAME = ?", new String[]{String.valueOf(id), "Malayalam"});
        MentorActivity mentor = openMentor(openHomeWithFilter(false, null, null, null));

        assertEquals("Average marks by class", ((TextView) mentor.findViewById(R.id.mentor_summary_heading)).getText().toString());
        // Unfiltered class-wise mode sums every exam per class. Eight subjects and three terms
        // give 2400 marks per class. VII has 2041 of them, which is 85.0 and shows as 85%. IX has
        // 1982 (82.6), which shows as 83% with a down arrow.
        assertEquals("VII 2041.0/2400.0 85% - rank2\n"
                + "VIII 2095.0/2400.0 87% ic_menu_up rank2\n"
                + "IX 1982.0/2400.0 83% ic_menu_down rank2\n"
                + "X 2009.0/2400.0 84% ic_menu_up rank2\n", rows(mentor));
        assertEquals("English", level(mentor, "LEVEL1_SUB"));
        assertEquals("Chemistry, Biology", level(mentor, "LEVEL3_SUB"));
        assertEquals("Mathematics, Physics, History, IT", level(mentor, "LEVEL4_SUB"));
        assertEquals("Malayalam (Fav)", level(mentor, "LEVEL5_SUB"));
        assertEquals("\u2022 Needs more work. In the subjects below, your marks fell in most exams.", level(mentor, "LEVEL5_DESC"));
        assertEquals(View.VISIBLE, mentor.findViewById(R.id.mentor_below_par_container).getVisibility());
    }

    @Test
    public void mentorWithOneExamPerSubjectShowsDefaultNote() {
        TestSupport.addProfileWithSampleData("Anu");
        // Keeping only the First term leaves a single exam per subject in each class, so no
        // subject lands in an above-par or below-par level and the default note is shown.
        MentorActivity mentor = openMentor(openHomeWithFilter(true, null, null, Collections.singletonList("First")));

        assertEquals(View.GONE, mentor.findViewById(R.id.mentor_above_par_container).getVisibility());
        assertEquals(View.GONE, mentor.findViewById(R.id.mentor_below_par_container).getVisibility());
        assertEquals(mentor.getString(R.string.comparison_note_default_section),
                ((TextView) mentor.findViewById(R.id.mentor_note_section)).getText().toString());
    }

    @Test
    public void saveChartAsksPermissionThenSavesNamedImage() {
        TestSupport.addProfileWithSampleData("Anu");
        EvreViaActivity home = openHome();
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // Writes to the image with id 1 under EXTERNAL_CONTENT_URI go into this buffer, so the
        // saved JPEG bytes can be checked.
        shadowOf(home.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), image);

        // Without the storage permission the first tap only requests it; no image row is inserted
        // yet.
        menu(home).performIdentifierAction(R.id.progress_report_save_chart_menu, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Collections.singletonList(STORAGE), Arrays.asList(request.requestedPermissions));
        assertTrue(shadowOf(home.getContentResolver()).getInsertStatements().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Replaying a granted result runs the save. The display name is "Report_" and the profile
        // name, then numeric groups of two, two, four, two, two and two digits, then ".jpg".
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        String fileName = shadowOf(home.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        assertTrue(fileName, fileName.matches("Report_Anu_\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.jpg"));
        assertTrue(image.size() > 0);
        assertEquals(fileName + " saved to the gallery", TestSupport.snackbarText(home));
    }

    @Test
    public void saveChartFailureAndRationaleShowMessages() {
        TestSupport.addProfileWithSampleData("Anu");
        EvreViaActivity home = openHome();
        // When a rationale is due, the tap shows a dialog instead of requesting the permission.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        menu(home).performIdentifierAction(R.id.progress_report_save_chart_menu, 0);
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A stream that throws on every write makes the save fail even though the permission is
        // now granted, and the app answers with its failure snackbar.
        shadowOf(home.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"),
                new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("disk full");
                    }
                });
        menu(home).performIdentifierAction(R.id.progress_report_save_chart_menu, 0);
        assertEquals("Could not save the chart", TestSupport.snackbarText(home));
    }
}
