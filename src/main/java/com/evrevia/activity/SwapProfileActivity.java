/*
 * Lists every profile and, when one is chosen, makes it the active profile in the PROFILE table.
 * It then leaves a success message for the home page, drops the saved progress-report filters and
 * closes. The adapter is given this activity, which exposes swapProfile as a public method. The
 * two updates run in a fixed order: first clear every active row, then mark the chosen one.
 */
package com.evrevia.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.evrevia.R;
import com.evrevia.common.adapter.SwapProfileRecyclerViewAdapter;
import com.evrevia.common.constant.AppConstants;
import com.evrevia.common.helper.ProfileHelper;
import com.evrevia.common.helper.SharedPreferenceHelper;
import com.evrevia.common.util.DatabaseUtil;
import com.evrevia.common.vo.ProfileVO;

import java.util.Date;

import static com.evrevia.common.constant.AppConstants.ACTION_PROFILE_SWAP_SUCCESS;
import static com.evrevia.common.constant.AppConstants.NO;
import static com.evrevia.common.constant.AppConstants.YES;

public class SwapProfileActivity extends SubPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContents();
    }

    private void setContents() {
        setContentView(R.layout.activity_swap_profile);

        Toolbar toolbar = findViewById(R.id.toolbar_swap_profile);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        displayProfileDetails();
    }

    private void displayProfileDetails() {
        RecyclerView recyclerView = findViewById(R.id.swap_profile_recycler_view);
        SwapProfileRecyclerViewAdapter swapProfileRecyclerViewAdapter = new SwapProfileRecyclerViewAdapter(ProfileHelper.retrieveAllProfiles(this), this);
        recyclerView.setAdapter(swapProfileRecyclerViewAdapter);
        swapProfileRecyclerViewAdapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
    }

    public void swapProfile(ProfileVO profileVO) {
        SQLiteDatabase db = DatabaseUtil.getWritableDatabase(this);
        String table;
        String whereClause;
        String[] whereArgs;

        //Updating old active profile
        table = "PROFILE";
        ContentValues oldActiveProfileValue = new ContentValues();
        oldActiveProfileValue.put("IS_ACTIVE", NO.getValue());
        // UPDATED_ON is stored as milliseconds since the epoch.
        oldActiveProfileValue.put("UPDATED_ON", (new Date()).getTime());
        whereClause = "IS_ACTIVE = ? ";
        whereArgs = new String[]{YES.getValue()};
        // Deactivates every row currently marked YES first, so after the next update only the
        // chosen profile is active. Picking the profile that is already active sets it to NO and
        // then back to YES.
        db.update(table, oldActiveProfileValue, whereClause, whereArgs);

        //Updating selected new profile as active
        ContentValues currentProfileValue = new ContentValues();
        currentProfileValue.put("IS_ACTIVE", AppConstants.YES.getValue());
        currentProfileValue.put("UPDATED_ON", (new Date()).getTime());
        // Reuses the one-element array by overwriting its YES with the chosen profile's id.
        whereArgs[0] = String.valueOf(profileVO.getProfileId());
        whereClause = "PROFILE_ID = ? ";
        db.update(table, currentProfileValue, whereClause, whereArgs);

        //Setting profile swap success message
        SharedPreferenceHelper.writeActivityActionToSharedPreference(SwapProfileActivity.this, AppConstants.SP_KEY_HOME_PAGE_MESSAGE.getValue(), ACTION_PROFILE_SWAP_SUCCESS.getValue());

        //Removing progress report filters
        SharedPreferenceHelper.removeValueFromSharedPreference(this, AppConstants.SHARED_PREFERENCE_NAME_EXAM_FILTER_VO.getValue(), AppConstants.BUNDLE_KEY_EXAM_FILTER_VO.getValue());

        // Closes the screen after the database and preference changes are made.
        finish();
    }
}
