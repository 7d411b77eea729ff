/*
 * Reads rows of the PROFILE table into ProfileVO or ProfileDataVO objects. Each public method
 * opens the readable database through DatabaseUtil, runs one query, walks the cursor and closes it
 * before returning. A profile counts as active when its IS_ACTIVE column equals the YES constant,
 * and the two populate methods map the same five columns, one for each value type.
 */
package com.evrevia.common.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.vo.ProfileVO;
import com.evrevia.common.vo.binding.ProfileDataVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for retrieving Profile details.
 */
public class ProfileHelper {

    /**
     * Returns null when no row is active; if several are, the loop keeps the last row the query
     * yields, and with no ORDER BY that row is not fixed.
     */
    public static ProfileVO retrieveActiveProfile(Context context) {
        SQLiteDatabase db = DatabaseUtil.getReadableDatabase(context);

        Cursor cursor = db.query("PROFILE", null, "IS_ACTIVE = ?", new String[]{AppConstants.YES.getValue()}, null, null, null);

        ProfileVO profileVO = null;
        while (cursor.moveToNext()) {
            profileVO = populateProfileVO(cursor);
        }
        cursor.close();
        return profileVO;
    }

    private static ProfileVO populateProfileVO(Cursor cursor) {
        ProfileVO profileVO = new ProfileVO();
        // The query selects all columns, so getColumnIndexOrThrow throws only if the table lacks
        // one of these five.
        profileVO.setProfileId(cursor.getLong(cursor.getColumnIndexOrThrow("PROFILE_ID")));
        profileVO.setProfileName(cursor.getString(cursor.getColumnIndexOrThrow("PROFILE_NAME")));
        profileVO.setInstituteName(cursor.getString(cursor.getColumnIndexOrThrow("INSTITUTE_NAME")));
        profileVO.setActive(cursor.getString(cursor.getColumnIndexOrThrow("IS_ACTIVE")).equals(AppConstants.YES.getValue()));
        profileVO.setProfileImage(cursor.getBlob(cursor.getColumnIndexOrThrow("PROFILE_IMAGE")));
        return profileVO;
    }

    /**
     * Every profile, oldest first by CREATED_ON ascending; an empty list when the table is empty.
     */
    public static List<ProfileVO> retrieveAllProfiles(Context context) {
        List<ProfileVO> profileVOs = new ArrayList<>();
        SQLiteDatabase db = DatabaseUtil.getReadableDatabase(context);

        Cursor cursor = db.query("PROFILE", null, null, null, null, null, "CREATED_ON");

        while (cursor.moveToNext()) {
            profileVOs.add(populateProfileVO(cursor));
        }
        cursor.close();
        return profileVOs;
    }

    /**
     * Same lookup as retrieveActiveProfile but fills the binding ProfileDataVO; null when no row
     * is active, and the last row wins when several are.
     */
    public static ProfileDataVO retrieveActiveProfileDataVo(Context context) {
        SQLiteDatabase db = DatabaseUtil.getReadableDatabase(context);

        Cursor cursor = db.query("PROFILE", null, "IS_ACTIVE = ?", new String[]{AppConstants.YES.getValue()}, null, null, null);

        ProfileDataVO profileDataVO = null;
        while (cursor.moveToNext()) {
            profileDataVO = populateProfileDataVO(cursor);
        }
        cursor.close();
        return profileDataVO;
    }

    private static ProfileDataVO populateProfileDataVO(Cursor cursor) {
        ProfileDataVO profileDataVO = new ProfileDataVO();
        profileDataVO.setProfileId(cursor.getLong(cursor.getColumnIndexOrThrow("PROFILE_ID")));
        profileDataVO.setProfileName(cursor.getString(cursor.getColumnIndexOrThrow("PROFILE_NAME")));
        profileDataVO.setInstituteName(cursor.getString(cursor.getColumnIndexOrThrow("INSTITUTE_NAME")));
        profileDataVO.setActive(cursor.getString(cursor.getColumnIndexOrThrow("IS_ACTIVE")).equals(AppConstants.YES.getValue()));
        profileDataVO.setProfileImage(cursor.getBlob(cursor.getColumnIndexOrThrow("PROFILE_IMAGE")));
        return profileDataVO;
    }

    /**
     * toCase is three-way: null keeps names as stored, true lowercases and false uppercases, both
     * in the default locale; names come in no set order.
     */
    public static List<String> retrieveAllProfileNames(Context context, Boolean toCase) {
        List<String> profileNames = new ArrayList<>();
        SQLiteDatabase db = DatabaseUtil.getReadableDatabase(context);

        Cursor cursor = db.query("PROFILE", null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            String profileName = cursor.getString(cursor.getColumnIndexOrThrow("PROFILE_NAME"));
            if (toCase != null) {
                profileName = toCase ? profileName.toLowerCase() : profileName.toUpperCase();
            }
            profileNames.add(profileName);
        }

        cursor.close();
        return profileNames;
    }
}
