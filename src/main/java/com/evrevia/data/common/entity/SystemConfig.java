package com.evrevia.data.common.entity;

/**
 * This is the SystemConfig Entity which is used to define the structure of the SYSTEM_CONFIG table
 */
public class SystemConfig {

    public static final String TABLE_NAME = "SYSTEM_CONFIG";

    /**
     * KEY is the primary key, so each setting has at most one row.
     */
    public static final String KEY = "KEY";
    public static final String VALUE = "VALUE";
}
