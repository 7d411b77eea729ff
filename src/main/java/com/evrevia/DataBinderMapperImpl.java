/*
 * Builds the generated binding object for an inflated root view of either of this module's two
 * data-binding layouts. A layout resource id is first mapped to a small local id, then the root
 * view's tag is checked against the expected tag string before the binding class is constructed.
 * The class also maps tag strings back to layout ids and property ids back to names, and lists the
 * library's base-adapters mapper as a dependency.
 */
package com.evrevia;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.evrevia.databinding.ActivityCreateExamBindingImpl;
import com.evrevia.databinding.ActivityCreateProfileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
     * "not a layout of this module".
     */
    private static final int LAYOUT_ACTIVITYCREATEEXAM = 1;

    private static final int LAYOUT_ACTIVITYCREATEPROFILE = 2;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_exam, LAYOUT_ACTIVITYCREATEEXAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_profile, LAYOUT_ACTIVITYCREATEPROFILE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id from outside this module yields 0, skips the switch and ends in the final
        // return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root view with no tag fails at once with a RuntimeException, before any binding is
            // built.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCREATEEXAM: {
                    // Only the tag ending in _0 is accepted; any other tag on this layout, such as
                    // one ending in _1, throws IllegalArgumentException.
                    if ("layout/activity_create_exam_0".equals(tag)) {
                        return new ActivityCreateExamBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_create_exam is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCREATEPROFILE: {
                    if ("layout/activity_create_profile_0".equals(tag)) {
                        return new ActivityCreateProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_create_profile is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read: a missing tag throws, and otherwise the method
            // still returns null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0; for example
        // "layout/activity_create_profile_0" gives R.layout.activity_create_profile.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids with no entry, anything outside 0 to 11, return null.
        String tmpVal = InnerBrLookup.sKeys.get(id);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder, so the name table is built only when the class is first used; its entries
     * mirror the constants in BR.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(13);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "subjectPosition");
            sKeys.put(2, "profileName");
            sKeys.put(3, "markScored");
            sKeys.put(4, "examVO");
            sKeys.put(5, "className");
            sKeys.put(6, "profileDataVO");
            sKeys.put(7, "termName");
            sKeys.put(8, "outOfMarks");
            sKeys.put(9, "subjectId");
            sKeys.put(10, "attendedOnString");
            sKeys.put(11, "instituteName");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            // Keys are the same tag strings that getDataBinder compares against, so both places
            // must change together when a layout is added.
            sKeys.put("layout/activity_create_exam_0", R.layout.activity_create_exam);
            sKeys.put("layout/activity_create_profile_0", R.layout.activity_create_profile);
        }
    }
}
