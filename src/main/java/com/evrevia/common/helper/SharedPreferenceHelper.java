/*
 * Reads and writes two private SharedPreferences files: one holds plain strings for activity
 * actions, the other holds ExamFilterVO objects stored as Gson JSON under a caller-chosen key.
 * Writes use apply, which updates memory at once and saves to disk later. clear wipes both files,
 * while removeValueFromSharedPreference drops a single key from any named file.
 */
package com.evrevia.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.vo.ExamFilterVO;
import com.google.gson.Gson;

/**
 * Helper class for SharedPreference utility methods.
 */
public class SharedPreferenceHelper {

    public static String readActivityActionFromSharedPreference(Context context, String itemKey) {
        // Returns null when the key is absent.
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstants.SHARED_PREFERENCE_NAME_ACTIVITY_ACTION.getValue(), Context.MODE_PRIVATE);

        return sharedPreferences.getString(itemKey, null);
    }

    public static void writeActivityActionToSharedPreference(Context context, String itemKey, String itemValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstants.SHARED_PREFERENCE_NAME_ACTIVITY_ACTION.getValue(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(itemKey, itemValue);
        editor.apply();
    }

    /**
     * Only these two files are cleared; other preference files are left as they are.
     */
    public static void clear(Context context) {
        context.getSharedPreferences(AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue(), Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences(AppConstants.SHARED_PREFERENCE_NAME_ACTIVITY_ACTION.getValue(), Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void removeValueFromSharedPreference(Context context, String sharedPreferenceName, String sharedPreferenceKey) {
        context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE).edit().remove(sharedPreferenceKey).apply();
    }

    /**
     * A missing key yields a fresh ExamFilterVO built with true, so a caller asking for a
     * never-saved key gets an object rather than null.
     */
    public static ExamFilterVO readExamFilterVoFromSharedPreference(Context context, String itemKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue(), Context.MODE_PRIVATE);
        String examFilterVoString = sharedPreferences.getString(itemKey, null);
        return examFilterVoString == null ? new ExamFilterVO(context, true) : new Gson().fromJson(examFilterVoString, ExamFilterVO.class);
    }

    /**
     * Serialises the whole filter with Gson and overwrites any earlier value under the key.
     */
    public static void writeExamFilterVoSharedPreference(Context context, ExamFilterVO examFilterVO, String itemKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String examFilterVoString = new Gson().toJson(examFilterVO);
        editor.putString(itemKey, examFilterVoString);
        editor.apply();
    }

    /**
     * The one-shot value under the non-persisted key wins and is removed once read, so a second
     * call falls back to the saved filter under the exam filter key; if neither key is set, Gson
     * returns null for the null string and so does this method.
     */
    public static ExamFilterVO readNonPersistedExamFilterVoFromSharedPreference(Context context) {
        ExamFilterVO nonPersistedExamFilterVO;
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue(), Context.MODE_PRIVATE);
        String sharedPreferenceValue = sharedPreferences.getString(AppConstants.BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO.getValue(), null);

        if (sharedPreferenceValue == null) {
            sharedPreferenceValue = sharedPreferences.getString(AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue(), null);
            nonPersistedExamFilterVO = new Gson().fromJson(sharedPreferenceValue, ExamFilterVO.class);
        } else {
            nonPersistedExamFilterVO = new Gson().fromJson(sharedPreferenceValue, ExamFilterVO.class);
            removeValueFromSharedPreference(context, AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue(), AppConstants.BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO.getValue());
        }

        return nonPersistedExamFilterVO;
    }
}
