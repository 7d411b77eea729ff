/*
 * Seeds a profile with sample data: it inserts a fixed list of subjects, reads them back into a
 * map from subject name to subject, then splits one long delimited string into exam records and
 * inserts one EXAM row per record, using the map to turn each subject name into its SUBJECT_ID.
 * The order matters: subjects must be inserted before the map is built, and every subject named in
 * the exam records must be among those inserted.
 */
package com.evrevia.common.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrevia.R;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.util.CalendarUtil;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.vo.SubjectVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Inserts sample subjects and exam marks for a profile.
 */
public class DataHelper {

    /**
     * profileId must be non-null, because retrieveSubjectMap calls toString on it.
     */
    public static void insertBulkData(Context context, Long profileId) {
        SQLiteDatabase database = DatabaseUtil.getWritableDatabase(context);

        // 34 names: eight real subjects followed by the 26 letters A to Z; the exam records below
        // use only the first eight.
        String subjectNames = "English,Chemistry,Mathematics,Physics,Biology,History,Malayalam,IT,A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z";
        String[] subjects = subjectNames.split(",");
        for (int i = 0; i < subjects.length; i++) {
            ContentValues value = new ContentValues();
            value.put("SUBJECT_NAME", subjects[i]);
            value.put("PROFILE_ID", profileId);
            value.put("IS_FAVOURITE", AppConstants.NO.getValue());
            // Two separate Date objects, so CREATED_ON and UPDATED_ON can differ by a millisecond
            // here, unlike the exam rows, which share one Date.
            value.put("CREATED_ON", new Date().getTime());
            value.put("UPDATED_ON", new Date().getTime());
            database.insert("SUBJECT", null, value);
        }

        // Built after the inserts so the SUBJECT_ID values assigned by the database are available
        // for the exam rows.
        Map<Object, SubjectVO> subjectMap = retrieveSubjectMap(context, profileId);

        // This format must parse dates written like "01-Aug-2014", whatever the device's language.
        SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.app_date_format), Locale.ENGLISH);

        // Each record: class,term,subject,mark,attended date; records separated by '#'
        String examDetails = "VII,First,English,79,01-Aug-2014#VII,First,Chemistry,85,02-Aug-2014#VII,First,Mathematics,84,03-Aug-2014#"
                + "VII,First,Physics,70,04-Aug-2014#VII,First,Biology,76,05-Aug-2014#VII,First,History,79,06-Aug-2014#"
                + "VII,First,Malayalam,97,07-Aug-2014#VII,First,IT,99,08-Aug-2014#VII,Second,English,75,01-Dec-2014#"
                + "VII,Second,Chemistry,87,02-Dec-2014#VII,Second,Mathematics,90,03-Dec-2014#"
                + "VII,Second,Physics,75,04-Dec-2014#VII,Second,Biology,76,05-Dec-2014#VII,Second,History,80,06-Dec-2014#"
                + "VII,Second,Malayalam,93,07-Dec-2014#VII,Second,IT,94,08-Dec-2014#VII,Final,English,83,01-Mar-2015#"
                + "VII,Final,Chemistry,87,02-Mar-2015#VII,Final,Mathematics,93,03-Mar-2015#"
                + "VII,Final,Physics,79,04-Mar-2015#VII,Final,Biology,86,05-Mar-2015#VII,Final,History,85,06-Mar-2015#"
                + "VII,Final,Malayalam,94,07-Mar-2015#VII,Final,IT,95,08-Mar-2015#IX,First,English,80,01-Aug-2016#"
                + "IX,First,Chemistry,75,02-Aug-2016#IX,First,Mathematics,80,03-Aug-2016#IX,First,Physics,65,04-Aug-2016#"
                + "IX,First,Biology,57,05-Aug-2016#IX,First,History,83,06-Aug-2016#IX,First,Malayalam,90,07-Aug-2016#"
                + "IX,First,IT,91,08-Aug-2016#IX,Second,English,87,01-Dec-2016#IX,Second,Chemistry,89,02-Dec-2016#"
                + "IX,Second,Mathematics,90,03-Dec-2016#IX,Second,Physics,70,04-Dec-2016#IX,Second,Biology,81,05-Dec-2016#"
                + "IX,Second,History,64,06-Dec-2016#IX,Second,Malayalam,78,07-Dec-2016#IX,Second,IT,85,08-Dec-2016#"
                + "IX,Final,English,89,01-Mar-2017#IX,Final,Chemistry,94,02-Mar-2017#IX,Final,Mathematics,92,03-Mar-2017#"
                + "IX,Final,Physics,86,04-Mar-2017#IX,Final,Biology,81,05-Mar-2017#IX,Final,History,90,06-Mar-2017#"
                + "IX,Final,Malayalam,90,07-Mar-2017#IX,Final,IT,95,08-Mar-2017#VIII,First,English,83,01-Aug-2015#"
                + "VIII,First,Chemistry,79,02-Aug-2015#VIII,First,Mathematics,93,03-Aug-2015#VIII,First,Physics,71,04-Aug-2015#"
                + "VIII,First,Biology,73,05-Aug-2015#VIII,First,History,90,06-Aug-2015#VIII,First,Malayalam,95,07-Aug-2015#"
                + "VIII,First,IT,95,08-Aug-2015#VIII,Second,English,84,01-Dec-2015#VIII,Second,Chemistry,85,02-Dec-2015#"
                + "VIII,Second,Mathematics,90,03-Dec-2015#VIII,Second,Physics,75,04-Dec-2015#VIII,Second,Biology,85,05-Dec-2015#"
                + "VIII,Second,History,90,06-Dec-2015#VIII,Second,Malayalam,95,07-Dec-2015#VIII,Second,IT,98,08-Dec-2015#"
                + "VIII,Final,English,87,01-Mar-2016#VIII,Final,Chemistry,89,02-Mar-2016#VIII,Final,Mathematics,95,03-Mar-2016#"
                + "VIII,Final,Physics,79,04-Mar-2016#VIII,Final,Biology,89,05-Mar-2016#VIII,Final,History,95,06-Mar-2016#"
                + "VIII,Final,Malayalam,90,07-Mar-2016#VIII,Final,IT,90,08-Mar-2016#X,First,English,89,01-Aug-2017#"
                + "X,First,Chemistry,85,02-Aug-2017#X,First,Mathematics,82,03-Aug-2017#X,First,Physics,89,04-Aug-2017#"
                + "X,First,Biology,81,05-Aug-2017#X,First,History,79,06-Aug-2017#X,First,Malayalam,83,07-Aug-2017#"
                + "X,First,IT,87,08-Aug-2017#X,Second,English,80,01-Dec-2017#X,Second,Chemistry,94,02-Dec-2017#"
                + "X,Second,Mathematics,81,03-Dec-2017#X,Second,Physics,45,04-Dec-2017#X,Second,Biology,74,05-Dec-2017#"
                + "X,Second,History,60,06-Dec-2017#X,Second,Malayalam,78,07-Dec-2017#X,Second,IT,89,08-Dec-2017#"
                + "X,Final,English,94,01-Mar-2018#X,Final,Chemistry,90,02-Mar-2018#X,Final,Mathematics,90,03-Mar-2018#"
                + "X,Final,Physics,85,04-Mar-2018#X,Final,Biology,86,05-Mar-2018#X,Final,History,93,06-Mar-2018#"
                + "X,Final,Malayalam,95,07-Mar-2018#X,Final,IT,100,08-Mar-2018";

        // Yields 96 records: four classes, three terms each, eight subjects per term; the string
        // has no trailing '#', so no empty record is produced.
        String[] examDetailsSet = examDetails.split("#");
        for (String currentExamDetails : examDetailsSet) {
            // A record with fewer than five comma-separated fields would throw
            // ArrayIndexOutOfBoundsException on the indexing below.
            String[] detail = currentExamDetails.split(",");
            // One Date per record keeps CREATED_ON and UPDATED_ON equal; records are inserted in
            // string order, so the last X records get the newest CREATED_ON.
            Date date = new Date();

            ContentValues values = new ContentValues();
            values.put("CLASS_NAME", detail[0]);
            values.put("TERM_NAME", detail[1]);

            // Exact, case-sensitive name lookup; a name absent from the map returns null and the
            // next line throws NullPointerException.
            SubjectVO subjectVO = subjectMap.get(detail[2]);
            values.put("SUBJECT_ID", subjectVO.getSubjectId());
            values.put("PROFILE_ID", profileId);
            values.put("MARK_SCORED", detail[3]);
            // Fixed total of 100, matching the "100" passed to findMarkPercentage, so the stored
            // percentage equals the mark.
            values.put("OUT_OF_MARK", 100.0F);
            // The parsed date's epoch milliseconds are stored, so ATTENDED_ON sorts
            // chronologically.
            values.put("ATTENDED_ON", CalendarUtil.parseStringToDate(format, detail[4]).getTime());
            // For "79" this computes round(79 / 100 * 100) = 79.
            values.put("MARK_PERCENTAGE", ExamHelper.findMarkPercentage(detail[3], "100"));
            values.put("CREATED_ON", date.getTime());
            values.put("UPDATED_ON", date.getTime());
            database.insert("EXAM", null, values);
        }
    }


    /**
     * Retrieve all subjects of the given profile from the SQLite Subject table and
     * convert them into a subject map, where key is the subject name and value is the subject object.
     *
     * @return Returns subjectMap object
     */
    private static Map<Object, SubjectVO> retrieveSubjectMap(Context context, Long profileId) {
        // Keys are declared as Object but are always subject name strings, so String lookups in
        // insertBulkData match them.
        Map<Object, SubjectVO> subjectMap = new HashMap<>();

        SQLiteDatabase database = DatabaseUtil.getReadableDatabase(context);

        String columnNames[] = new String[]{"SUBJECT_ID", "SUBJECT_NAME"};
        String whereClause = "PROFILE_ID = ? ";
        String whereValues[] = new String[]{profileId.toString()};

        String orderBy = "CREATED_ON";

        // Ordering by CREATED_ON means that when two subjects share a name, the later-created one
        // is put last and replaces the earlier one in the map.
        Cursor cursor = database.query("SUBJECT", columnNames,
                whereClause, whereValues, null, null, orderBy);

        while (cursor.moveToNext()) {
            SubjectVO subjectVO = new SubjectVO();
            subjectVO.setSubjectId(cursor.getLong(cursor.getColumnIndexOrThrow("SUBJECT_ID")));
            subjectVO.setSubjectName(cursor.getString(cursor.getColumnIndexOrThrow("SUBJECT_NAME")));
            // HashMap put replaces any earlier entry with the same name, so duplicate names keep
            // only the last row read.
            subjectMap.put(subjectVO.getSubjectName(), subjectVO);
        }

        // Closed before returning; a profile with no subjects yields an empty map rather than
        // null.
        cursor.close();
        return subjectMap;
    }


}
