/*
 * Turns exam marks and chart entries into the data for the Mentor Insights screen.
 * populateMentorWrapperVO is the entry point: the filter's by-terms flag picks the term-wise or
 * class-wise summary builder, and the mark comparison list is built from the bar entries in both
 * cases. Both summary builders walk the exam map in its own order and pass each row's percentage
 * forward, so each row's icon compares it with the row kept before it. The comparison path counts
 * how often a subject's marks held or rose, sorts each subject into one of five levels, and emits
 * one sentence per non-empty level.
 */
package com.evrevia.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.evrevia.R;
import com.evrevia.common.util.CommonUtil;
import com.evrevia.common.vo.ExamFilterVO;
import com.evrevia.common.vo.ExamVO;
import com.evrevia.common.vo.MarkComparisonVO;
import com.evrevia.common.vo.MentorWrapperVO;
import com.evrevia.common.vo.ProgressReportSummaryVO;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for Mentor Insights screen.
 */

public class MentorHelper {

    /**
     * Keys of the level map, from LEVEL1 (every mark held or rose) down to LEVEL5 (under 40
     * percent held or rose).
     */
    private static final String LEVEL1 = "LEVEL1";
    private static final String LEVEL2 = "LEVEL2";
    private static final String LEVEL3 = "LEVEL3";
    private static final String LEVEL4 = "LEVEL4";
    private static final String LEVEL5 = "LEVEL5";

    /**
     * The class name is copied only in term-wise mode, and only the class-wise builder applies the
     * filter's percentage bounds.
     */
    public static MentorWrapperVO populateMentorWrapperVO(Context context, Map<String, List<BarEntry>> barEntryMap,
                                                          ExamFilterVO examFilterVO, Map<String, List<ExamVO>> examsMap) {
        MentorWrapperVO mentorWrapperVO = new MentorWrapperVO();
        mentorWrapperVO.setByTerms(examFilterVO.isByTerms());
        if (examFilterVO.isByTerms()) {
            mentorWrapperVO.setClassName(examFilterVO.getClassName());
            mentorWrapperVO.setProgressReportSummaryVOs(populateProgressReportSummaryVOsForTermWise(examsMap));
        } else {
            mentorWrapperVO.setProgressReportSummaryVOs(populateProgressReportSummaryVOsForClassWise(examsMap, examFilterVO));
        }
        mentorWrapperVO.setMarkComparisonVOs(populateMarkComparisonVOs(context, barEntryMap));
        return mentorWrapperVO;
    }

    /**
     * Each map key yields at most one summary row, whose totals sum only the subjects that pass
     * the percentage filter.
     */
    private static List<ProgressReportSummaryVO> populateProgressReportSummaryVOsForClassWise(Map<String, List<ExamVO>> examsMap, ExamFilterVO examFilterVO) {
        List<ProgressReportSummaryVO> progressReportSummaryVOs = new ArrayList<>();

        // Starts at 0 so the first row kept gets no progress icon.
        Integer previousMarkPercentage = 0;
        for (Map.Entry<String, List<ExamVO>> entry : examsMap.entrySet()) {
            // Create a map of subjectName and list of its exam marks
            Map<String, List<ExamVO>> subjectMap = new LinkedHashMap<>();
            // Groups exams by subject name in first-seen order, so the filter tests each subject
            // on its combined marks rather than per exam.
            for (ExamVO examVO : entry.getValue()) {
                if (subjectMap.get(examVO.getSubjectName()) == null) {
                    subjectMap.put(examVO.getSubjectName(), new ArrayList<ExamVO>());
                }
                subjectMap.get(examVO.getSubjectName()).add(examVO);
            }

            float totalMarkScoredAllSubjects = 0;
            float totalMarkOutOfAllSubjects = 0;
            for (Map.Entry<String, List<ExamVO>> subjectEntry : subjectMap.entrySet()) {
                float totalMarkScoredOfASubject = 0; // Total mark scored for a subject
                float totalMarkOutOfOfASubject = 0; // Total mark out of for a subject
                for (ExamVO examVO : subjectEntry.getValue()) {
                    // Float.parseFloat throws on a null or non-numeric mark string, which aborts
                    // the whole build.
                    totalMarkScoredOfASubject += Float.parseFloat(examVO.getMarkScored());
                    totalMarkOutOfOfASubject += Float.parseFloat(examVO.getOutOfMarks());
                }
                // Check if the exam marks of this subject should be included in Mentor Insights report based on the filter
                Integer markPercentage = ExamHelper.findMarkPercentage(String.valueOf(totalMarkScoredOfASubject), String.valueOf(totalMarkOutOfOfASubject));
                // The filter applies only when both bounds are set, and both ends are inclusive:
                // with bounds 40 and 80, a subject at 80 is counted and one at 81 is skipped.
                if (examFilterVO.getMinMarkPercentage() != null && examFilterVO.getMaxMarkPercentage() != null) {
                    if (markPercentage < examFilterVO.getMinMarkPercentage() || markPercentage > examFilterVO.getMaxMarkPercentage()) {
                        continue;
                    }
                }
                totalMarkScoredAllSubjects += totalMarkScoredOfASubject;
                totalMarkOutOfAllSubjects += totalMarkOutOfOfASubject;
            }

            // Add a summary item only if marks were counted for the category
            if (totalMarkScoredAllSubjects != 0 && totalMarkOutOfAllSubjects != 0) {
                // A category is also dropped when its counted marks total zero scored. Example: 45
                // scored out of 60 gives Math.round(0.75 * 100) = 75.
                int markPercentage = Math.round((totalMarkScoredAllSubjects / totalMarkOutOfAllSubjects) * 100);
                progressReportSummaryVOs.add(populateProgressReportSummaryVO(totalMarkScoredAllSubjects, totalMarkOutOfAllSubjects, markPercentage, previousMarkPercentage, entry.getKey()));
                // Updated only for kept rows, so after a dropped category the next kept row
                // compares with the last kept one.
                previousMarkPercentage = markPercentage;
            }
        }

        return progressReportSummaryVOs;
    }

    /**
     * totalMark is plain float concatenation, for example "45.0/60.0".
     */
    private static ProgressReportSummaryVO populateProgressReportSummaryVO(float totalMarkScored, float totalMarkOutOf, int markPercentage, int previousMarkPercentage, String labelName) {
        ProgressReportSummaryVO progressReportSummaryVO = new ProgressReportSummaryVO();
        progressReportSummaryVO.setLabelName(labelName);
        progressReportSummaryVO.setTotalMark(totalMarkScored + "/" + totalMarkOutOf);
        progressReportSummaryVO.setMarkPercentage(markPercentage);
        // A previous value of 0 means no earlier row, so no icon is set; a real earlier 0 percent
        // is treated the same way.
        if (previousMarkPercentage != 0) {
            progressReportSummaryVO.setProgressStatusResourceId(findProgressStatus(previousMarkPercentage, markPercentage));
        }

        return progressReportSummaryVO;
    }

    /**
     * Sums every exam of each key with no grouping or filter, so each map entry yields a row.
     */
    private static List<ProgressReportSummaryVO> populateProgressReportSummaryVOsForTermWise(Map<String, List<ExamVO>> examsMap) {
        List<ProgressReportSummaryVO> progressReportSummaryVOs = new ArrayList<>();

        Integer previousMarkPercentage = 0;
        for (Map.Entry<String, List<ExamVO>> entry : examsMap.entrySet()) {
            float totalMarkScored = 0;
            float totalMarkOutOf = 0;

            for (ExamVO examVO : entry.getValue()) {
                totalMarkScored += Float.parseFloat(examVO.getMarkScored());
                totalMarkOutOf += Float.parseFloat(examVO.getOutOfMarks());
            }

            // An entry with no exams gives 0/0, a NaN that Math.round turns into 0, which also
            // leaves the next row without an icon.
            int markPercentage = Math.round((totalMarkScored / totalMarkOutOf) * 100);
            progressReportSummaryVOs.add(populateProgressReportSummaryVO(totalMarkScored, totalMarkOutOf, markPercentage, previousMarkPercentage, entry.getKey()));
            previousMarkPercentage = markPercentage;
        }

        return progressReportSummaryVOs;
    }

    /**
     * Lower than the previous row gives the down icon, higher gives up, equal gives neutral; for
     * example 70 then 65 gives down.
     */
    private static Integer findProgressStatus(Integer previousMarkPercentage, Integer markPercentage) {
        Integer progressStatus;
        if (markPercentage < previousMarkPercentage) {
            progressStatus = R.drawable.ic_menu_down;
        } else if (markPercentage > previousMarkPercentage) {
            progressStatus = R.drawable.ic_menu_up;
        } else {
            progressStatus = R.drawable.ic_menu_neutral;
        }
        return progressStatus;
    }

    /**
     * Each bar entry list holds one subject's marks in list order; the level depends only on how
     * many steps held or rose, not on the size of the change.
     */
    private static List<MarkComparisonVO> populateMarkComparisonVOs(Context context, Map<String, List<BarEntry>> barEntryMap) {
        Map<String, List<String>> markLevelMap = createMarkLevelMap();

        List<String> favouriteSubjectNames = SubjectHelper.retrieveFavouriteSubjectNames(context);

        for (Map.Entry<String, List<BarEntry>> entry : barEntryMap.entrySet()) {
            int totalExamsBySubject = entry.getValue().size();

            String subject = entry.getKey();
            // Favourite status is matched on the exact subject name before the marker text is
            // appended.
            if (favouriteSubjectNames.contains(subject)) {
                subject = subject + context.getString(R.string.comparison_fav_notation);
            }

            // Zero doubles as "no previous mark", so the first entry always counts, and so does
            // any entry right after a mark of exactly zero.
            float pastMarkPercentage = 0;
            int improvementCount = 0;
            for (BarEntry barEntry : entry.getValue()) {
                float marks = barEntry.getVal();
                // Example: marks 60, 55, 70 count 60 (first) and 70 (not below 55) but not 55,
                // giving 2 of 3.
                if (pastMarkPercentage == 0 || marks >= pastMarkPercentage) {
                    improvementCount++;
                }
                pastMarkPercentage = marks;
            }

            // Single-exam subjects are left out, since 1 of 1 would always land in LEVEL1; the
            // lookup cannot return null because createMarkLevelMap seeds every level findLevel
            // returns.
            if (totalExamsBySubject > 1) {
                String dynamicLevel = findLevel(improvementCount, totalExamsBySubject);
                List<String> subjects = markLevelMap.get(dynamicLevel);
                subjects.add(subject);
            }
        }

        return populateComparisonDetails(context, markLevelMap);
    }

    /**
     * Emits levels in fixed order LEVEL1 to LEVEL5 and skips empty ones; the first three are
     * flagged above par, the last two not.
     */
    private static List<MarkComparisonVO> populateComparisonDetails(Context context, Map<String, List<String>> markLevelMap) {
        List<MarkComparisonVO> markComparisonVOs = new ArrayList<>();

        List<String> subjects = markLevelMap.get(LEVEL1);
        if (CommonUtil.isNotEmpty(subjects)) {
            markComparisonVOs.add(populateMarkComparisonVO(context, LEVEL1,
                    R.string.comparison_improvement_level_1_part_1, R.string.comparison_improvement_level_1_part_2,
                    true, markLevelMap));
        }

        subjects = markLevelMap.get(LEVEL2);
        if (CommonUtil.isNotEmpty(subjects)) {
            markComparisonVOs.add(populateMarkComparisonVO(context, LEVEL2,
                    R.string.comparison_improvement_level_2_part_1, R.string.comparison_improvement_level_2_part_2,
                    true, markLevelMap));
        }

        subjects = markLevelMap.get(LEVEL3);
        if (CommonUtil.isNotEmpty(subjects)) {
            markComparisonVOs.add(populateMarkComparisonVO(context, LEVEL3,
                    R.string.comparison_improvement_level_3_part_1, R.string.comparison_improvement_level_3_part_2,
                    true, markLevelMap));
        }

        subjects = markLevelMap.get(LEVEL4);
        if (CommonUtil.isNotEmpty(subjects)) {
            markComparisonVOs.add(populateMarkComparisonVO(context, LEVEL4,
                    R.string.comparison_improvement_level_4_part_1, R.string.comparison_improvement_level_4_part_2,
                    false, markLevelMap));
        }

        subjects = markLevelMap.get(LEVEL5);
        if (CommonUtil.isNotEmpty(subjects)) {
            markComparisonVOs.add(populateMarkComparisonVO(context, LEVEL5,
                    R.string.comparison_improvement_level_5_part_1, R.string.comparison_improvement_level_5_part_2,
                    false, markLevelMap));
        }

        return markComparisonVOs;
    }

    /**
     * The description is the bullet, a space, the level's first part, a space, the shared
     * below-subject text and the level's second part; subjects are joined with a comma and a
     * space.
     */
    private static MarkComparisonVO populateMarkComparisonVO(Context context, String level, int improvementResId,
                                                             int comparisonResId, boolean isAbovePar, Map<String, List<String>> markLevelMap) {
        MarkComparisonVO markComparisonVO = new MarkComparisonVO();
        markComparisonVO.setAbovePar(isAbovePar);
        markComparisonVO.setDescription(context.getString(R.string.bullet_symbol) + " " + context.getString(improvementResId) +
                " " + context.getString(R.string.comparison_below_subject) + context.getString(comparisonResId));
        markComparisonVO.setSubjects(TextUtils.join(", ", markLevelMap.get(level)));
        markComparisonVO.setLevel(level);
        return markComparisonVO;
    }

    /**
     * Seeds every level with an empty list so callers can add without a null check; LinkedHashMap
     * keeps the levels in insertion order.
     */
    private static Map<String, List<String>> createMarkLevelMap() {
        Map<String, List<String>> markLevelMap = new LinkedHashMap<>();
        markLevelMap.put(LEVEL1, new ArrayList<String>());
        markLevelMap.put(LEVEL2, new ArrayList<String>());
        markLevelMap.put(LEVEL3, new ArrayList<String>());
        markLevelMap.put(LEVEL4, new ArrayList<String>());
        markLevelMap.put(LEVEL5, new ArrayList<String>());
        return markLevelMap;
    }

    /**
     * Exactly 100 is LEVEL1, 90 up to 100 LEVEL2, 65 up to 90 LEVEL3, 40 up to 65 LEVEL4, anything
     * lower LEVEL5. Example: 2 of 3 gives about 66.7, LEVEL3; 1 of 2 gives 50, LEVEL4. The count
     * never exceeds the total, so the value stays within 0 to 100.
     */
    private static String findLevel(int improvementCount, int totalExamsBySubject) {
        float level = ((float) improvementCount / totalExamsBySubject) * 100;
        if (level == 100) {
            return LEVEL1;
        } else if (level >= 90 && level < 100) {
            return LEVEL2;
        } else if (level >= 65 && level < 90) {
            return LEVEL3;
        } else if (level >= 40 && level < 65) {
            return LEVEL4;
        } else {
            return LEVEL5;
        }
    }
}
