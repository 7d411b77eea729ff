/*
 * Robolectric tests for creating, editing, deleting and switching profiles, all started from the
 * home drawer's header buttons. A test seeds profiles with TestSupport, clicks through
 * CreateProfileActivity or SwapProfileActivity, and checks the PROFILE, EXAM and SUBJECT tables
 * with count. It also checks the exam-filter preference, which profile changes clear. After a sub
 * page finishes, returnHome builds a fresh home activity and checks its snackbar, and later steps
 * use that new instance.
 */
package com.evrevia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevia.activity.CreateProfileActivity;
import com.evrevia.activity.EvreViaActivity;
import com.evrevia.activity.SwapProfileActivity;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.ProfileHelper;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.util.ImageUtil;
import com.evrevia.fragment.CreateProfileInformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Builds the home activity through create, start and resume, then idles the looper so pending
     * fragment transactions and posted work have run.
     */
    private static ActivityController<EvreViaActivity> home() {
        ActivityController<EvreViaActivity> home = Robolectric.buildActivity(EvreViaActivity.class).setup();
        TestSupport.idle(0);
        return home;
    }

    /** Clicks a drawer header button: 0 add, 1 edit, 2 delete, 3 swap. */
    private static void headerButton(EvreViaActivity home, int index) {
        // The header buttons sit in a layout that is the fourth child of the header view. They are
        // taken by index, so reordering the header layout changes which action each index fires.
        ViewGroup header = (ViewGroup) ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
        ((ViewGroup) header.getChildAt(3)).getChildAt(index).performClick();
    }

    private static String headerName(EvreViaActivity home) {
        View header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
        return ((TextView) header.findViewById(R.id.profile_name)).getText().toString();
    }

    /**
     * Home again once a sub page has closed: it rebuilds on resume and shows the page's message. (A
     * new home, since resuming the old one under Robolectric never ends its fragment animation.)
     */
    private static EvreViaActivity returnHome(String message) {
        EvreViaActivity home = home().get();
        assertEquals(message, TestSupport.snackbarText(home));
        return home;
    }

    /**
     * longForQuery returns the first column of the first row, so the SQL passed in must select a
     * single count.
     */
    private static long count(String sql) {
        return DatabaseUtils.longForQuery(DatabaseUtil.getReadableDatabase(RuntimeEnvironment.getApplication()), sql, null);
    }

    /**
     * With no profile stored, the home screen shows the invitation fragment. Its third child is
     * the button that opens profile creation.
     */
    @Test
    public void createFirstProfileFromTheInvitation() {
        EvreViaActivity home = home().get();
        View invitation = home.getSupportFragmentManager()
                .findFragmentByTag(AppConstants.CREATE_PROFILE_FRAME_TAG.getValue()).getView();
        ((ViewGroup) invitation).getChildAt(2).performClick();
        CreateProfileActivity create = TestSupport.follow(home, CreateProfileActivity.class);

        // An empty save marks both the name and the institute field as mandatory and keeps the
        // screen open.
        create.findViewById(R.id.profile_save).performClick();
        String mandatory = create.getString(R.string.error_field_mandatory);
        assertEquals(mandatory, TestSupport.error(create, R.id.text_layout_profile_name));
        assertEquals(mandatory, TestSupport.error(create, R.id.text_layout_institute_name));
        assertFalse(create.isFinishing());

        TestSupport.type(create, R.id.et_profile_name, "Asha");
        TestSupport.type(create, R.id.et_institute_name, "City School");
        create.findViewById(R.id.profile_save).performClick();
        assertTrue(create.isFinishing());
        EvreViaActivity back = returnHome(create.getString(R.string.profile_create_message));
        assertEquals("Asha", headerName(back));
        // Once a profile exists, the drawer is unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
                ((DrawerLayout) back.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.START));
    }

    /**
     * Adds a second profile and then edits the active one. It checks duplicate-name handling and
     * the two meanings of Clear.
     */
    @Test
    public void addEditAndResetProfiles() {
        TestSupport.addProfile("Asha", "City School", true);
        EvreViaActivity home = home().get();

        headerButton(home, 0);
        CreateProfileActivity add = TestSupport.follow(home, CreateProfileActivity.class);
        TestSupport.type(add, R.id.et_profile_name, "ASHA");
        TestSupport.type(add, R.id.et_institute_name, "Town College");
        add.findViewById(R.id.profile_save).performClick();
        // The duplicate check ignores case: ASHA is refused because Asha exists.
        assertEquals(add.getString(R.string.error_profile_exist), TestSupport.error(add, R.id.text_layout_profile_name));
        assertFalse(add.isFinishing());
        // On an add form, Clear empties both fields.
        add.findViewById(R.id.profile_clear).performClick();
        TestSupport.idle(0);
        assertEquals("", TestSupport.text(add, R.id.et_profile_name));
        assertEquals("", TestSupport.text(add, R.id.et_institute_name));
        TestSupport.type(add, R.id.et_profile_name, "Ravi");
        TestSupport.type(add, R.id.et_institute_name, "Town College");
        add.findViewById(R.id.profile_save).performClick();
        assertTrue(add.isFinishing());
        // A profile added this way is stored as inactive, so the header still shows the active
        // profile.
        assertEquals(1, count("SELECT COUNT(*) FROM PROFILE WHERE PROFILE_NAME = 'Ravi' AND IS_ACTIVE = 'N'"));
        home = returnHome(home.getString(R.string.profile_create_message));
        assertEquals("Asha", headerName(home));

        headerButton(home, 1);
        CreateProfileActivity edit = TestSupport.follow(home, CreateProfileActivity.class);
        assertEquals("Asha", TestSupport.text(edit, R.id.et_profile_name));
        TestSupport.type(edit, R.id.et_profile_name, "Kiran");
        // On an edit form, Clear restores the stored name and institute rather than emptying the
        // fields.
        edit.findViewById(R.id.profile_clear).performClick();
        TestSupport.idle(0);
        assertEquals("Asha", TestSupport.text(edit, R.id.et_profile_name));
        assertEquals("City School", TestSupport.text(edit, R.id.et_institute_name));
        // Its own name in another case is no duplicate.
        TestSupport.type(edit, R.id.et_profile_name, "asha");
        TestSupport.type(edit, R.id.et_institute_name, "Hill Academy");
        edit.findViewById(R.id.profile_save).performClick();
        assertTrue(edit.isFinishing());
        // Still two profiles after the save, so the edit updated the row instead of inserting one.
        assertEquals(2, count("SELECT COUNT(*) FROM PROFILE"));
        assertEquals("asha", headerName(returnHome(home.getString(R.string.profile_update_message))));
        assertEquals("Hill Academy", ProfileHelper.retrieveActiveProfile(edit).getInstituteName());
    }

    /**
     * Opens the form in edit mode and taps the picture. The first tap, with a rationale due, shows
     * an explanation dialog only. The second tap requests read-storage permission and, once it is
     * granted, launches a chooser for image content.
     */
    @Test
    public void pickedPictureIsScaledAndStored() {
        TestSupport.addProfile("Asha", "City School", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateProfileActivity.class)
                .putExtra(AppConstants.BUNDLE_KEY_PROFILE_ACTION.getValue(), AppConstants.BUNDLE_VALUE_PROFILE_ACTION_EDIT.getValue());
        CreateProfileActivity create = Robolectric.buildActivity(CreateProfileActivity.class, intent).setup().get();
        View picture = create.findViewById(R.id.create_profile_image);
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;

        shadowOf(create.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        picture.performClick();
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertEquals(create.getString(R.string.permission_browse_profile_image),
                ((TextView) explanation.findViewById(android.R.id.message)).getText().toString());
        // While the explanation is shown, no permission request has been made yet.
        assertNull(shadowOf(create).getLastRequestedPermission());
        explanation.dismiss();

        shadowOf(create.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        picture.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(create).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        shadowOf(create.getApplication()).grantPermissions(permission);
        create.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The pick intent is wrapped in a chooser, so it is read back from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(create).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The hint makes the decoded image 1000 by 400. It is stored at 500 by 200, half of each
        // side, which keeps the 2.5 aspect ratio.
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 1000, 400);
        shadowOf(create).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        create.findViewById(R.id.profile_save).performClick();

        Bitmap stored = ImageUtil.convertByteArrayToBitmap(ProfileHelper.retrieveActiveProfile(create).getProfileImage());
        assertEquals(500, stored.getWidth());
        assertEquals(200, stored.getHeight());
    }

    /**
     * Three profiles are stored, with the one holding sample data active. Deleting it removes its
     * exams, subjects and saved exam filter, and makes the first-added profile active. Deleting
     * the last two profiles brings back the invitation fragment with the drawer locked shut.
     */
    @Test
    public void deleteMovesToEarliestProfileThenToTheInvitation() {
        TestSupport.addProfile("Asha", "City School", false);
        long ravi = TestSupport.addProfileWithSampleData("Ravi");
        // The recreated home swaps its restored fragment out of a detached frame; Robolectric's own
        // animation runner would step that fragment's exit animation for ever.
        ShadowView.setUseRealViewAnimations(true);
        TestSupport.addProfile("Kiran", "Hill Academy", false);
        ActivityController<EvreViaActivity> home = home();
        SharedPreferences filters = home.get().getSharedPreferences(AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue(), 0);
        filters.edit().putString(AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue(), "{\"classNames\":[\"IX\"]}").commit();

        headerButton(home.get(), 2);
        TestSupport.idle(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(home.get().getString(R.string.profile_delete_confirm_message),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Answering no to the confirmation leaves all three profiles in place.
        confirm.findViewById(android.R.id.button2).performClick();
        assertEquals(3, count("SELECT COUNT(*) FROM PROFILE"));

        headerButton(home.get(), 2);
        TestSupport.idle(0);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestSupport.idle(0);
        assertEquals(0, count("SELECT COUNT(*) FROM EXAM WHERE PROFILE_ID = " + ravi));
        assertEquals(0, count("SELECT COUNT(*) FROM SUBJECT WHERE PROFILE_ID = " + ravi));
        assertEquals(2, count("SELECT COUNT(*) FROM PROFILE"));
        assertEquals("Asha", headerName(home.get()));
        assertFalse(filters.contains(AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue()));
        assertEquals(home.get().getString(R.string.profile_delete_success_message), TestSupport.snackbarText(home.get()));

        // Two more confirmed deletes remove the remaining profiles one at a time.
        for (int left = 1; left >= 0; left--) {
            headerButton(home.get(), 2);
            TestSupport.idle(0);
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            TestSupport.idle(0);
        }
        assertEquals(0, count("SELECT COUNT(*) FROM PROFILE"));
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.app_frame) instanceof CreateProfileInformationFragment);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) home.get().findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.START));
    }

    /**
     * Two profiles, the first active, and a saved filter. Tapping the active card does nothing.
     * Tapping the other card makes it the only active profile, clears the filter and finishes the
     * screen.
     */
    @Test
    public void swapMakesTheTappedProfileTheOnlyActiveOne() {
        TestSupport.addProfile("Asha", "City School", true);
        TestSupport.addProfile("Ravi", "Town College", false);
        Context context = RuntimeEnvironment.getApplication();
        String filters = AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue();
        String filterKey = AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue();
        context.getSharedPreferences(filters, 0).edit().putString(filterKey, "{}").commit();
        EvreViaActivity home = home().get();

        headerButton(home, 3);
        SwapProfileActivity swap = TestSupport.follow(home, SwapProfileActivity.class);
        RecyclerView list = swap.findViewById(R.id.swap_profile_recycler_view);
        assertEquals(2, list.getChildCount());
        CardView active = (CardView) list.getChildAt(0);
        assertEquals("Asha", ((TextView) active.findViewById(R.id.swap_profile_name)).getText().toString());
        // The active profile's card is drawn in the active-profile color.
        assertEquals(swap.getColor(R.color.active_profile_color), active.getCardBackgroundColor().getDefaultColor());
        active.performClick();
        assertFalse(swap.isFinishing());

        list.getChildAt(1).performClick();
        assertTrue(swap.isFinishing());
        assertEquals(1, count("SELECT COUNT(*) FROM PROFILE WHERE IS_ACTIVE = 'Y' AND PROFILE_NAME = 'Ravi'"));
        assertEquals(1, count("SELECT COUNT(*) FROM PROFILE WHERE IS_ACTIVE = 'Y'"));
        assertFalse(context.getSharedPreferences(filters, 0).contains(filterKey));
        assertEquals("Ravi", headerName(returnHome(home.getString(R.string.profile_swap_message))));
    }

    /**
     * Fourteen profiles make the list scroll. Scrolling to the end and back binds the first card
     * again, so it may sit on a recycled holder. Tapping it must still do nothing, and the active
     * profile stays the same.
     */
    @Test
    public void activeProfileStaysInertOnARecycledCard() {
        TestSupport.addProfile("Meera", "Lakeside High", true);
        for (int i = 1; i < 14; i++) {
            TestSupport.addProfile("Profile " + i, "School", false);
        }
        SwapProfileActivity swap = Robolectric.setupActivity(SwapProfileActivity.class);
        RecyclerView list = swap.findViewById(R.id.swap_profile_recycler_view);
        list.scrollToPosition(13);
        TestSupport.idle(0);
        list.scrollToPosition(0);
        TestSupport.idle(0);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(swap.isFinishing());
        assertEquals(1, count("SELECT COUNT(*) FROM PROFILE WHERE IS_ACTIVE = 'Y' AND PROFILE_NAME = 'Meera'"));
    }

    /**
     * The toolbar's home item closes the create screen, and the back key closes the swap screen.
     */
    @Test
    public void upArrowAndBackCloseSubPages() {
        TestSupport.addProfile("Asha", "City School", true);
        CreateProfileActivity create = Robolectric.setupActivity(CreateProfileActivity.class);
        assertTrue(shadowOf(create).clickMenuItem(android.R.id.home));
        assertTrue(create.isFinishing());
        SwapProfileActivity swap = Robolectric.setupActivity(SwapProfileActivity.class);
        swap.onBackPressed();
        assertTrue(swap.isFinishing());
    }
}
