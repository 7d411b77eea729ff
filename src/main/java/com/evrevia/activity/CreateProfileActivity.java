/*
 * Creates a new profile, or edits the active one when the intent's profile action is the edit
 * value. setContents binds a ProfileDataVO, which is new for any other action and the active
 * profile for edit, and loads the known profile names used to catch duplicates. Picking an image
 * goes through a storage permission request, the system chooser and onActivityResult, which scales
 * the image, shows it cropped to a circle and stores its bytes on the bound VO. saveProfileDetails
 * validates the form, updates or inserts the PROFILE row, records a home page message and closes
 * the screen.
 */
package com.evrevia.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrevia.R;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.ProfileHelper;
import com.evrevia.common.helper.ProfileImageHelper;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.util.ImageUtil;
import com.evrevia.common.util.ViewUtil;
import com.evrevia.common.vo.binding.ProfileDataVO;
import com.evrevia.databinding.ActivityCreateProfileBinding;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class CreateProfileActivity extends SubPageActivity {

    private ActivityCreateProfileBinding activityCreateProfileBinding;
    /**
     * isValidData looks up lowercased names here, so an entry is found only when it is stored in
     * lower case.
     */
    private List<String> profileNames;
    /**
     * Stays null when there are no extras, which setContents treats as creating a profile.
     */
    private String pageAction = null;

    /**
     * Request codes that tell the permission callback and the chooser result apart.
     */
    private final int REQ_CODE_PERMISSION_READ_EXTERNAL_STORAGE = 100;
    private final int REQ_CODE_BROWSE_IMAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Read before setContents because the action decides whether a profile is loaded or a new
        // one is bound.
        if (extras != null) pageAction = extras.getString(AppConstants.BUNDLE_KEY_PROFILE_ACTION.getValue());
        setContents();
    }

    private void setContents() {
        activityCreateProfileBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_profile);
        profileNames = ProfileHelper.retrieveAllProfileNames(this, true);
        ProfileDataVO profileDataVO = null;
        String actionBarTitle = null;

        // Every action other than edit, including null and add-first, builds a new profile.
        if (!AppConstants.BUNDLE_VALUE_PROFILE_ACTION_EDIT.getValue().equals(pageAction)) {
            profileDataVO = new ProfileDataVO();
            // A new profile starts inactive; saveProfileDetails stores it as active only for the
            // add-first action.
            profileDataVO.setActive(false);
            actionBarTitle = getString(R.string.profile_create_new_title);
        } else {
            profileDataVO = ProfileHelper.retrieveActiveProfileDataVo(this);
            // The current name is kept so that isValidData does not report the profile as clashing
            // with itself.
            profileDataVO.setProfileOldName(profileDataVO.getProfileName());
            ProfileImageHelper.setProfileImageIntoImageView(this, profileDataVO.getProfileImage(), findViewById(R.id.create_profile_image));
            actionBarTitle = getString(R.string.profile_edit_title);
        }

        activityCreateProfileBinding.setProfileDataVO(profileDataVO);

        Toolbar toolbar = findViewById(R.id.toolbar_create_profile);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(actionBarTitle);
        }
    }

    public void browseProfileImage(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // On this branch only the explanation dialog is shown; no permission request is made
            // here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ViewUtil.createPermissionExplanationDialog(this, getString(R.string.permission_browse_profile_image)).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQ_CODE_PERMISSION_READ_EXTERNAL_STORAGE);
            }
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The chosen image comes back to onActivityResult under REQ_CODE_BROWSE_IMAGE.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.browse_profile_image_title)), REQ_CODE_BROWSE_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == REQ_CODE_PERMISSION_READ_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs the browse step again once permission is granted; the view argument is
                // unused, so null is accepted. A denial does nothing.
                browseProfileImage(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code is ignored.
        if (resultCode == RESULT_OK && requestCode == REQ_CODE_BROWSE_IMAGE) {
            Uri selectedImage = data.getData();
            ImageView profileImage = findViewById(R.id.create_profile_image);
            try {
                // The scaled bitmap is used both for display and for the stored bytes, so the
                // saved image matches what is shown. On an IOException the error is only logged
                // and the VO keeps its old image.
                Bitmap bitmap = ImageUtil.scaleBitMap(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage));
                Glide.with(this).load(bitmap).apply(RequestOptions.circleCropTransform()).into(profileImage);
                ProfileDataVO profileDataVO = activityCreateProfileBinding.getProfileDataVO();
                profileDataVO.setProfileImage(ImageUtil.convertBitMapToByteArray(bitmap));
                // Setting the VO on the binding again refreshes the bound views.
                activityCreateProfileBinding.setProfileDataVO(profileDataVO);
            } catch (IOException e) {
                Log.e("CreateProfile", "Exception in browsing profile image " + e);
            }
        }
    }

    public void saveProfileDetails(View view) {
        ProfileDataVO profileDataVO = activityCreateProfileBinding.getProfileDataVO();
        if (isValidData(profileDataVO)) {
            SQLiteDatabase writableDatabase = DatabaseUtil.getWritableDatabase(this);
            ContentValues profileContentValues = new ContentValues();
            Date date = new Date();
            profileContentValues.put("PROFILE_NAME", profileDataVO.getProfileName());
            profileContentValues.put("INSTITUTE_NAME", profileDataVO.getInstituteName());
            profileContentValues.put("PROFILE_IMAGE", profileDataVO.getProfileImage());
            // The first profile is always saved as active, whatever flag the VO holds.
            if (AppConstants.BUNDLE_VALUE_PROFILE_ACTION_ADD_FIRST.getValue().equals(pageAction))
                profileContentValues.put("IS_ACTIVE", AppConstants.YES.getValue());
            else
                profileContentValues.put("IS_ACTIVE", profileDataVO.isActive() ? AppConstants.YES.getValue() : AppConstants.NO.getValue());
            profileContentValues.put("UPDATED_ON", date.getTime());
            // An edit updates the row by profile id and leaves CREATED_ON as it was.
            if (AppConstants.BUNDLE_VALUE_PROFILE_ACTION_EDIT.getValue().equals(pageAction)) {
                writableDatabase.update(
                        "PROFILE",
                        profileContentValues,
                        "PROFILE_ID = ? ",
                        new String[]{String.valueOf(profileDataVO.getProfileId())});

                SharedPreferenceHelper.writeActivityActionToSharedPreference(this, AppConstants.SP_KEY_HOME_PAGE_MESSAGE.getValue(), AppConstants.ACTION_PROFILE_UPDATE_SUCCESS.getValue());
            } else {
                // A new row gets the same millis for CREATED_ON and UPDATED_ON.
                profileContentValues.put("CREATED_ON", date.getTime());
                writableDatabase.insert("PROFILE", null, profileContentValues);
                SharedPreferenceHelper.writeActivityActionToSharedPreference(this, AppConstants.SP_KEY_HOME_PAGE_MESSAGE.getValue(), AppConstants.ACTION_PROFILE_CREATE_SUCCESS.getValue());
            }
            finish();

        }
    }

    /**
     * Both fields are checked before the name test, so all errors show together. For example,
     * renaming "Math" to "MATH" matches the lowercased old name and skips the duplicate test.
     * Typing "Physics" when "physics" already exists fails and moves focus to the name field.
     */
    private boolean isValidData(ProfileDataVO profileDataVO) {
        profileDataVO.setValid(true);
        TextInputLayout profileNameLayout = findViewById(R.id.text_layout_profile_name);
        TextInputLayout instituteNameLayout = findViewById(R.id.text_layout_institute_name);

        checkAndSetError(profileNameLayout, profileDataVO.getProfileName(), profileDataVO);
        checkAndSetError(instituteNameLayout, profileDataVO.getInstituteName(), profileDataVO);

        if (CommonUtil.hasLength(profileDataVO.getProfileName())) {
            String oldProfileName = CommonUtil.hasLength(profileDataVO.getProfileOldName()) ? profileDataVO.getProfileOldName().toLowerCase() : null;
            if (!profileDataVO.getProfileName().toLowerCase().equals(oldProfileName)) {
                if (profileNames.contains(profileDataVO.getProfileName().toLowerCase())) {
                    // The field's first child view takes focus so the clashing name is in view.
                    profileNameLayout.getChildAt(0).requestFocus();
                    profileNameLayout.setError(getString(R.string.error_profile_exist));
                    profileDataVO.setValid(false);
                }
            }
        }

        return profileDataVO.isValid();
    }

    private void checkAndSetError(TextInputLayout textInputLayout, String value, ProfileDataVO profileDataVO) {
        if (!CommonUtil.hasLength(value)) {
            profileDataVO.setValid(false);
            textInputLayout.setError(getString(R.string.error_field_mandatory));
        } else {
            textInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Rebinds an empty VO, then setContents binds a new one anyway; in edit mode that reloads the
     * active profile.
     */
    public void resetProfileDetails(View view) {
        activityCreateProfileBinding.setProfileDataVO(new ProfileDataVO());
        setContents();
    }
}
