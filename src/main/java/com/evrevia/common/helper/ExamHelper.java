package com.evrevia.common.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.evrevia.R;
import com.evrevia.activity.EvreViaActivity;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.vo.ExamFilterVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Exam Database related helper methods are written here
 */
public class ExamHelper {

    /**
     * Retrieve class/term names from exam table according to isClass value
     *
     * @param isClass if true return class names otherwise it return term names.
     * @return Returns List of class/term names according to isClass value
     */
    public static List<String> retrieveClassOrTermNames(Context context, boolean isClass) {
        List<String> names = new ArrayList<>();
        SQLiteDatabase database = DatabaseUtil.getReadableDatabase(context);

        String columnName = isClass ? "CLASS_NAME" : "TERM_NAME";

        String columnNames[] = new String[]{columnName};
        String whereClause = "PROFILE_ID = ? ";
        // EvreViaActivity.activeProfileId must be set, since toString on null throws
        // NullPointerException; the other queries below have the same requirement.
        String whereValues[] = new String[]{EvreViaActivity.activeProfileId.toString()};
        String orderBy = "ATTENDED_ON";

        // The leading true makes the query DISTINCT, so each class or term appears once, in
        // ATTENDED_ON order.
        Cursor cursor = database.query(true, "EXAM", columnNames, whereClause, whereValues,
                null, null, orderBy, null);

        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndexOrThrow(columnName)));
        }
        cursor.close();

        return names;
    }

    /**
     * Create Spinner Adapter with class names, ordered attended date
     *
     * @return Returns spinnerAdapter object
     */
    public static SpinnerAdapter createClassAdapter(Context context) {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context, R.layout.app_spinner_layout,
                retrieveClassOrTermNames(context, true));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return spinnerAdapter;
    }

    /**
     * @return Returns the latest class name
     */
    public static String retrieveLatestClassName(Context context) {
        String className = null;
        String[] columns = new String[]{"CLASS_NAME"};
        String whereClause = "PROFILE_ID = ? ";
        String[] whereValue = new String[]{EvreViaActivity.activeProfileId.toString()};
        // Latest means most recently inserted (CREATED_ON, then EXAM_ID for rows inserted in the
        // same millisecond), not most recently attended. Returns null when the profile has no exams.
        String orderBy = "CREATED_ON desc, EXAM_ID desc";
        String limit = "1";

        SQLiteDatabase database = DatabaseUtil.getReadableDatabase(context);
        Cursor cursor = database.query("EXAM", columns, whereClause, whereValue, null, null,
                orderBy, limit);

        while (cursor.moveToNext()) {
            className = cursor.getString(cursor.getColumnIndexOrThrow("CLASS_NAME"));
        }
        cursor.close();
        return className;
    }

    /**
     * @return Returns Maximum Exam Mark
     */
    public static Integer retrieveMaximumExamMark(Context context) {
        Integer maximumMark = 0;
        // MAX over no rows still returns one row holding NULL, so the loop below runs once even
        // for a profile with no exams.
        String query = "SELECT MAX(MARK_SCORED) AS MAX_MARK FROM EXAM WHERE PROFILE_ID = ?";
        SQLiteDatabase database = DatabaseUtil.getReadableDatabase(context);
        Cursor cursor = database.rawQuery(query, new String[]{EvreViaActivity.activeProfileId.toString()});
        while (cursor.moveToNext()) {
            maximumMark = cursor.getInt(cursor.getColumnIndexOrThrow("MAX_MARK"));
        }
        cursor.close();
        return maximumMark;
    }

    /**
     * Refresh exam filter class name and available maximum mark
     */
    public static void refreshExamFilterVo(Context context) {
        // Only className and availableMaxMark are replaced; every other stored filter setting is
        // written back unchanged.
        ExamFilterVO examFilterVO = SharedPreferenceHelper.readExamFilterVoFromSharedPreference(context,
                AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
        examFilterVO.setClassName(retrieveLatestClassName(context));
        examFilterVO.setAvailableMaxMark(retrieveMaximumExamMark(context));
        SharedPreferenceHelper.writeExamFilterVoSharedPreference(context, examFilterVO,
                AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());
    }

    /**
     * Appends filter conditions for the given table alias, e.g. alias "E" gives "E.CLASS_NAME =
     * ?". Arguments go into args in the same order as their placeholders, so conditions cannot be
     * reordered without reordering args. The builder should hold only conditions, because any text
     * already in it gets an AND before the first new one.
     */
    public static void populateWhereClause(Context context, StringBuilder query, List<String> args,
                                           ExamFilterVO filterVO, String alias) {

        alias = alias + ".";

        // In by-terms mode only the single className filters classes, and an empty one adds
        // nothing. Otherwise the classNames list is used.
        if (filterVO.isByTerms()) {
            if (CommonUtil.hasLength(filterVO.getClassName())) {
                appendAndToQuery(query);
                query.append(alias).append("CLASS_NAME").append(" = ? ");
                args.add(filterVO.getClassName());
            }
        } else if (CommonUtil.isNotEmpty(filterVO.getClassNames())) {
            appendAndToQuery(query);
            query.append(alias).append("CLASS_NAME").append(" IN ( ").append(DatabaseUtil.createInPlaceHolder(filterVO.getClassNames().size())).append(" )");
            args.addAll(filterVO.getClassNames());
        }

        if (CommonUtil.isNotEmpty(filterVO.getTermNames())) {
            appendAndToQuery(query);
            query.append(alias).append("TERM_NAME").append(" IN ( ").append(DatabaseUtil.createInPlaceHolder(filterVO.getTermNames().size())).append(" )");
            args.addAll(filterVO.getTermNames());
        }

        if (CommonUtil.isNotEmpty(filterVO.getSubjectNames())) {
            // Also stores the resolved ids on filterVO. Names of deleted subjects resolve to no id,
            // so the placeholder count comes from the ids to keep placeholders and args in step.
            filterVO.setSubjectIds(SubjectHelper.populateSubjectIds(context, filterVO.getSubjectNames()));
            appendAndToQuery(query);
            query.append(alias).append("SUBJECT_ID").append(" IN ( ").append(DatabaseUtil.createInPlaceHolder(filterVO.getSubjectIds().size())).append(" )");
            args.addAll(filterVO.getSubjectIds());
        }

        // Non-short-circuit | gives the same result as || here. The inclusive BETWEEN range
        // applies only from the exam page or in by-terms mode, and only when both bounds are set.
        if ((filterVO.isFromExamPage() | filterVO.isByTerms()) && filterVO.getMinMarkPercentage() != null && filterVO.getMaxMarkPercentage() != null) {
            appendAndToQuery(query);
            query.append(alias).append("MARK_PERCENTAGE").append(" BETWEEN ? AND ? ");
            args.add(filterVO.getMinMarkPercentage().toString());
            args.add(filterVO.getMaxMarkPercentage().toString());
        }
    }

    private static void appendAndToQuery(StringBuilder query) {
        if (CommonUtil.hasLength(query.toString())) {
            query.append(" AND ");
        }
    }

    /**
     * Identify whether filterVO contains any criteria(filter)
     *
     * @return Returns true if any filters applied, otherwise false
     */
    public static boolean isExamFilterApplied(ExamFilterVO filterVO) {
        // Broader than populateWhereClause: a single mark bound counts, in any mode.
        return CommonUtil.hasLength(filterVO.getClassName()) || CommonUtil.isNotEmpty(filterVO.getClassNames())
                || CommonUtil.isNotEmpty(filterVO.getTermNames()) || CommonUtil.isNotEmpty(filterVO.getSubjectNames())
                || filterVO.getMinMarkPercentage() != null || filterVO.getMaxMarkPercentage() != null;
    }

    /**
     * Provides a file name for a progress report image
     */
    public static String retrieveProgressReportFileName() {
        // Day, month, year, hour, minute and second joined by underscores, so two reports saved
        // within the same second get the same name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
        String capturedTime = simpleDateFormat.format(Calendar.getInstance().getTime());
        return "Report_" + EvreViaActivity.activeProfileName + "_" + capturedTime + ".jpg";
    }


    /**
     * Find current mark percentage based on marks scored and out of marks.
     *
     * @param marksScored currentExamMark scored
     * @param outOfMark   out of currentExamMark
     * @return Returns current mark percentage
     */
    public static int findMarkPercentage(String marksScored, String outOfMark) {
        // For example, "45.5" of "50" gives 91, and "2" of "3" gives 66.67, rounded to 67.
        // Non-numeric input throws NumberFormatException. An outOfMark of 0 yields NaN or an
        // infinity, which Math.round turns into 0 or Integer.MAX_VALUE / MIN_VALUE.
        float scored = Float.parseFloat(marksScored);
        float outOf = Float.parseFloat(outOfMark);
        return Math.round(scored / outOf * 100);
    }

    /**
     * Bands are 90-100, 80-89, 60-79 and 40-59. Anything else, including values above 100 or below
     * 0, falls to rank5.
     */
    public static int findRankBadge(int markPercentage) {
        if (markPercentage >= 90 && markPercentage <= 100)
            return R.drawable.rank1;
        else if (markPercentage >= 80 && markPercentage < 90)
            return R.drawable.rank2;
        else if (markPercentage >= 60 && markPercentage < 80)
            return R.drawable.rank3;
        else if (markPercentage >= 40 && markPercentage < 60)
            return R.drawable.rank4;
        else
            return R.drawable.rank5;
    }
}
