/*
 * Robolectric tests that drive the exam filter from the progress report and the exam page. Each
 * test starts with a profile that has sample data, and opens ExamFilterActivity from a toolbar
 * menu item. Class, term and subject rows lead to FilterCheckBoxActivity, whose started intent is
 * caught and built here. The seek bars are moved with synthetic touches. Apply is then checked by
 * building a fresh home screen and reading the page fragment's exam field by reflection, with
 * counts taken from the sample data.
 */
package com.evrevia;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrevia.activity.EvreViaActivity;
import com.evrevia.activity.ExamFilterActivity;
import com.evrevia.activity.FilterCheckBoxActivity;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.view.EvreViaRangeSeekBar;
import com.evrevia.common.vo.ExamVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam filter and its check box pages, opened from the progress report and the exam page. */
@RunWith(RobolectricTestRunner.class)
public class ExamFilterTest {
    /**
     * showPage replaces this controller, so any home.get() taken before the call refers to the old
     * screen.
     */
    private ActivityController<EvreViaActivity> home;

    @Before
    public void addProfile() {
        // Runs before each test: the profile "Asha" gets sample data, and the home screen opens at
        // the progress report.
        TestSupport.addProfileWithSampleData("Asha");
        showPage(0);
    }

    /**
     * Opens the home screen at the progress report or, given its drawer item, another page. A fresh
     * home stands for the return to it: under Robolectric the rebuild on resume would leave the
     * old page's exit animation in a detached frame running forever.
     */
    private void showPage(int navigationItem) {
        // setup() takes the activity through create, start and resume.
        home = Robolectric.buildActivity(EvreViaActivity.class).setup();
        TestSupport.idle(0);
        if (navigationItem != 0) {
            NavigationView navigation = home.get().findViewById(R.id.navigation_view);
            // This runs the drawer item's action as a tap on it would.
            navigation.getMenu().performIdentifierAction(navigationItem, 0);
            TestSupport.idle(0);
        }
    }

    @Test
    public void termWiseClassAndMarkRangeNarrowTheProgressReport() {
        ActivityController<ExamFilterActivity> filter = open(home.get(), ExamFilterActivity.class, R.id.progress_report_filter_menu);
        ExamFilterActivity screen = filter.get();
        // On the progress report the term-wise mode is checked first, and the mode radio group is
        // shown.
        assertTrue(((RadioButton) screen.findViewById(R.id.filter_progress_report_radio_term)).isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.filter_progress_report_radio_group).getVisibility());
        Spinner classes = screen.findViewById(R.id.spinner_filter_term_progress_report_class);
        List<Object> classNames = new ArrayList<>();
        for (int i = 0; i < classes.getCount(); i++) {
            classNames.add(classes.getItemAtPosition(i));
        }
        assertEquals(Arrays.asList("VII", "VIII", "IX", "X"), classNames);
        // Position 2 of the list checked above is "IX".
        classes.setSelection(2);
        TestSupport.idle(0);
        // The minimum thumb moves from 0 to 0.8, which reads as 80, while the maximum stays at
        // 100.
        drag(screen.findViewById(R.id.seekbar_filter_term_progress_report_mark), 0f, 0.8f);
        assertEquals("Minimum mark (%): 80", TestSupport.text(screen, R.id.textview_filter_term_progress_report_min_mark));
        assertEquals("Maximum mark (%): 100", TestSupport.text(screen, R.id.textview_filter_term_progress_report_max_mark));
        click(screen, "Apply");
        assertTrue(screen.isFinishing());

        // For the term-wise filter, examMap is keyed by term name in this order.
        Map<String, List<ExamVO>> chart = returnHome(0, "examMap");
        assertEquals(Arrays.asList("First", "Second", "Final"), new ArrayList<>(chart.keySet()));
        int count = 0;
        for (List<ExamVO> term : chart.values()) {
            for (ExamVO exam : term) {
                assertEquals("IX", exam.getClassName());
                assertTrue(exam.getMarkPercentage() >= 80);
                count++;
            }
        }
        // The sample data is expected to hold 18 exams for class IX at 80% or more.
        assertEquals(18, count);

        // Opened again, the screen shows the applied choice.
        screen = open(home.get(), ExamFilterActivity.class, R.id.progress_report_filter_menu).get();
        assertEquals("IX", ((Spinner) screen.findViewById(R.id.spinner_filter_term_progress_report_class)).getSelectedItem());
        assertEquals("Minimum mark (%): 80", TestSupport.text(screen, R.id.textview_filter_term_progress_report_min_mark));
    }

    @Test
    public void classWiseCheckBoxSelectionNarrowsTheProgressReport() {
        ActivityController<ExamFilterActivity> filter = open(home.get(), ExamFilterActivity.class, R.id.progress_report_filter_menu);
        ExamFilterActivity screen = filter.get();
        // In class-wise mode the term spinner is no longer in the view tree.
        screen.findViewById(R.id.filter_progress_report_radio_class).performClick();
        TestSupport.idle(0);
        assertNull(screen.findViewById(R.id.spinner_filter_term_progress_report_class));
        // The maximum thumb moves from 1 to 0.9.
        drag(screen.findViewById(R.id.seekbar_filter_class_progress_report_mark), 1f, 0.9f);
        assertEquals("Maximum average (%): 90", TestSupport.text(screen, R.id.textview_filter_class_progress_report_max_mark));
        TextView classLine = screen.findViewById(R.id.textview_filter_class_progress_report_class_sub);
        assertEquals("Select classes", classLine.getText().toString());

        ((View) classLine.getParent()).performClick();
        FilterCheckBoxActivity boxes = open(screen, FilterCheckBoxActivity.class, 0).get();
        assertEquals("Select classes", boxes.getSupportActionBar().getTitle().toString());
        // One row is ticked through its box and the other through its name, so both tap targets
        // are exercised.
        row(boxes, "VIII").findViewById(R.id.filter_check_box).performClick();
        row(boxes, "X").findViewById(R.id.filter_check_box_name).performClick();
        // Ticking rows does not change their order.
        assertEquals(Arrays.asList("VII", "VIII", "IX", "X"), rowNames(boxes));
        click(boxes, "Select");
        assertTrue(boxes.isFinishing());

        // Pausing and resuming the filter screen stands in for the return from the check box page,
        // so the new choice appears.
        filter.pause().resume();
        screen = filter.get();
        classLine = screen.findViewById(R.id.textview_filter_class_progress_report_class_sub);
        assertEquals("VIII,X", classLine.getText().toString());
        assertEquals(ContextCompat.getColor(screen, R.color.filter_selected_values), classLine.getCurrentTextColor());
        assertEquals("Maximum average (%): 90", TestSupport.text(screen, R.id.textview_filter_class_progress_report_max_mark));
        click(screen, "Apply");

        Map<String, List<ExamVO>> chart = returnHome(0, "examMap");
        // In class-wise mode the chart is keyed by class name.
        assertEquals(Arrays.asList("VIII", "X"), new ArrayList<>(chart.keySet()));
        // The test expects 48 exams in VIII and X with averages capped at 90.
        assertEquals(48, countAll(chart.values()));
    }

    @Test
    public void clearOnTheExamPageDropsTheAppliedSubjects() {
        showPage(R.id.nav_menu_exam);

        ActivityController<ExamFilterActivity> filter = open(home.get(), ExamFilterActivity.class, R.id.exam_filter_menu);
        ExamFilterActivity screen = filter.get();
        // From the exam page the mode choice is hidden, and the class-wise fields are shown.
        assertEquals(View.GONE, screen.findViewById(R.id.filter_progress_report_radio_group).getVisibility());
        assertEquals("Minimum mark (%): 0", TestSupport.text(screen, R.id.textview_filter_class_progress_report_min_mark));
        ((View) screen.findViewById(R.id.textview_filter_class_progress_report_subject_sub).getParent()).performClick();
        FilterCheckBoxActivity boxes = open(screen, FilterCheckBoxActivity.class, 0).get();
        // The sample data offers 34 subjects.
        assertEquals(34, ((RecyclerView) boxes.findViewById(R.id.filter_check_box_recycler_view)).getAdapter().getItemCount());
        row(boxes, "Biology").findViewById(R.id.filter_check_box).performClick();
        click(boxes, "Select");
        filter.pause().resume();
        click(filter.get(), "Apply");

        List<ExamVO> exams = returnHome(R.id.nav_menu_exam, "examVOs");
        assertEquals(12, exams.size());
        for (ExamVO exam : exams) {
            assertEquals("Biology", exam.getSubjectName());
        }
        // Once a filter is applied, the toolbar shows the selected filter icon.
        assertFilterIcon(R.id.exam_filter_menu, R.drawable.ic_filter_selected);

        screen = open(home.get(), ExamFilterActivity.class, R.id.exam_filter_menu).get();
        assertEquals("Biology", TestSupport.text(screen, R.id.textview_filter_class_progress_report_subject_sub));
        // Clear empties the subject choice and leaves class-wise mode checked.
        click(screen, "Clear");
        assertEquals("Select subjects", TestSupport.text(screen, R.id.textview_filter_class_progress_report_subject_sub));
        assertTrue(((RadioButton) screen.findViewById(R.id.filter_progress_report_radio_class)).isChecked());
        click(screen, "Apply");

        // With the filter cleared, all 96 sample exams are listed again.
        assertEquals(96, ((List<?>) returnHome(R.id.nav_menu_exam, "examVOs")).size());
        assertFilterIcon(R.id.exam_filter_menu, R.drawable.ic_filter_unselected);
    }

    @Test
    public void aSubjectDeletedAfterApplyingIsLeftOutOfTheFilter() {
        showPage(R.id.nav_menu_exam);
        ActivityController<ExamFilterActivity> filter = open(home.get(), ExamFilterActivity.class, R.id.exam_filter_menu);
        ((View) filter.get().findViewById(R.id.textview_filter_class_progress_report_subject_sub).getParent()).performClick();
        FilterCheckBoxActivity boxes = open(filter.get(), FilterCheckBoxActivity.class, 0).get();
        row(boxes, "Biology").findViewById(R.id.filter_check_box).performClick();
        row(boxes, "A").findViewById(R.id.filter_check_box).performClick();
        click(boxes, "Select");
        filter.pause().resume();
        TestSupport.idle(0);
        drag(filter.get().findViewById(R.id.seekbar_filter_class_progress_report_mark), 0f, 0.8f);
        assertEquals("Minimum mark (%): 80", TestSupport.text(filter.get(), R.id.textview_filter_class_progress_report_min_mark));
        click(filter.get(), "Apply");
        // Subject A is deleted after Apply. The rebuilt page shows only the Biology exams at 80%
        // or more, 7 of them.
        DatabaseUtil.getWritableDatabase(boxes).delete("SUBJECT", "SUBJECT_NAME = ?", new String[]{"A"});

        List<ExamVO> exams = returnHome(R.id.nav_menu_exam, "examVOs");
        assertEquals(7, exams.size());
        for (ExamVO exam : exams) {
            assertEquals("Biology", exam.getSubjectName());
            assertTrue(exam.getMarkPercentage() >= 80);
        }
    }

    @Test
    public void resetOnACheckBoxPageClearsOnlyThatList() {
        ActivityController<ExamFilterActivity> filter = open(home.get(), ExamFilterActivity.class, R.id.progress_report_filter_menu);
        // Each entry holds the names to tick on the page opened from the line at the same index of
        // lines.
        String[][] choices = {{"First", "Second"}, {"Biology"}};
        int[] lines = {R.id.textview_filter_term_progress_report_term_sub, R.id.textview_filter_term_progress_report_subject_sub};
        for (int i = 0; i < lines.length; i++) {
            ((View) filter.get().findViewById(lines[i]).getParent()).performClick();
            FilterCheckBoxActivity boxes = open(filter.get(), FilterCheckBoxActivity.class, 0).get();
            for (String name : choices[i]) {
                row(boxes, name).findViewById(R.id.filter_check_box_name).performClick();
            }
            click(boxes, "Select");
            filter.pause().resume();
        }
        assertEquals("First,Second", TestSupport.text(filter.get(), R.id.textview_filter_term_progress_report_term_sub));
        assertEquals("Biology", TestSupport.text(filter.get(), R.id.textview_filter_term_progress_report_subject_sub));

        ((View) filter.get().findViewById(R.id.textview_filter_term_progress_report_term_sub).getParent()).performClick();
        FilterCheckBoxActivity boxes = open(filter.get(), FilterCheckBoxActivity.class, 0).get();
        assertTrue(((CheckBox) row(boxes, "First").findViewById(R.id.filter_check_box)).isChecked());
        // Reset unticks only this page's boxes. Afterwards the term line shows its placeholder
        // again, while the subject line keeps Biology.
        click(boxes, "Reset");
        assertFalse(((CheckBox) row(boxes, "First").findViewById(R.id.filter_check_box)).isChecked());
        click(boxes, "Select");
        filter.pause().resume();
        assertEquals("Select terms", TestSupport.text(filter.get(), R.id.textview_filter_term_progress_report_term_sub));
        assertEquals("Biology", TestSupport.text(filter.get(), R.id.textview_filter_term_progress_report_subject_sub));
    }

    /** Taps the menu item (0: none, the page was already asked for) and starts the page asked for. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> page, int menuId) {
        // Menu id 0 means the caller has already triggered the start, for example by tapping a
        // row.
        if (menuId != 0) {
            shadowOf(from).clickMenuItem(menuId);
        }
        // This takes the intent that the tap started, and the assertion checks that it targets the
        // expected page.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // The page is built from the caught intent, so its extras reach the new screen.
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        TestSupport.idle(0);
        return controller;
    }

    /** Back on the home screen at the given page: a field of that page. */
    private <T> T returnHome(int navigationItem, String field) {
        // The cast to T is unchecked, so a field of another type fails at the caller's assignment.
        showPage(navigationItem);
        Fragment page = home.get().getSupportFragmentManager().findFragmentById(R.id.app_frame);
        return ReflectionHelpers.getField(page, field);
    }

    private void assertFilterIcon(int itemId, int drawableId) {
        Toolbar toolbar = home.get().findViewById(R.id.app_toolbar);
        // The menu icon is identified by the resource id its drawable was created from.
        assertEquals(drawableId, shadowOf(toolbar.getMenu().findItem(itemId).getIcon()).getCreatedFromResId());
    }

    /** Drags a thumb of the bar from one fraction of its track to another. */
    private static void drag(EvreViaRangeSeekBar<?> bar, float from, float to) {
        // This mirrors the bar's 10 dp thumb inset and assumes no padding. At density 1 and width
        // 320 the track is 300, so the fraction 0.8 lands at x = 10 + 240 = 250.
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        float track = bar.getWidth() - 2 * radius;
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at from picks the nearest thumb, and ACTION_UP at to both moves that thumb
        // and ends the drag, so no move events are needed.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, radius + from * track, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, radius + to * track, bar.getHeight() / 2f, 0));
    }

    private static void click(Activity activity, String label) {
        // This taps the first shown button with that label, then lets posted work run.
        find(activity, Button.class, label).performClick();
        TestSupport.idle(0);
    }

    private static View row(FilterCheckBoxActivity boxes, String name) {
        // A row is the parent of the text view that shows its name.
        return (View) find(boxes, TextView.class, name).getParent();
    }

    private static List<String> rowNames(FilterCheckBoxActivity boxes) {
        RecyclerView list = boxes.findViewById(R.id.filter_check_box_recycler_view);
        List<String> names = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, so the list holds the rows on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.filter_check_box_name)).getText().toString());
        }
        return names;
    }

    private static int countAll(Collection<List<ExamVO>> groups) {
        int count = 0;
        for (List<ExamVO> group : groups) {
            count += group.size();
        }
        return count;
    }

    /** The shown view of the given type with the given text. */
    private static <V extends TextView> V find(Activity activity, Class<V> type, String text) {
        // A breadth-first walk from the decor view. It returns the first shown match in that order
        // and throws AssertionError when none is found.
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (type.isInstance(view) && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " \"" + text + "\"");
    }
}
