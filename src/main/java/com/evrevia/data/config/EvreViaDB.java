package com.evrevia.data.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evrevia.common.constant.AppConstants;
import com.evrevia.data.common.entity.SystemConfig;
import com.evrevia.data.common.query.CreateTableQuery;

/**
 *
 * This is the class for Database Configuration
 *
 */
public class EvreViaDB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "EvreVia.db";
    /**
     * onUpgrade runs only when this number exceeds the version stored in the database file, and it
     * currently leaves the schema untouched.
     */
    private static final int DATABASE_VERSION = 1;

    public EvreViaDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CreateTableQuery.CREATE_PROFILE_TABLE.getQuery());
        database.execSQL(CreateTableQuery.CREATE_SUBJECT_TABLE.getQuery());
        database.execSQL(CreateTableQuery.CREATE_EXAM_TABLE.getQuery());

        createAndInitializeSystemConfig(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * This is a common method to create and initialize the SYSTEM_CONFIG table upon onCreate() method.
     * @param database Instance of SQLiteDatabase
     */
    private void createAndInitializeSystemConfig(SQLiteDatabase database) {
        // Initialize the Content Values with the Key Value pairs
        ContentValues contentValues = new ContentValues();
        // Seeds the new database with the show-intro setting set to YES.
        contentValues.put(SystemConfig.KEY, AppConstants.SYSTEM_CONFIG_KEY_SHOW_INTRO.getValue());
        contentValues.put(SystemConfig.VALUE, AppConstants.YES.getValue());

        // Execute the create table query
        database.execSQL(CreateTableQuery.CREATE_SYSTEM_CONFIG_TABLE.getQuery());

        // Update the SYSTEM_CONFIG table with the Content Values input
        database.insert(SystemConfig.TABLE_NAME, null, contentValues);
    }
}
