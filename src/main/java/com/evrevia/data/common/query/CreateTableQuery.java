/*
 * Holds the SQLite CREATE TABLE statement for each table as an enum constant, which getQuery
 * returns unchanged for passing to execSQL. The column names must match the constants in the
 * entity classes.
 */
package com.evrevia.data.common.query;

/**
 *
 * This Enum is used to define the structure of the Tables.
 *
 */
public enum CreateTableQuery {

    /**
     * INTEGER PRIMARY KEY makes PROFILE_ID an alias of the SQLite rowid, so an insert that leaves
     * it out gets a new id assigned. The same holds for SUBJECT_ID and EXAM_ID.
     */
    CREATE_PROFILE_TABLE("CREATE TABLE PROFILE" +
            " ( PROFILE_ID INTEGER PRIMARY KEY," +
            " PROFILE_NAME TEXT NOT NULL," +
            " INSTITUTE_NAME TEXT NOT NULL," +
            " IS_ACTIVE TEXT NOT NULL," +
            " PROFILE_IMAGE BLOB," +
            " CREATED_ON INTEGER NOT NULL," +
            " UPDATED_ON INTEGER NOT NULL )"),

    /**
     * The foreign key ties each subject to a profile row, and SQLite enforces it only when foreign
     * key support is switched on for the connection.
     */
    CREATE_SUBJECT_TABLE("CREATE TABLE SUBJECT" +
            " ( SUBJECT_ID INTEGER PRIMARY KEY," +
            " PROFILE_ID INTEGER NOT NULL," +
            " SUBJECT_NAME TEXT NOT NULL," +
            " IS_FAVOURITE TEXT NOT NULL," +
            " CREATED_ON INTEGER NOT NULL," +
            " UPDATED_ON INTEGER NOT NULL, " +
            " FOREIGN KEY (PROFILE_ID) REFERENCES PROFILE(PROFILE_ID))"),

    CREATE_EXAM_TABLE("CREATE TABLE EXAM" +
            " ( EXAM_ID INTEGER PRIMARY KEY," +
            " SUBJECT_ID INTEGER NOT NULL," +
            " PROFILE_ID INTEGER NOT NULL," +
            " CLASS_NAME TEXT NOT NULL," +
            " TERM_NAME TEXT NOT NULL," +
            " MARK_SCORED REAL NOT NULL," +
            " OUT_OF_MARK REAL NOT NULL," +
            " ATTENDED_ON INTEGER NOT NULL," +
            " MARK_PERCENTAGE INTEGER NOT NULL," +
            " CREATED_ON INTEGER NOT NULL," +
            " UPDATED_ON INTEGER NOT NULL, " +
            " FOREIGN KEY (SUBJECT_ID) REFERENCES SUBJECT(SUBJECT_ID), " +
            " FOREIGN KEY (PROFILE_ID) REFERENCES PROFILE(PROFILE_ID))"),

    /**
     * KEY is the primary key, so each configuration key holds at most one VALUE row.
     */
    CREATE_SYSTEM_CONFIG_TABLE("CREATE TABLE SYSTEM_CONFIG" +
            " ( KEY TEXT PRIMARY KEY," +
            " VALUE TEXT NOT NULL )");

    private final String query;

    CreateTableQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
