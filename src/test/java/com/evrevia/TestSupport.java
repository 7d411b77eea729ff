package com.evrevia;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.DataHelper;
import com.evrevia.common.util.DatabaseUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Shared test steps: seeding the database and following the screens the app opens. */
public final class TestSupport {
    private static long clock = 1_000_000L;

    private TestSupport() {
    }

    /** Inserts a profile row; profiles inserted later count as created later. */
    public static long addProfile(String name, String institute, boolean active) {
        ContentValues values = new ContentValues();
        values.put("PROFILE_NAME", name);
        values.put("INSTITUTE_NAME", institute);
        values.put("IS_ACTIVE", (active ? AppConstants.YES : AppConstants.NO).getValue());
        values.put("CREATED_ON", ++clock);
        values.put("UPDATED_ON", clock);
        return DatabaseUtil.getWritableDatabase(RuntimeEnvironment.getApplication()).insert("PROFILE", null, values);
    }

    /** An active profile with the app's sample subjects and exams. */
    public static long addProfileWithSampleData(String name) {
        long profileId = addProfile(name, "Institute", true);
        DataHelper.insertBulkData(RuntimeEnvironment.getApplication(), profileId);
        return profileId;
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts, as the system would, the next activity that the given one asked for. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Types the text into the field with the given id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the view with the given id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The error the TextInputLayout with the given id shows, or null when it shows none. */
    public static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /** The text of the snackbar shown on the activity, or null when none is shown. */
    public static String snackbarText(Activity activity) {
        idle(0);
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
