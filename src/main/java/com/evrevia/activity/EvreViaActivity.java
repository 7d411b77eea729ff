/*
 * Runs the app's main screen. Each create and resume rebuilds the layout. With no active profile
 * it locks the drawer and shows a profile-creation prompt; otherwise it fills the navigation
 * drawer from the active profile and loads the section chosen by navigationMenuIndex into the
 * shared frame. Profile add, edit, swap and delete actions start other activities or run here. A
 * delete leaves a message key in shared preferences, which displayMessagesFromPreviousPage shows
 * once as a snackbar and then removes.
 */
package com.evrevia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrevia.R;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.ProfileHelper;
import com.evrevia.common.helper.ProfileImageHelper;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.util.ViewUtil;
import com.evrevia.common.vo.ProfileVO;
import com.evrevia.fragment.CreateProfileInformationFragment;
import com.evrevia.fragment.ExamFragment;
import com.evrevia.fragment.ExamProgressReportFragment;
import com.evrevia.fragment.SubjectFragment;

import java.util.Date;

public class EvreViaActivity extends BasicActivity {

	/**
	 * Set from the active profile in setContents and stay null until one exists; being static,
	 * they keep the last loaded profile across instances, and deleteProfile uses activeProfileId
	 * to choose the rows to remove.
	 */
	public static Long activeProfileId = null;
	public static String activeProfileName = null;

	// this variable refers to the type of list we are currently in.
	// init with any place holder and set it to the new selected value
	// on the event of item selection.
	private int navigationMenuIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Building lives in setContents so onResume can run the same steps again; on a fresh start
		// both callbacks run, so the layout is built twice.
		setContents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on every resume makes the drawer header and lock mode reflect profile changes
		// made in another activity, while navigationMenuIndex survives, so the same section is
		// loaded again.
		setContents();
		displayMessagesFromPreviousPage();
	}

	/**
	 * Reads a one-shot action code from shared preferences and shows the matching snackbar; an
	 * absent or unknown value matches no branch and shows nothing.
	 */
	private void displayMessagesFromPreviousPage() {
		String messageContentFromSharedPreference = SharedPreferenceHelper
				.readActivityActionFromSharedPreference(this,
						AppConstants.SP_KEY_HOME_PAGE_MESSAGE.getValue());
		if (AppConstants.ACTION_PROFILE_CREATE_SUCCESS.getValue().equals(
				messageContentFromSharedPreference)) {
			// got message from profile creation page
			ViewUtil.makeSnackbar(findViewForSnackbar(),
					getString(R.string.profile_create_message)).show();
		} else if (AppConstants.ACTION_PROFILE_UPDATE_SUCCESS.getValue()
				.equals(messageContentFromSharedPreference)) {
			ViewUtil.makeSnackbar(findViewForSnackbar(),
					getString(R.string.profile_update_message)).show();
		} else if (AppConstants.ACTION_PROFILE_SWAP_SUCCESS.getValue().equals(
				messageContentFromSharedPreference)) {
			ViewUtil.makeSnackbar(findViewForSnackbar(),
					getString(R.string.profile_swap_message)).show();
		} else if (AppConstants.ACTION_PROFILE_DELETE_SUCCESS.getValue()
				.equals(messageContentFromSharedPreference)) {
			ViewUtil.makeSnackbar(findViewForSnackbar(),
					getString(R.string.profile_delete_success_message)).show();
		}

		// The key is removed whether or not a branch matched, so each message is shown on one
		// resume only and a stale value cannot appear later.
		SharedPreferenceHelper.removeValueFromSharedPreference(
				this,
				AppConstants.SHARED_PREFERENCE_NAME_ACTIVITY_ACTION
						.getValue(),
				AppConstants.SP_KEY_HOME_PAGE_MESSAGE.getValue());
	}

	private void setContents() {
		// Inflating the layout again discards every earlier view, so the toolbar, drawer toggle,
		// header and menu listener below must all be wired anew each time.
		setContentView(R.layout.activity_exam_mate);

		Toolbar appToolBar = findViewById(R.id.app_toolbar);
		setSupportActionBar(appToolBar);
		DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

		ProfileVO activeProfileVO = ProfileHelper
				.retrieveActiveProfile(this);
		if (activeProfileVO == null) {
			// No profile created, lock the drawer and show the profile
			// information page on
			// the center and allow the user to create account.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			showProfileCreationInformationPage();
		} else {
			// Cached before the drawer is built, so they already hold this profile when a drawer
			// action such as delete runs.
			activeProfileId = activeProfileVO.getProfileId();
			activeProfileName = activeProfileVO.getProfileName();
			drawerLayout
					.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			showMainContents(drawerLayout, appToolBar, activeProfileVO);
		}
	}

	private void showProfileCreationInformationPage() {
		CreateProfileInformationFragment createProfileInformationFragment = new CreateProfileInformationFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.app_frame,
				createProfileInformationFragment,
				findTagForFragment(createProfileInformationFragment));
		// The tag from findTagForFragment lets the fragment be found again by tag, and
		// commitAllowingStateLoss does not throw if the activity state was already saved.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void showMainContents(final DrawerLayout drawerLayout,
			final Toolbar appToolBar, ProfileVO activeProfileVO) {
		setUpNavigationDrawerLayout(drawerLayout, appToolBar);
		setUpNavigationView(activeProfileVO);
	}

	private void setUpNavigationView(ProfileVO activeProfileVO) {
		NavigationView navigationView = findViewById(R.id.navigation_view);
		// setup the contents for the header section
		setUpNavigationHeaderContents(navigationView, activeProfileVO);
		// select the navigation menu items
		setUpNavigationMenuItems(navigationView);
		// load the selected item contents into the frame layout
		loadSelectedMenuContents();
	}

	/**
	 * Acts on navigationMenuIndex: 0 to 2 close the drawer and swap a section fragment into the
	 * frame, while 3 and 4 open an outside page with ACTION_VIEW and reset the index to 0, so the
	 * next rebuild checks the first item again.
	 */
	private void loadSelectedMenuContents() {
		if (navigationMenuIndex < 3) {
			final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
			final Handler drawerCloseHandler = new Handler();
			final Runnable pendingRunnable = new Runnable() {
				public void run() {
					// load the currently selected fragment into the frame
					Fragment selectedFragment = findSelectedFragment();
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.setCustomAnimations(
							android.R.anim.fade_in, android.R.anim.fade_out);
					fragmentTransaction.replace(R.id.app_frame, selectedFragment,
							findTagForFragment(selectedFragment));
					// cannot use commit, as the activity might have already
					// destroyed
					fragmentTransaction.commitAllowingStateLoss();
				}
			};

			drawerLayout.closeDrawers();
			// Posting defers the swap to a later turn of the main thread, so closeDrawers has
			// already begun closing the drawer when the new fragment goes in.
			drawerCloseHandler.post(pendingRunnable);
		} else if (navigationMenuIndex == 3) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_ID"));
			startActivity(browserIntent);
			// this is to unselect the help section and not get highlighted
			navigationMenuIndex = 0;
		} else if (navigationMenuIndex == 4) {
			Intent goToMarket = new Intent(Intent.ACTION_VIEW)
					.setData(Uri
							.parse("https://play.google.com/store/apps/details?id=com.evrevia"));
			startActivity(goToMarket);

			// this is to unselect the rate us section and not get highlighted
			navigationMenuIndex = 0;
		}
	}

	/**
	 * Builds a new fragment on every call; any index other than 0 to 2 yields null, a case
	 * loadSelectedMenuContents avoids by calling this only for indexes below 3.
	 */
	private Fragment findSelectedFragment() {
		Fragment selectedFragment;
		switch (navigationMenuIndex) {
		case 0:
			selectedFragment = new ExamProgressReportFragment();
			break;
		case 1:
			selectedFragment = new ExamFragment();
			break;
		case 2:
			selectedFragment = new SubjectFragment();
			break;
		default:
			selectedFragment = null;
		}

		return selectedFragment;
	}

	/**
	 * Checks the item at position navigationMenuIndex, so the menu order must match the 0 to 4
	 * numbering the listener assigns; for example, index 2 must be the subject item.
	 */
	private void setUpNavigationMenuItems(NavigationView navigationView) {
		// set the default item selected to be the last one which was
		// selected by the user
		navigationView.getMenu().getItem(navigationMenuIndex).setChecked(true);

		// set on item selection event
		navigationView
				.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
					// This method will trigger on item Click of navigation menu
					@Override
					public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
						// update the current selected menu index
						switch (menuItem.getItemId()) {
						case R.id.nav_menu_progress_report:
							navigationMenuIndex = 0;
							break;
						case R.id.nav_menu_exam:
							navigationMenuIndex = 1;
							break;
						case R.id.nav_menu_subject:
							navigationMenuIndex = 2;
							break;
						case R.id.nav_menu_help:
							navigationMenuIndex = 3;
							break;
						case R.id.nav_menu_rate_us:
							navigationMenuIndex = 4;
							break;
						default:
							// An unknown item id falls back to the progress report section.
							navigationMenuIndex = 0;
						}

						// The item stays highlighted until the next rebuild; for help and rate-us,
						// loadSelectedMenuContents resets the index, so the rebuild moves the
						// check back to the first item.
						if (!menuItem.isChecked()) {
							menuItem.setChecked(true);
						}

						// click on the selected menu item.
						EvreViaActivity.this.loadSelectedMenuContents();
						return true;
					}
				});
	}

	private void setUpNavigationHeaderContents(NavigationView navigationView,
			ProfileVO profileVO) {
		// Header view 0 holds the profile image, name and institute fields, and they are refilled
		// from the passed profile on each rebuild.
		View headerView = navigationView.getHeaderView(0);
		ProfileImageHelper.setProfileImageIntoImageView(this,
				profileVO.getProfileImage(),
				headerView.findViewById(R.id.profile_image));
		((TextView) headerView.findViewById(R.id.profile_name))
				.setText(profileVO.getProfileName());
		((TextView) headerView.findViewById(R.id.institute_name))
				.setText(profileVO.getInstituteName());
	}

	private void setUpNavigationDrawerLayout(final DrawerLayout drawerLayout,
			final Toolbar appToolBar) {
		ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
				this, drawerLayout, appToolBar, R.string.openDrawer,
				R.string.closeDrawer);
		// syncState matches the toolbar icon to the drawer's current open or closed state, and
		// registering the toggle as a listener keeps the icon in step as the drawer moves.
		actionBarDrawerToggle.syncState();
		drawerLayout.addDrawerListener(actionBarDrawerToggle);
	}

	/**
	 * Gives each known fragment class a fixed tag and returns null for any other; addSubject and
	 * addExam look up the live fragments by these tags.
	 */
	private String findTagForFragment(Fragment fragment) {
		String tag = null;
		if (fragment instanceof CreateProfileInformationFragment) {
			tag = AppConstants.CREATE_PROFILE_FRAME_TAG.getValue();
		} else if (fragment instanceof ExamProgressReportFragment) {
			tag = AppConstants.PROGRESS_REPORT_FRAME_TAG.getValue();
		} else if (fragment instanceof ExamFragment) {
			tag = AppConstants.EXAM_FRAME_TAG.getValue();
		} else if (fragment instanceof SubjectFragment) {
			tag = AppConstants.SUBJECT_FRAME_TAG.getValue();
		}

		return tag;
	}

	private View findViewForSnackbar() {
		return findViewById(android.R.id.content);
	}

	/**
	 * Puts the add-first action in the extras, where addNewProfile uses the plain add action, and
	 * also passes the same bundle as the second startActivity argument.
	 */
	public void showCreateProfilePage(View view) {
		Intent intent = new Intent(this, CreateProfileActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(
				AppConstants.BUNDLE_KEY_PROFILE_ACTION.getValue(),
				AppConstants.BUNDLE_VALUE_PROFILE_ACTION_ADD_FIRST
						.getValue());
		intent.putExtras(bundle);
		startActivity(intent, bundle);
	}

	public void addNewProfile(View view) {
		Intent intent = new Intent(this, CreateProfileActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(
				AppConstants.BUNDLE_KEY_PROFILE_ACTION.getValue(),
				AppConstants.BUNDLE_VALUE_PROFILE_ACTION_ADD.getValue());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void editProfile(View view) {
		Intent intent = new Intent(this, CreateProfileActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(
				AppConstants.BUNDLE_KEY_PROFILE_ACTION.getValue(),
				AppConstants.BUNDLE_VALUE_PROFILE_ACTION_EDIT.getValue());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The positive button's listener is replaced inside onShow because the button exists only once
	 * the dialog is shown; the dialog is then dismissed explicitly after deleteProfile runs.
	 */
	public void confirmProfileDelete(View view) {
		final AlertDialog confirmAlertDialog = ViewUtil
				.createConfirmationAlertDialog(this,
						getString(R.string.profile_delete_confirm_message));

		confirmAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				Button alertDialogButton = confirmAlertDialog
						.getButton(DialogInterface.BUTTON_POSITIVE);
				alertDialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						deleteProfile();
						confirmAlertDialog.dismiss();
					}
				});
			}
		});
		confirmAlertDialog.show();
	}

	/**
	 * Removes exam and subject rows before the profile row for activeProfileId, marks the profile
	 * with the smallest CREATED_ON as active, drops the saved exam filter, queues the delete
	 * message, and recreates the activity so setContents loads whichever profile is now active.
	 */
	private void deleteProfile() {
		// delete all the exam records
		DatabaseUtil.deleteRecord("EXAM", "PROFILE_ID", activeProfileId,
				this);
		// delete all the subject records
		DatabaseUtil.deleteRecord("SUBJECT", "PROFILE_ID", activeProfileId,
				this);
		// delete profile record
		DatabaseUtil.deleteRecord("PROFILE", "PROFILE_ID", activeProfileId,
				this);

		// make the first created profile the active one.
		String activeProfile = "UPDATE PROFILE SET IS_ACTIVE = '"
				+ AppConstants.YES.getValue() + "', UPDATED_ON = '"
				+ new Date().getTime() + "' "
				+ "WHERE CREATED_ON = (SELECT MIN(CREATED_ON) FROM PROFILE)";

		// the update is executed when the cursor is moved
		Cursor activeProfileCursor = DatabaseUtil.getWritableDatabase(this)
				.rawQuery(activeProfile, null);

		// The loop body only writes debug logs.
		while (activeProfileCursor.moveToNext()) {
			Log.d("UPTD",
					activeProfileCursor.getString(activeProfileCursor
							.getColumnIndexOrThrow("PROFILE_NAME")));
		}
		activeProfileCursor.close();

		// As on a profile switch, the deleted profile's filter is not carried over.
		SharedPreferenceHelper.removeValueFromSharedPreference(this, AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue(), AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());

		// recreate() leads to onResume, where displayMessagesFromPreviousPage shows this message
		// and clears the key.
		SharedPreferenceHelper
				.writeActivityActionToSharedPreference(
						this,
						AppConstants.SP_KEY_HOME_PAGE_MESSAGE.getValue(),
						AppConstants.ACTION_PROFILE_DELETE_SUCCESS
								.getValue());

		// refresh the same activity
		recreate();
	}

	public void showSwapAccountPrompt(View view) {
		Intent intent = new Intent(this, SwapProfileActivity.class);
		startActivity(intent);
	}

	/**
	 * Precondition: the subject section must be in the frame, because the fragment found by its
	 * tag is used without a null check.
	 */
	public void addSubject(View view) {
		SubjectFragment subjectFragment = (SubjectFragment) getSupportFragmentManager()
				.findFragmentByTag(AppConstants.SUBJECT_FRAME_TAG.getValue());
		subjectFragment.addSubject(this);
	}

	/**
	 * Precondition: the exam section must be in the frame, because the fragment found by its tag
	 * is used without a null check.
	 */
	public void addExam(View view) {
		ExamFragment examFragment = (ExamFragment) getSupportFragmentManager()
				.findFragmentByTag(AppConstants.EXAM_FRAME_TAG.getValue());
		examFragment.addExam(this);
	}
}
