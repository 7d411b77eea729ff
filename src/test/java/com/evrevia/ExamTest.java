/*
 * Robolectric tests for the Exams page and the add and edit exam form, driving them the way a user
 * would and checking the result in the views, in the SQLite rows and in the saved filter
 * preference. Each test first seeds a profile through TestSupport and may store a filter JSON with
 * saveFilter. It then calls openExamPage, which builds the home activity and keeps its controller
 * in the home field. openAddForm, card taps and snackbarOnReturn all go through that field, so
 * openExamPage has to run before them in every test. Dialog answers use the standard AlertDialog
 * button ids, button1 for yes and button2 for no.
 */
package com.evrevia;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrevia.activity.CreateExamActivity;
import com.evrevia.activity.EvreViaActivity;
import com.evrevia.activity.ExamFilterActivity;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.vo.ExamFilterVO;
import com.evrevia.fragment.ExamFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Exams page and the add / edit exam screen, reached from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * Controller of the home activity built by openExamPage. The later helpers read it to follow
     * started activities and to pause and resume the screen.
     */
    private ActivityController<EvreViaActivity> home;

    /**
     * Builds the home activity through create, start and resume, then fires the drawer's Exams
     * menu entry. idle(0) runs the queued fragment transaction so the Exams fragment can be found
     * by its tag.
     */
    private ExamFragment openExamPage() {
        home = Robolectric.buildActivity(EvreViaActivity.class).setup();
        NavigationView nav = home.get().findViewById(R.id.navigation_view);
        nav.getMenu().performIdentifierAction(R.id.nav_menu_exam, 0);
        TestSupport.idle(0);
        return (ExamFragment) home.get().getSupportFragmentManager().findFragmentByTag(AppConstants.EXAM_FRAME_TAG.getValue());
    }

    /** Taps the page's add button and opens the screen it asks for. */
    private CreateExamActivity openAddForm() {
        // The add button is found by position: it is the third child of the recycler view's parent
        // layout. Moving it in the page layout breaks this lookup.
        View list = openExamPage().getView().findViewById(R.id.exam_recycler_view);
        ((ViewGroup) list.getParent()).getChildAt(2).performClick();
        // The form opened here has been started from the home activity, so the home field must
        // already be set.
        return TestSupport.follow(home.get(), CreateExamActivity.class);
    }

    /**
     * Writes straight into the preference file and key that the Exams page reads its filter from.
     * commit() is synchronous, so the filter is stored before the page is built.
     */
    private static void saveFilter(String json) {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue(), 0)
                .edit().putString(AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue(), json).commit();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out.
     * Only positions the list has already bound can be used here.
     */
    private static View card(ExamFragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.exam_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the snackbar the home screen shows once it comes back to the front. */
    private String snackbarOnReturn() {
        // Pausing and then resuming makes the home screen run its resume path, and that path posts
        // the snackbar.
        home.pause().resume();
        // The home screen re-sets its layout on resume, and the fade on the detached old frame
        // never ends under Robolectric's auto-advancing frames: run the looper a task at a time.
        for (int i = 0; i < 500; i++) {
            TextView text = home.get().findViewById(R.id.snackbar_text);
            if (text != null) {
                return text.getText().toString();
            }
            // One queued main-looper task runs per pass. The method gives up and returns null if
            // no snackbar text view appears within 500 tasks.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return null;
    }

    /**
     * Runs a raw query with bound arguments. It moves to the first row so that callers can read
     * columns at once. On an empty result getCount is still valid, but reading a column is not.
     */
    private static Cursor query(String sql, String... args) {
        Cursor cursor = DatabaseUtil.getReadableDatabase(RuntimeEnvironment.getApplication()).rawQuery(sql, args);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * The saved filter keeps class IX, terms First and Second, subjects English and Physics, and a
     * mark range of 75 to 100 percent. Two sample exams pass it, and the first card is the one for
     * the First term.
     */
    @Test
    public void listIsNarrowedByTheSavedFilterWithBadgeToastAndFilterMenu() {
        TestSupport.addProfileWithSampleData("Ann");
        saveFilter("{\"classNames\":[\"IX\"],\"termNames\":[\"Second\",\"First\"],\"subjectNames\":[\"English\",\"Physics\"],"
                + "\"minMarkPercentage\":75,\"maxMarkPercentage\":100}");
        ExamFragment page = openExamPage();

        RecyclerView list = page.getView().findViewById(R.id.exam_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView mark = card(page, 0).findViewById(R.id.exam_list_mark);
        assertEquals("First", ((TextView) card(page, 0).findViewById(R.id.exam_list_term_name)).getText().toString());
        // The regex accepts the mark with or without a trailing ".0", so the test does not depend
        // on how the page formats whole numbers.
        assertTrue(mark.getText().toString().matches("80(\\.0)?/100(\\.0)?"));
        // Index 2 of the relative compound drawables is the end drawable, the badge drawn after
        // the mark text.
        assertEquals(R.drawable.rank2, shadowOf(mark.getCompoundDrawablesRelative()[2]).getCreatedFromResId());
        // Tapping the mark shows its percentage as a toast, for example 80 out of 100 gives
        // "Percentage: 80%".
        mark.performClick();
        assertEquals("Percentage: 80%", ShadowToast.getTextOfLatestToast());

        Toolbar toolbar = home.get().findViewById(R.id.app_toolbar);
        MenuItem filter = toolbar.getMenu().findItem(R.id.exam_filter_menu);
        // While a filter is saved, the toolbar's filter item shows the selected icon instead of
        // the plain one.
        assertEquals(R.drawable.ic_filter_selected, shadowOf(filter.getIcon()).getCreatedFromResId());
        shadowOf(home.get()).clickMenuItem(R.id.exam_filter_menu);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ExamFilterActivity.class.getName(), next.getComponent().getClassName());
        // The filter screen gets an extra telling it that the Exams page opened it.
        assertEquals(AppConstants.BUNDLE_VALUE_EXAM_FILTER_CALLED_FROM_EXAM_PAGE.getValue(),
                next.getStringExtra(AppConstants.BUNDLE_KEY_EXAM_FILTER_CALLED_FROM.getValue()));
    }

    /**
     * Fills every field of a new exam and saves it. It then checks the stored row and the snackbar
     * the home screen shows afterwards.
     */
    @Test
    public void addThroughTheBoundForm() {
        long profileId = TestSupport.addProfileWithSampleData("Ann");
        CreateExamActivity form = openAddForm();

        AutoCompleteTextView className = form.findViewById(R.id.actv_exam_class_name);
        // A threshold of 1 means the class suggestions drop down after one typed character. Item 1
        // of the adapter comes from the sample data.
        assertEquals(1, className.getThreshold());
        assertEquals("VIII", className.getAdapter().getItem(1));
        TestSupport.type(form, R.id.actv_exam_class_name, "XI");
        TestSupport.type(form, R.id.actv_exam_term_name, "Mid");
        Spinner subject = form.findViewById(R.id.spinner_exam_subject);
        // Position 7 of the subject spinner is the subject that the stored row later reads back as
        // English. idle(0) lets the selection listener run before more typing.
        subject.setSelection(7);
        TestSupport.idle(0);
        TestSupport.type(form, R.id.edit_text_exam_mark_scored, "45");
        TestSupport.type(form, R.id.edit_text_exam_out_of_mark, "50");

        View date = form.findViewById(R.id.edit_text_exam_date);
        // The date field reacts to a touch-down rather than a click, so a raw ACTION_DOWN event is
        // sent to open the picker.
        date.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's maximum date is no later than now, so future dates cannot be chosen.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        picker.updateDate(2019, Calendar.MARCH, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(0);
        // The field shows the date as dd-MMM-yyyy, so 5 March 2019 reads "05-Mar-2019".
        assertEquals("05-Mar-2019", ((TextView) date).getText().toString());

        form.findViewById(R.id.exam_save).performClick();
        TestSupport.idle(0);
        assertTrue(form.isFinishing());
        // The mark percentage is stored with the row: 45 out of 50 saves as 90. ATTENDED_ON holds
        // epoch milliseconds, and the test formats them back into the field's pattern.
        Cursor row = query("SELECT S.SUBJECT_NAME, E.MARK_SCORED, E.OUT_OF_MARK, E.MARK_PERCENTAGE, E.ATTENDED_ON FROM EXAM E JOIN SUBJECT S"
                + " ON E.SUBJECT_ID = S.SUBJECT_ID WHERE E.CLASS_NAME = 'XI' AND E.TERM_NAME = 'Mid' AND E.PROFILE_ID = ?", String.valueOf(profileId));
        assertEquals(1, row.getCount());
        assertEquals("English", row.getString(0));
        assertEquals(90, row.getInt(3));
        assertEquals("05-Mar-2019", new SimpleDateFormat("dd-MMM-yyyy").format(row.getLong(4)));
        assertEquals("Exam saved", snackbarOnReturn());
    }

    /**
     * Saving an empty form marks each required text field and shows the subject error label. Two
     * invalid mark pairs are then tried, and the form must stay open with no exam written.
     */
    @Test
    public void saveRejectsMissingAndImpossibleMarks() {
        TestSupport.addProfile("Bob", "School", true);
        CreateExamActivity form = openAddForm();
        form.findViewById(R.id.exam_save).performClick();
        for (int id : new int[]{R.id.text_layout_exam_class_name, R.id.text_layout_exam_term_name,
                R.id.text_layout_exam_mark_scored, R.id.text_layout_exam_out_of_mark, R.id.text_layout_exam_date}) {
            assertEquals("This field is required", TestSupport.error(form, id));
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.exam_error_label_subject).getVisibility());

        // 60 scored out of 50 is refused. The error goes on the out-of-mark field, and the
        // mark-scored field is left without one.
        TestSupport.type(form, R.id.edit_text_exam_mark_scored, "60");
        TestSupport.type(form, R.id.edit_text_exam_out_of_mark, "50");
        form.findViewById(R.id.exam_save).performClick();
        assertNull(TestSupport.error(form, R.id.text_layout_exam_mark_scored));
        assertEquals("Out of mark cannot be lower than the mark scored", TestSupport.error(form, R.id.text_layout_exam_out_of_mark));

        // 0 out of 0 passes the lower-than check but fails the greater-than-zero rule.
        TestSupport.type(form, R.id.edit_text_exam_mark_scored, "0");
        TestSupport.type(form, R.id.edit_text_exam_out_of_mark, "0");
        form.findViewById(R.id.exam_save).performClick();
        assertEquals("Out of mark must be greater than zero", TestSupport.error(form, R.id.text_layout_exam_out_of_mark));
        assertFalse(form.isFinishing());
        assertEquals(0, query("SELECT * FROM EXAM").getCount());
    }

    /**
     * Class IX, term First and subject English match a sample exam stored as 80 out of 100. Saving
     * must ask before replacing it.
     */
    @Test
    public void sameClassTermAndSubjectAsksBeforeOverwriting() {
        TestSupport.addProfileWithSampleData("Ann");
        CreateExamActivity form = openAddForm();
        TestSupport.type(form, R.id.actv_exam_class_name, "IX");
        TestSupport.type(form, R.id.actv_exam_term_name, "First");
        ((Spinner) form.findViewById(R.id.spinner_exam_subject)).setSelection(7);
        TestSupport.type(form, R.id.edit_text_exam_mark_scored, "45");
        TestSupport.type(form, R.id.edit_text_exam_out_of_mark, "50");
        TestSupport.type(form, R.id.edit_text_exam_date, "02-Aug-2016");
        TestSupport.idle(0);
        String sql = "SELECT E.MARK_PERCENTAGE FROM EXAM E JOIN SUBJECT S ON E.SUBJECT_ID = S.SUBJECT_ID"
                + " WHERE E.CLASS_NAME = 'IX' AND E.TERM_NAME = 'First' AND S.SUBJECT_NAME = 'English'";

        form.findViewById(R.id.exam_save).performClick();
        TestSupport.idle(0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        String message = ((TextView) prompt.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.matches("A mark of 80(\\.0)?/100(\\.0)? is already saved.*"));
        // Answering no leaves the form open and the stored 80 percent unchanged.
        prompt.findViewById(android.R.id.button2).performClick();
        assertFalse(form.isFinishing());
        assertEquals(80, query(sql).getInt(0));

        form.findViewById(R.id.exam_save).performClick();
        TestSupport.idle(0);
        // Answering yes replaces the existing row rather than adding one. There is still one
        // matching row, now at 90 percent (45 out of 50), and the table keeps the same 96 rows the
        // sample data left.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(form.isFinishing());
        Cursor rows = query(sql);
        assertEquals(1, rows.getCount());
        assertEquals(90, rows.getInt(0));
        assertEquals(96, query("SELECT * FROM EXAM").getCount());
    }

    /**
     * Edits the second card shown under a filter of classes IX and VIII, term First and subject
     * English. That card holds the IX, First, English exam dated 01-Aug-2016.
     */
    @Test
    public void editOpensPrefilledClearRestoresAndUpdateRenamesInTheFilter() {
        TestSupport.addProfileWithSampleData("Ann");
        saveFilter("{\"classNames\":[\"IX\",\"VIII\"],\"termNames\":[\"First\"],\"subjectNames\":[\"English\"]}");
        ExamFragment page = openExamPage();
        card(page, 1).findViewById(R.id.exam_list_edit_button).performClick();
        CreateExamActivity form = TestSupport.follow(home.get(), CreateExamActivity.class);

        assertEquals("IX", TestSupport.text(form, R.id.actv_exam_class_name));
        assertEquals("First", TestSupport.text(form, R.id.actv_exam_term_name));
        assertEquals("English", ((Spinner) form.findViewById(R.id.spinner_exam_subject)).getSelectedItem());
        assertEquals("01-Aug-2016", TestSupport.text(form, R.id.edit_text_exam_date));

        // Clear on an edit form restores the values the exam was opened with; it does not empty
        // the fields.
        TestSupport.type(form, R.id.actv_exam_class_name, "Q");
        form.findViewById(R.id.exam_clear).performClick();
        TestSupport.idle(0);
        assertEquals("IX", TestSupport.text(form, R.id.actv_exam_class_name));

        TestSupport.type(form, R.id.actv_exam_class_name, "XI");
        TestSupport.type(form, R.id.actv_exam_term_name, "Term 1");
        // Renaming class IX to XI and term First to Term 1 also rewrites the saved filter. IX is
        // replaced in place, so the list becomes XI then VIII, and the only term becomes Term 1.
        form.findViewById(R.id.exam_save).performClick();
        assertTrue(form.isFinishing());
        assertEquals(1, query("SELECT * FROM EXAM WHERE CLASS_NAME = 'XI' AND TERM_NAME = 'Term 1'").getCount());
        ExamFilterVO filter = SharedPreferenceHelper.readExamFilterVoFromSharedPreference(form, AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
        assertEquals(Arrays.asList("XI", "VIII"), filter.getClassNames());
        assertEquals(Arrays.asList("Term 1"), filter.getTermNames());
        assertEquals("Exam updated", snackbarOnReturn());
    }

    /**
     * Changing the opened exam's term to Second collides with another stored exam, and the
     * overwrite prompt appears. After answering no and choosing a free term instead, the save must
     * update the opened exam's own row.
     */
    @Test
    public void editAnsweredNoToOverwriteThenSavedUpdatesTheOpenedExam() {
        TestSupport.addProfileWithSampleData("Ann");
        saveFilter("{\"classNames\":[\"IX\"],\"termNames\":[\"First\"],\"subjectNames\":[\"English\"]}");
        card(openExamPage(), 0).findViewById(R.id.exam_list_edit_button).performClick();
        CreateExamActivity form = TestSupport.follow(home.get(), CreateExamActivity.class);
        // The EXAM_ID is read before any change, so that the row can be found again after its term
        // is renamed.
        long opened = query("SELECT E.EXAM_ID FROM EXAM E JOIN SUBJECT S ON E.SUBJECT_ID = S.SUBJECT_ID"
                + " WHERE E.CLASS_NAME = 'IX' AND E.TERM_NAME = 'First' AND S.SUBJECT_NAME = 'English'").getLong(0);

        TestSupport.type(form, R.id.actv_exam_term_name, "Second");
        form.findViewById(R.id.exam_save).performClick();
        TestSupport.idle(0);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        TestSupport.type(form, R.id.actv_exam_term_name, "Summer");
        // Summer matches no stored exam, so this save finishes without a second prompt.
        form.findViewById(R.id.exam_save).performClick();

        assertTrue(form.isFinishing());
        // The row count stays at the 96 of the sample data, which shows the edit updated a row and
        // did not insert one.
        assertEquals(96, query("SELECT * FROM EXAM").getCount());
        assertEquals("Summer", query("SELECT TERM_NAME FROM EXAM WHERE EXAM_ID = ?", String.valueOf(opened)).getString(0));
        assertEquals("Exam updated", snackbarOnReturn());
    }

    /**
     * Deleting the only exam the filter shows, after confirming, removes one of the 96 sample
     * rows. The empty list is then replaced by the no-data image.
     */
    @Test
    public void deleteAsksThenRemovesTheExamAndShowsNoDataImage() {
        TestSupport.addProfileWithSampleData("Ann");
        saveFilter("{\"classNames\":[\"IX\"],\"termNames\":[\"First\"],\"subjectNames\":[\"English\"]}");
        ExamFragment page = openExamPage();
        card(page, 0).findViewById(R.id.exam_list_delete_button).performClick();
        TestSupport.idle(0);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();

        assertEquals(95, query("SELECT * FROM EXAM").getCount());
        assertEquals("Exam deleted", TestSupport.snackbarText(home.get()));
        assertEquals(View.GONE, page.getView().findViewById(R.id.exam_recycler_view).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.image_view_exam_no_data).getVisibility());
    }
}
