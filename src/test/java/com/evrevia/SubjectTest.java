/*
 * Exercises the Subjects page of EvreViaActivity under Robolectric: listing, adding and renaming
 * through the subject dialog, toggling favourites, and deleting in action mode. Each test gets a
 * fresh profile from @Before, inserts rows straight into SUBJECT and EXAM for it, then opens the
 * page through the drawer so the fragment loads that data. The helpers lay out the list before
 * reading cards, fill the dialog's field by tag and press its positive button, and count table
 * rows to check what the app wrote.
 */
package com.evrevia;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrevia.activity.EvreViaActivity;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.vo.ExamFilterVO;
import com.evrevia.fragment.SubjectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Subjects page, reached from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    private long profileId;
    private EvreViaActivity activity;
    private SubjectFragment fragment;

    @Before
    public void createProfile() {
        profileId = TestSupport.addProfile("Asha", "School", true);
    }

    /**
     * Returns the row id from insert. Both timestamps are fixed at 1, so created and updated times
     * are equal for every subject.
     */
    private long addSubject(String name, boolean favourite) {
        ContentValues values = new ContentValues();
        values.put("PROFILE_ID", profileId);
        values.put("SUBJECT_NAME", name);
        values.put("IS_FAVOURITE", (favourite ? AppConstants.YES : AppConstants.NO).getValue());
        values.put("CREATED_ON", 1L);
        values.put("UPDATED_ON", 1L);
        return db().insert("SUBJECT", null, values);
    }

    /**
     * One exam of 40 out of 50, stored as 80 per cent, for the delete test to check that exams go
     * with their subject.
     */
    private void addExam(long subjectId) {
        ContentValues values = new ContentValues();
        values.put("SUBJECT_ID", subjectId);
        values.put("PROFILE_ID", profileId);
        values.put("CLASS_NAME", "10");
        values.put("TERM_NAME", "Term 1");
        values.put("MARK_SCORED", 40);
        values.put("OUT_OF_MARK", 50);
        values.put("ATTENDED_ON", 1L);
        values.put("MARK_PERCENTAGE", 80);
        values.put("CREATED_ON", 1L);
        values.put("UPDATED_ON", 1L);
        db().insert("EXAM", null, values);
    }

    private static SQLiteDatabase db() {
        return DatabaseUtil.getWritableDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Binds arg as text to the single placeholder in where, as in count("SUBJECT", "PROFILE_ID =
     * ?", profileId).
     */
    private static long count(String table, String where, Object arg) {
        return DatabaseUtils.queryNumEntries(db(), table, where, new String[]{String.valueOf(arg)});
    }

    /** Home screen, then the drawer's Subjects item. */
    private void openSubjectsPage() {
        activity = Robolectric.buildActivity(EvreViaActivity.class).setup().get();
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.navigation_view);
        // The drawer's Subjects action puts SubjectFragment in app_frame, and the fragment is
        // looked up there only after the idle call.
        navigationView.getMenu().performIdentifierAction(R.id.nav_menu_subject, 0);
        TestSupport.idle(100);
        fragment = (SubjectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.app_frame);
    }

    private RecyclerView list() {
        RecyclerView recyclerView = (RecyclerView) fragment.getView().findViewById(R.id.subject_recycler_view);
        // A 480 by 1600 layout makes the list create its child cards; only cards that fit are
        // children, which is enough for the three subjects these tests use at most.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 1600);
        return recyclerView;
    }

    private View card(int position) {
        // The position is a child index, which matches the adapter position only while the list is
        // scrolled to the top.
        return list().getChildAt(position);
    }

    private String name(int position) {
        return ((TextView) card(position).findViewById(R.id.subject_name)).getText().toString();
    }

    /** The page's add button, which calls EvreViaActivity.addSubject. */
    private View addButton() {
        // Scans only the page's direct children for the floating button and fails the test when
        // there is none.
        ViewGroup page = (ViewGroup) fragment.getView();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof FloatingActionButton) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError("no add button");
    }

    private static int iconOf(View card) {
        ImageView icon = (ImageView) card.findViewById(R.id.subject_is_favourite);
        // The shadow reports the drawable's source resource id, so tests compare it with
        // R.drawable constants.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Types the name into the open subject dialog and presses its positive button. */
    private Dialog saveInDialog(String name) {
        // Acts on the most recently shown dialog, so the caller must open the add or edit dialog
        // first; the field is found by its tag.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().getDecorView().findViewWithTag("SUBJECT_EDIT_TEXT_TAG")).setText(name);
        return confirm(dialog);
    }

    /** Presses the positive button of a shown dialog, once its show listener has run. */
    private static Dialog confirm(Dialog dialog) {
        // button1 is the positive button, and the second idle comes before callers check whether
        // the dialog closed.
        TestSupport.idle(0);
        dialog.findViewById(android.R.id.button1).performClick();
        TestSupport.idle(0);
        return dialog;
    }

    private static CharSequence errorOf(Dialog dialog) {
        // The validation message sits on the TextInputLayout found by tag; it stays null while the
        // name is accepted.
        return ((TextInputLayout) dialog.getWindow().getDecorView().findViewWithTag("SUBJECT_TEXT_INPUT_LAYOUT")).getError();
    }

    @Test
    public void listShowsNamesInOrderWithFavouriteArt() {
        // Physics is inserted first, yet the list shows Maths, the favourite, at position 0.
        addSubject("Physics", false);
        addSubject("Maths", true);
        openSubjectsPage();

        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.image_view_subject_no_data).getVisibility());
        assertEquals(2, list().getChildCount());
        assertEquals("Maths", name(0));
        assertEquals(R.drawable.ic_favorite_selected, iconOf(card(0)));
        assertEquals("Physics", name(1));
        assertEquals(R.drawable.ic_favorite_unselected, iconOf(card(1)));
    }

    @Test
    public void addChecksEmptyAndDuplicateNamesThenSavesFromTheEmptyPage() {
        openSubjectsPage();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.image_view_subject_no_data).getVisibility());
        assertEquals(View.GONE, list().getVisibility());

        addButton().performClick();
        // A name of spaces only counts as empty: the dialog stays open with the mandatory-field
        // error.
        Dialog dialog = saveInDialog("   ");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_field_mandatory), errorOf(dialog));

        // The same dialog is reused; surrounding spaces are trimmed before the name is stored as
        // "Chemistry".
        saveInDialog("  Chemistry ");
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.subject_created_success_message), TestSupport.snackbarText(activity));
        assertEquals(1, count("SUBJECT", "SUBJECT_NAME = ?", "Chemistry"));
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals("Chemistry", name(0));

        addButton().performClick();
        // "CHEMISTRY" clashes with the stored name regardless of case, and the profile still has
        // one subject.
        dialog = saveInDialog("CHEMISTRY");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_subject_exist), errorOf(dialog));
        assertEquals(1, count("SUBJECT", "PROFILE_ID = ?", profileId));
    }

    @Test
    public void renameKeepsOwnNameInOtherCaseRejectsAnotherAndUpdatesTheFilter() {
        addSubject("Art", false);
        long maths = addSubject("Maths", false);
        openSubjectsPage();
        ExamFilterVO filter = new ExamFilterVO(activity, true);
        filter.setSubjectNames(Arrays.asList("Art", "Maths", "Physics"));
        SharedPreferenceHelper.writeExamFilterVoSharedPreference(activity, filter, AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());

        // Card 1 is Maths, with Art at 0, and the edit dialog opens prefilled with the current
        // name.
        card(1).performClick();
        assertEquals("Maths", ((EditText) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewWithTag("SUBJECT_EDIT_TEXT_TAG")).getText().toString());
        // "art" matches another subject ignoring case, so the rename is refused.
        Dialog dialog = saveInDialog("art");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_subject_exist), errorOf(dialog));

        // Changing only the case of the subject's own name is allowed.
        saveInDialog("MATHS");
        assertFalse(dialog.isShowing());
        assertEquals(1, count("SUBJECT", "SUBJECT_ID = ? AND SUBJECT_NAME = 'MATHS'", maths));
        assertEquals(activity.getString(R.string.subject_updated_success_message), TestSupport.snackbarText(activity));
        // The stored filter's subject list is rewritten in place: Maths becomes MATHS, and Art and
        // Physics stay.
        assertEquals(Arrays.asList("Art", "MATHS", "Physics"), SharedPreferenceHelper.readExamFilterVoFromSharedPreference(
                activity, AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue()).getSubjectNames());
    }

    @Test
    public void favouriteIconTogglesTheStoredFlag() {
        long maths = addSubject("Maths", false);
        openSubjectsPage();

        // Each tap on the heart flips IS_FAVOURITE between 'Y' and 'N' and redraws the icon to
        // match.
        card(0).findViewById(R.id.subject_is_favourite).performClick();
        assertEquals(1, count("SUBJECT", "SUBJECT_ID = ? AND IS_FAVOURITE = 'Y'", maths));
        assertEquals(R.drawable.ic_favorite_selected, iconOf(card(0)));

        card(0).findViewById(R.id.subject_is_favourite).performClick();
        assertEquals(1, count("SUBJECT", "SUBJECT_ID = ? AND IS_FAVOURITE = 'N'", maths));
        assertEquals(R.drawable.ic_favorite_unselected, iconOf(card(0)));
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheSelectedSubjectsWithTheirExams() {
        long art = addSubject("Art", false);
        long maths = addSubject("Maths", false);
        long physics = addSubject("Physics", false);
        addExam(art);
        addExam(maths);
        addExam(physics);
        openSubjectsPage();

        // The long press starts selection with Art selected. Taps then select Maths, then select
        // and deselect Physics, leaving Art and Maths selected.
        card(0).performLongClick();
        card(1).performClick();
        card(2).performClick();
        card(2).performClick();
        assertEquals(View.VISIBLE, card(1).findViewById(R.id.subject_select_icon).getVisibility());
        assertEquals(View.GONE, card(2).findViewById(R.id.subject_select_icon).getVisibility());

        // deleteSupportActionMode is read straight from the fragment to drive the action-mode
        // menu.
        fragment.deleteSupportActionMode.getMenu().performIdentifierAction(R.id.subject_action_delete, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Nothing is removed until the confirmation dialog's positive button is pressed.
        assertEquals(3, count("SUBJECT", "PROFILE_ID = ?", profileId));
        confirm(confirm);

        assertFalse(confirm.isShowing());
        // Art and Maths are gone along with their exams, while Physics and its exam remain.
        assertEquals(0, count("SUBJECT", "SUBJECT_ID IN (?, " + maths + ")", art));
        assertEquals(0, count("EXAM", "SUBJECT_ID IN (?, " + maths + ")", art));
        assertEquals(1, count("EXAM", "SUBJECT_ID = ?", physics));
        assertEquals(activity.getString(R.string.subject_delete_success), TestSupport.snackbarText(activity));
        assertEquals(1, list().getChildCount());
        // The mode has ended: a tap edits again instead of selecting.
        card(0).performClick();
        assertNotSame(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteWithNothingSelectedShowsTheInfoDialog() {
        addSubject("Maths", false);
        openSubjectsPage();

        // The long press selects Maths and the tap deselects it, so delete finds nothing selected
        // and shows an info dialog instead of a confirmation.
        card(0).performLongClick();
        card(0).performClick();
        fragment.deleteSupportActionMode.getMenu().performIdentifierAction(R.id.subject_action_delete, 0);

        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(activity.getString(R.string.subject_delete_no_selection_delete),
                ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, count("SUBJECT", "PROFILE_ID = ?", profileId));
    }
}
