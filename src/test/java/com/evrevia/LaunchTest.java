package com.evrevia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrevia.activity.EvreViaActivity;
import com.evrevia.activity.IntroActivity;
import com.evrevia.activity.SplashScreenActivity;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.fragment.ExamFragment;
import com.evrevia.fragment.ExamProgressReportFragment;
import com.evrevia.fragment.SubjectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void newDatabase() throws ReflectiveOperationException {
        TestSupport.newDatabase();
    }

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

    @Test
    public void introNextPagesToStartOnTheLastSlide() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        Button next = intro.findViewById(R.id.intro_button_next);
        LinearLayout dots = intro.findViewById(R.id.intro_layout_dots);
        for (int i = 0; i < 5; i++) {
            next.performClick();
        }
        assertEquals(intro.getString(R.string.intro_button_start), next.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.intro_button_skip).getVisibility());
        assertEquals(6, dots.getChildCount());
        assertEquals(intro.getColor(R.color.intro_active_dot), ((TextView) dots.getChildAt(5)).getCurrentTextColor());
        assertEquals(intro.getColor(R.color.intro_in_active_dot), ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(intro.getColor(R.color.intro_slide6), intro.getWindow().getStatusBarColor());

        next.performClick();
        TestSupport.follow(intro, EvreViaActivity.class);
    }

    @Test
    public void drawerShowsProfileAndSwapsSections() {
        TestSupport.addProfile("Asha", "City School", true);
        EvreViaActivity home = Robolectric.setupActivity(EvreViaActivity.class);
        TestSupport.idle(0);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        assertNotNull(((Toolbar) home.findViewById(R.id.app_toolbar)).getNavigationIcon());
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        View header = navigation.getHeaderView(0);
        assertEquals("Asha", ((TextView) header.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("City School", ((TextView) header.findViewById(R.id.institute_name)).getText().toString());
        assertNotNull(((ImageView) header.findViewById(R.id.profile_image)).getDrawable());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(AppConstants.PROGRESS_REPORT_FRAME_TAG.getValue()) instanceof ExamProgressReportFragment);

        navigation.getMenu().performIdentifierAction(R.id.nav_menu_exam, 0);
        TestSupport.idle(0);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(AppConstants.EXAM_FRAME_TAG.getValue()) instanceof ExamFragment);
        navigation.getMenu().performIdentifierAction(R.id.nav_menu_subject, 0);
        TestSupport.idle(0);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.app_frame) instanceof SubjectFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(AppConstants.SUBJECT_FRAME_TAG.getValue()) instanceof SubjectFragment);

        navigation.getMenu().performIdentifierAction(R.id.nav_menu_help, 0);
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("www.youtube.com", help.getData().getHost());
        navigation.getMenu().performIdentifierAction(R.id.nav_menu_rate_us, 0);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.evrevia"), rate.getData());
        // Help and Rate us open other apps; the section shown stays.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.app_frame) instanceof SubjectFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsClearsPreferencesAndExits() {
        EvreViaActivity home = Robolectric.setupActivity(EvreViaActivity.class);
        Context context = home.getApplicationContext();
        String actions = AppConstants.SHARED_PREFERENCE_NAME_ACTIVITY_ACTION.getValue();
        String filters = AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue();
        context.getSharedPreferences(actions, 0).edit().putString("k", "v").commit();
        context.getSharedPreferences(filters, 0).edit().putString("k", "v").commit();

        home.onBackPressed();
        assertEquals(home.getString(R.string.exist_confirm_message), TestSupport.snackbarText(home));
        TestSupport.idle(2001);
        // The window has passed: this press only prompts again.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(context.getSharedPreferences(actions, 0).contains("k"));

        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(context.getSharedPreferences(actions, 0).getAll().isEmpty());
        assertTrue(context.getSharedPreferences(filters, 0).getAll().isEmpty());
    }
}
