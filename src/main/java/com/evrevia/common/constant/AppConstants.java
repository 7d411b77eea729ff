/*
 * Maps each constant to a fixed string returned by getValue. The strings serve as Y/N flags,
 * SharedPreferences names and keys, fragment tags, broadcast action names, bundle keys and values,
 * and a system config key. Callers in the helpers use getValue, for example writing NO's value
 * into IS_FAVOURITE and using BUNDLE_KEY_EXAM_FILTER_VO's value as the stored exam filter key.
 */
package com.evrevia.common.constant;

/**
 * Application wide constant values.
 */
public enum AppConstants {

    /**
     * Single-character flags; DataHelper stores NO's value, "N", in the IS_FAVOURITE column of
     * each sample subject.
     */
    YES("Y"),
    NO("N"),

    // SharedPreferences
    SHARED_PREFERENCE_NAME_ACTIVITY_ACTION("ActivityAction"),
    SHARED_PREFERENCE_NAME_EXAM_FILTER_VO("SharedPrefExamFilterVO"),

    // Fragment tag
    PROGRESS_REPORT_FRAME_TAG("FRAME_PROGRESS_REPORT"),
    SUBJECT_FRAME_TAG("FRAME_SUBJECT"),
    EXAM_FRAME_TAG("FRAME_EXAM"),
    CREATE_PROFILE_FRAME_TAG("CREATE_PROFILE_FRAME"),

    // SharedPreference key - home page
    SP_KEY_HOME_PAGE_MESSAGE("SP_KEY_HOME_PAGE_MESSAGE"),

    // SharedPreference key - exam page
    SP_KEY_EXAM_PAGE_MESSAGE("SP_KEY_EXAM_PAGE_MESSAGE"),

    // Activity Broadcast Action Values
    ACTION_PROFILE_CREATE_SUCCESS("ACTION_PROFILE_CREATE_SUCCESS"),
    ACTION_PROFILE_UPDATE_SUCCESS("ACTION_PROFILE_UPDATE_SUCCESS"),
    ACTION_PROFILE_SWAP_SUCCESS("ACTION_PROFILE_SWAP_SUCCESS"),
    ACTION_PROFILE_DELETE_SUCCESS("ACTION_PROFILE_DELETE_SUCCESS"),
    ACTION_EXAM_MARK_ADD_SUCCESS("ACTION_EXAM_MARK_ADD_SUCCESS"),
    ACTION_EXAM_MARK_EDIT_SUCCESS("ACTION_EXAM_MARK_EDIT_SUCCESS"),

    // Bundle Key
    BUNDLE_KEY_PROFILE_ACTION("PROFILE_ACTION"),

    //Bundle values for Profile Action
    BUNDLE_VALUE_PROFILE_ACTION_ADD_FIRST("ADD_FIRST"),
    BUNDLE_VALUE_PROFILE_ACTION_ADD("ADD"),
    BUNDLE_VALUE_PROFILE_ACTION_EDIT("EDIT"),

    // Bundle Key
    BUNDLE_KEY_EXAM_EDIT_ACTION("EXAM_EDIT_ACTION"),
    BUNDLE_KEY_FILTER_CHECK_BOX_CONTENT("FILTER_CHECK_BOX_CONTENT"),

    //Bundle values for Filter check box
    BUNDLE_VALUE_FILTER_CHECK_BOX_SUBJECT("FILTER_CHECK_BOX_SUBJECT"),
    BUNDLE_VALUE_FILTER_CHECK_BOX_TERM("FILTER_CHECK_BOX_TERM"),
    BUNDLE_VALUE_FILTER_CHECK_BOX_CLASS("FILTER_CHECK_BOX_CLASS"),

    // Bundle key
    BUNDLE_KEY_EXAM_FILTER_VO("EXAM_FILTER_VO"),
    /**
     * Unlike BUNDLE_KEY_EXAM_FILTER_VO, whose string drops the BUNDLE_KEY_ prefix, this value
     * repeats the full constant name, so the two keys differ.
     */
    BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO("BUNDLE_KEY_NON_PERSISTED_EXAM_FILTER_VO"),
    BUNDLE_KEY_EXAM_FILTER_CALLED_FROM("EXAM_FILTER_CALLED_FROM"),
    BUNDLE_VALUE_EXAM_FILTER_CALLED_FROM_EXAM_PAGE("EXAM_FILTER_CALLED_FROM_EXAM_PAGE"),
    BUNDLE_KEY_MENTOR_LOAD_PAGE("MENTOR_LOAD_PAGE"),

    // System Config keys
    SYSTEM_CONFIG_KEY_SHOW_INTRO("SHOW_INTRO");

    /**
     * Set once by the constructor and final, so each constant's string is fixed for the life of
     * the process.
     */
    private final String value;

    private AppConstants(final String value) {
        this.value = value;
    }

    /**
     * Returns the stored string rather than name(); for EXAM_FRAME_TAG that is FRAME_EXAM.
     */
    public String getValue() {
        return this.value;
    }
}
