/*
 * Base activity where back must be pressed twice within two seconds to exit, which also clears
 * shared preferences; it adds helpers that open another activity and finish this one.
 */
package com.evrevia.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.evrevia.R;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.ViewUtil;

public class BasicActivity extends AppCompatActivity {
    private Integer backButtonHitCount = null;

    @Override
    public void onBackPressed() {
        if (backButtonHitCount == null)
            backButtonHitCount = 1;
        // First press: null becomes 1, a snackbar is shown, the count moves to 2, and a reset to
        // null is scheduled after 2000 ms. A second press before that reset finds 2 and exits.
        if (backButtonHitCount == 1) {
            ViewUtil.makeSnackbar(findViewById(android.R.id.content), getString(R.string.exist_confirm_message)).show();
            backButtonHitCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backButtonHitCount = null;
                }
            }, 2000);
        } else if (backButtonHitCount == 2) {
            backButtonHitCount = null;
            // Shared preferences are cleared only on this confirmed exit, not on the first press.
            SharedPreferenceHelper.clear(BasicActivity.this);
            finish();
        }
    }

    protected void startEvreViaActivity() {
        startActivity(new Intent(getApplicationContext(), EvreViaActivity.class));
        finish();
    }

    protected void startIntroActivity() {
        startActivity(new Intent(getApplicationContext(), IntroActivity.class));
        finish();
    }
}
