package com.evrevia.data.common.entity;

/**
 * This is Subject Entity which is used to define the structure of the SUBJECT table
 */
public class Subject {

    /**
     * Names must match CREATE_SUBJECT_TABLE. IS_FAVOURITE is TEXT, and each subject row carries
     * the PROFILE_ID it belongs to.
     */
    public static final String TABLE_NAME = "SUBJECT";

    public static final String SUBJECT_ID = "SUBJECT_ID";
    public static final String PROFILE_ID = "PROFILE_ID";
    public static final String SUBJECT_NAME = "SUBJECT_NAME";
    public static final String IS_FAVOURITE = "IS_FAVOURITE";
    public static final String CREATED_ON = "CREATED_ON";
    public static final String UPDATED_ON = "UPDATED_ON";
}
