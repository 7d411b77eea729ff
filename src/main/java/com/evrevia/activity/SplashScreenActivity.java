/*
 * Shows a splash screen for two seconds, then opens the intro or the main screen depending on the
 * stored show-intro setting.
 */
package com.evrevia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Window;

import com.evrevia.R;
import com.evrevia.common.util.DatabaseUtil;

import java.util.Map;

import static com.evrevia.common.constant.AppConstants.SYSTEM_CONFIG_KEY_SHOW_INTRO;
import static com.evrevia.common.constant.AppConstants.YES;

public class SplashScreenActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorSplashPrimaryDark));
        setContentView(R.layout.activity_splash_screen);
        // Loaded once before the delay and declared final so the Runnable can read it.
        final Map<String, String> systemConfigMap = DatabaseUtil.loadSystemConfigValues(this);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Calling equals on the constant also handles a missing key, whose null value
                // sends the user to the main screen.
                if (YES.getValue().equals(systemConfigMap.get(SYSTEM_CONFIG_KEY_SHOW_INTRO.getValue()))) {
                    startIntroActivity();
                } else {
                    startEvreViaActivity();
                }
            }
        }, 2000L);
    }
}
