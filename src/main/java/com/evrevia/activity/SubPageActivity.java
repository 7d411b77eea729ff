package com.evrevia.activity;

import android.view.MenuItem;

/**
 * Base of the pages opened from the home screen. The up arrow and the back key both close the page
 * at once; the double-press exit of BasicActivity belongs to the main screens only.
 */
public class SubPageActivity extends BasicActivity {

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
