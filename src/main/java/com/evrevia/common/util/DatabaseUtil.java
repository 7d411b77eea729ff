/*
 * Creates one EvreViaDB helper the first time it is needed and keeps it in a static field. Every
 * helper here opens its readable or writable database through that one instance. It also deletes a
 * row by a single key, builds IN-clause placeholders, and reads or updates the SYSTEM_CONFIG
 * key/value table.
 */
package com.evrevia.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrevia.data.config.EvreViaDB;

import java.util.HashMap;
import java.util.Map;

public class DatabaseUtil {

    /**
     * Set on first use with the context passed then. Later contexts are ignored while this
     * instance exists.
     */
    private static EvreViaDB evreViaDB;

    private static EvreViaDB getEvreViaDB(final Context context){
        if(evreViaDB == null){
            evreViaDB = new EvreViaDB(context);
        }
        return  evreViaDB;
    }

    public static SQLiteDatabase getReadableDatabase(final Context context){
        return getEvreViaDB(context).getReadableDatabase();
    }

    public static SQLiteDatabase getWritableDatabase(final Context context){
        return getEvreViaDB(context).getWritableDatabase();
    }

    /**
     * The value is bound as a "?" argument through toString(), so it must not be null. The open
     * database is returned to the caller.
     */
    public static SQLiteDatabase deleteRecord(String table, String key, Object value , Context context){
        SQLiteDatabase db =  getWritableDatabase(context);
        db.delete(table, key + " = ?",new String[] {value.toString()});
        return db;
    }

    /**
     * Builds the placeholders for an IN clause, e.g. 3 gives "? , ? , ?", 1 gives "?" and 0
     * gives "".
     */
    public static String createInPlaceHolder(int inputSize){
        StringBuilder inPlaceHolder =  new StringBuilder();
        for(int i=0; i<inputSize; i++) {
            inPlaceHolder.append(i == 0 ? "?" : " , ?");
        }
        return inPlaceHolder.toString();
    }
    public static Map<String,String> loadSystemConfigValues(Context context) {
        Map<String,String> systemConfig = new HashMap<String, String>();
        // All columns and all rows, with no filter or ordering.
        Cursor cursor = getReadableDatabase(context).query("SYSTEM_CONFIG",null,null,null,null,null,null);
        while (cursor.moveToNext()){
            // Each row maps KEY to VALUE. If a key repeats, the last row read wins. An empty table
            // gives an empty map. A missing column makes getColumnIndexOrThrow throw.
            systemConfig.put(cursor.getString(cursor.getColumnIndexOrThrow("KEY")),cursor.getString(cursor.getColumnIndexOrThrow("VALUE")));
        }
        cursor.close();
        return systemConfig;
    }

    public static void updateSystemConfigValue(Context context,String key, String value){
        ContentValues contentValues = new ContentValues();
        contentValues.put("VALUE",value);
        String _where = "KEY = ? ";
        String [] whereArgs = {key};
        // This only changes rows that already exist. An absent key inserts nothing and updates
        // zero rows.
        getWritableDatabase(context).update("SYSTEM_CONFIG",contentValues,_where,whereArgs);
    }
}
