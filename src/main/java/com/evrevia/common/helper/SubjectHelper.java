/*
 * Reads the SUBJECT table for the profile held in EvreViaActivity.activeProfileId and turns it
 * into name lists, a lookup map, a spinner adapter or id strings. Every query filters on that
 * profile id, so it must be set before any method here runs. populateSubjectIds builds on
 * retrieveSubjectMap, and retrieveFavouriteSubjectNames feeds the favourite marker in the mentor
 * comparisons.
 */
package com.evrevia.common.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.evrevia.R;
import com.evrevia.activity.EvreViaActivity;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.vo.SubjectVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for Subject related utility methods.
 */
public class SubjectHelper {

    /**
     * The "All" entry, when requested, stays first, ahead of the name-sorted list.
     * EvreViaActivity.activeProfileId must be set, or toString throws.
     */
    public static List<String> retrieveSubjectNames(Context context, boolean addAll) {
        List<String> subjectNames = new ArrayList<>();

        if (addAll) {
            subjectNames.add(context.getString(R.string.spinner_all));
        }

        SQLiteDatabase db = DatabaseUtil.getReadableDatabase(context);

        Cursor cursor = db.query("SUBJECT", new String[]{"SUBJECT_NAME"}, "PROFILE_ID = ? ",
                new String[]{EvreViaActivity.activeProfileId.toString()}, null, null,
                "SUBJECT_NAME");

        while (cursor.moveToNext()) {
            subjectNames.add(cursor.getString(cursor.getColumnIndexOrThrow("SUBJECT_NAME")));
        }
        cursor.close();
        return subjectNames;
    }

    /**
     * Keys are Long ids when byId is true, otherwise names; a later row with the same name
     * replaces an earlier one. The HashMap does not keep the CREATED_ON order of the query.
     */
    public static Map<Object, SubjectVO> retrieveSubjectMap(Context context, boolean byId) {
        Map<Object, SubjectVO> subjectMap = new HashMap<>();

        SQLiteDatabase db = DatabaseUtil.getReadableDatabase(context);

        Cursor cursor = db.query("SUBJECT", new String[]{"SUBJECT_ID", "SUBJECT_NAME"}, "PROFILE_ID = ? ",
                new String[]{EvreViaActivity.activeProfileId.toString()}, null, null,
                "CREATED_ON");

        while (cursor.moveToNext()) {
            SubjectVO subjectVO = new SubjectVO();
            subjectVO.setSubjectId(cursor.getLong(cursor.getColumnIndexOrThrow("SUBJECT_ID")));
            subjectVO.setSubjectName(cursor.getString(cursor.getColumnIndexOrThrow("SUBJECT_NAME")));
            if (byId) {
                subjectMap.put(subjectVO.getSubjectId(), subjectVO);
            } else {
                subjectMap.put(subjectVO.getSubjectName(), subjectVO);
            }
        }
        cursor.close();
        return subjectMap;
    }

    /**
     * Spinner of subject names sorted by name, without the "All" entry.
     */
    public static SpinnerAdapter createSubjectAdapter(Context context) {
        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<>(context, R.layout.app_spinner_layout, retrieveSubjectNames(context, false));
        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return subjectAdapter;
    }

    /**
     * Maps names to id strings in the order given; names with no subject for the active profile
     * are skipped, so the result can be shorter than the input.
     */
    static List<String> populateSubjectIds(Context context, List<String> subjects) {
        List<String> subjectIds = new ArrayList<>();
        Map<Object, SubjectVO> subjectMap = retrieveSubjectMap(context, false);
        for (String subject : subjects) {
            // Name lookup is exact and case-sensitive, since HashMap uses String equality.
            if (subjectMap.get(subject) != null) {
                subjectIds.add(String.valueOf(subjectMap.get(subject).getSubjectId()));
            }
        }
        return subjectIds;
    }

    /**
     * Only subjects whose IS_FAVOURITE equals the YES constant, oldest first; an empty list when
     * there are none.
     */
    static List<String> retrieveFavouriteSubjectNames(Context context) {
        List<String> subjectNames = new ArrayList<>();

        SQLiteDatabase db = DatabaseUtil.getReadableDatabase(context);

        Cursor cursor = db.query("SUBJECT", new String[]{"SUBJECT_NAME"}, "PROFILE_ID = ? AND IS_FAVOURITE = ?",
                new String[]{EvreViaActivity.activeProfileId.toString(), AppConstants.YES.getValue()}, null, null,
                "CREATED_ON");

        while (cursor.moveToNext()) {
            subjectNames.add(cursor.getString(cursor.getColumnIndexOrThrow("SUBJECT_NAME")));
        }
        cursor.close();
        return subjectNames;
    }
}
