/*
 * Integer ids for the bindable property names used by data binding, with _all as 0; InnerBrLookup
 * in DataBinderMapperImpl maps the same numbers back to these names.
 */
package com.evrevia;

public class BR {
    public static final int _all = 0;
    public static final int attendedOnString = 10;
    public static final int className = 5;
    public static final int examVO = 4;
    public static final int instituteName = 11;
    public static final int markScored = 3;
    public static final int outOfMarks = 8;
    public static final int profileDataVO = 6;
    public static final int profileName = 2;
    public static final int subjectId = 9;
    public static final int subjectPosition = 1;
    public static final int termName = 7;
}
