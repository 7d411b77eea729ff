package com.evrevia.data.common.entity;

/**
 * This is Profile Entity which is used to define the structure of the PROFILE table
 */
public class Profile {

    /**
     * Names must match CREATE_PROFILE_TABLE. IS_ACTIVE is a TEXT column, so the flag is stored as
     * text rather than 0 or 1.
     */
    public static final String TABLE_NAME = "PROFILE";

    public static final String PROFILE_ID = "PROFILE_ID";
    public static final String PROFILE_NAME = "PROFILE_NAME";
    public static final String INSTITUTE_NAME = "INSTITUTE_NAME";
    public static final String IS_ACTIVE = "IS_ACTIVE";
    public static final String PROFILE_IMAGE = "PROFILE_IMAGE";
    public static final String CREATED_ON = "CREATED_ON";
    public static final String UPDATED_ON = "UPDATED_ON";
}
