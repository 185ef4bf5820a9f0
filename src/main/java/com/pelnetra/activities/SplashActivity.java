package com.pelnetra.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.SplashActivityHelper;
import com.pelnetra.model.schoollist.SchoolSearchListData;

/**
 * The launcher. An install that is not activated registers through WelcomeActivity first; an
 * activated one asks for its school list, and SplashActivityHelper opens the picker or the school.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (NeverSkipSchoolPreferences.isAppActivated()) {
            new SplashActivityHelper(this).requestForSchoolList();
        } else {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }

    public void loadSchoolListScreen() {
        startActivity(new Intent(this, SchoolListActivity.class));
        finish();
    }

    public void startDailyNoticeActivity(SchoolSearchListData schoolSearchListData, boolean finish) {
        if (finish) {
            finish();
        }
        // As from WelcomeActivity: a school entered without the picker starts with fee flag "0".
        NeverSkipSchoolPreferences.setFeeFlagStatus("0");
        Intent intent = new Intent(this, NoticeboardActivity.class);
        intent.putExtra("school_id", schoolSearchListData.getSch_id());
        intent.putExtra("school_name", schoolSearchListData.getSch_name());
        intent.putExtra("schlist_flag", "N");
        startActivity(intent);
    }
}
