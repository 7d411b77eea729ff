/*
 * Walks the app's activity chain from SplashScreenActivity, building each next activity from the
 * exact intent the previous one started, so its extras carry over. On a screen with
 * intro_button_next it keeps clicking until a new activity is started, and saves a picture after
 * each click that stays on the same screen. The walk ends at an activity that starts nothing and
 * has no next button.
 */
package com.evrevia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evrevia.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would (README's start command; not part of the test run): the launcher
 * activity, then each activity the app asks for, tapping Next through the intro. Each screen it
 * reaches is written as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Sequence number for file names; it is incremented before each use, so the first picture is
     * 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.setupActivity(SplashScreenActivity.class);
        save(activity);
        // The splash screen gets a longer idle than later screens before it is asked for its next
        // activity.
        TestSupport.idle(2000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            // The class is loaded from the intent's component name, so the walk can build
            // whichever activity the app asked for.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            TestSupport.idle(1000);
            save(activity);
            View button = activity.findViewById(R.id.intro_button_next);
            next = shadowOf(activity).getNextStartedActivity();
            while (next == null && button != null) {
                button.performClick();
                TestSupport.idle(1000);
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) save(activity);
            }
        }
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp-xhdpi qualifier
        // fixes.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file name is the two-digit count plus the simple class name, such as
        // "02-IntroActivity.png" for a second save on a screen of that class.
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
