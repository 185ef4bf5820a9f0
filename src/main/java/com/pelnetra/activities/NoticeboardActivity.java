/*
 * Shows the school's notice board with a sliding menu drawer. onCreate reads the school from the
 * intent, sets both titles, hooks up the drawer, puts a new NoticeboardFragment into the content
 * frame and starts the menu request through NoticeboardActivityHelper behind a loading dialog. The
 * drawer is opened and closed through onMenuClick, the OnSlidingMenuClick callback, and
 * onAddPostClicked opens ComposeActivity for the same school.
 */
package com.pelnetra.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelnetra.R;
import com.pelnetra.fragments.NoticeboardFragment;
import com.pelnetra.helpers.NoticeboardActivityHelper;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.OnSlidingMenuClick;
import com.pelnetra.utils.Utils;

import java.util.HashMap;

/**
 * The school's main screen: the notice board list (NoticeboardFragment) with the drawer of the
 * school's menu, which NoticeboardActivityHelper fills from getHomeStatus_v10.
 */
public class NoticeboardActivity extends AppCompatActivity implements OnSlidingMenuClick {

    /**
     * schoolId, schoolName and showSchListFlag come from the launching intent in onCreate; this
     * class never sets startMonth, socketUrl or map.
     */
    public String schoolId, schoolName, startMonth, socketUrl, showSchListFlag;
    public HashMap<String, Integer> map;
    public MenorImageView schoolImageIV;
    public ListView mDrawerListListView;
    private DrawerLayout mSlideMenuDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticeboard);
        schoolImageIV = (MenorImageView) findViewById(R.id.schoolImageIV);
        mDrawerListListView = (ListView) findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mSlideMenuDrawerLayout = (DrawerLayout) findViewById(R.id.dashboard_DrawerLayout);

        schoolId = getIntent().getStringExtra("school_id");
        schoolName = getIntent().getStringExtra("school_name");
        // Navigator.startDailyNoticesActivity (drawer DN) sends no flag; HomeActivity needs one.
        showSchListFlag = getIntent().hasExtra("schlist_flag") ? getIntent().getStringExtra("schlist_flag") : "N";
        ((TextView) findViewById(R.id.messageListToolBarTitle)).setText(schoolName);
        ((TextView) findViewById(R.id.school_name_BarTitle)).setText(schoolName);
        setUpSlideMenu();

        // Replace rather than add, so each run of onCreate, including after recreation, leaves
        // exactly one notice board fragment in the frame.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dashboard_fragment_FrameLayout, new NoticeboardFragment())
                .commit();

        Utils.showProgressDialog(this, false, getString(R.string.loading_message));
        new NoticeboardActivityHelper(this).requestHomeStatusData();
    }

    /** As on the other drawer screens, the content moves along with the drawer. */
    private void setUpSlideMenu() {
        final FrameLayout content = (FrameLayout) findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                Utils.hideKeyboard(NoticeboardActivity.this);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Moves the content by the drawer's open fraction times its width, e.g. an offset
                // of 0.5 on a 300 px drawer shifts it 150 px.
                content.setX(slideOffset * drawerView.getWidth());
            }
        });
        // An alpha of 1 out of 255 keeps the scrim almost fully transparent, so the content is not
        // dimmed.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    @Override
    public void onMenuClick() {
        // Each menu click toggles the start drawer.
        if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
            mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mSlideMenuDrawerLayout.openDrawer(Gravity.START);
        }
    }

    public void onAddPostClicked() {
        Intent intent = new Intent(this, ComposeActivity.class);
        // The extra key here is "schoolId", unlike the "school_id" that this screen reads itself.
        intent.putExtra("schoolId", schoolId);
        startActivity(intent);
    }
}
