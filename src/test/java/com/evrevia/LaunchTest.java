package com.evrevia;

import android.content.Intent;
import android.os.Looper;

import com.evrevia.activity.EvreViaActivity;
import com.evrevia.activity.IntroActivity;
import com.evrevia.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Runs the splash for its 2 s and returns the screen it opens. */
    static Intent leaveSplash() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughIntroToCreateProfilePage() {
        Intent intro = leaveSplash();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        introActivity.findViewById(R.id.intro_button_skip).performClick();
        EvreViaActivity homeActivity = TestSupport.follow(introActivity, EvreViaActivity.class);
        assertNotNull(homeActivity.getSupportFragmentManager().findFragmentById(R.id.app_frame).getView());

        // The intro is shown once: the next launch goes straight home.
        assertEquals(EvreViaActivity.class.getName(), leaveSplash().getComponent().getClassName());
    }
}
