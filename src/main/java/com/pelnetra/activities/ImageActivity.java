/*
 * Shows lounge document images full screen in a swipeable pager, with the toolbar title taken from
 * the "name" extra. The "response" extra holds JSON that Gson parses into a LoungeDataList. The
 * first Document in lon_dat supplies the doc_data list for the adapter, and the pager opens at the
 * page given by the "position" extra. onCreate's order matters: extras are read before the toolbar
 * uses name, and the pager is found before setupImageView gives it the adapter.
 */
package com.pelnetra.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.adapter.LoungeImageFullScreenAdapter;
import com.pelnetra.model.lounge.Document;
import com.pelnetra.model.lounge.DocumentData;
import com.pelnetra.model.lounge.LoungeDataList;

import java.util.ArrayList;

public class ImageActivity extends AppCompatActivity {
    @BindView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;
    private String name;
    private LoungeImageFullScreenAdapter adminAdapter;
    private ArrayList<DocumentData> documentDataArrayList;

    private String image_url;
    private String schoolId;
    private ViewPager viewPager;
    private String position;
    private String response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        getIntentValues();
        setUpToolbar();
        initViews();
        clickListeners();
        setupImageView();
    }

    private void setupImageView() {
        Gson gson = new Gson();
        LoungeDataList response = gson.fromJson(this.response, LoungeDataList.class);

        // Only the first lounge entry is used; an empty lon_dat list makes get(0) throw.
        Document document = response.getRes_data().getLon_dat().get(0);

        documentDataArrayList = document.getDoc_data();

        adminAdapter = new LoungeImageFullScreenAdapter(ImageActivity.this, documentDataArrayList);
        viewPager.setAdapter(adminAdapter);
        // position arrives as a string and defaults to "0"; a non-numeric value throws
        // NumberFormatException here.
        viewPager.setCurrentItem(Integer.parseInt(position));
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void getIntentValues() {
        image_url = getIntent().getExtras().getString("image_url");
        schoolId = getIntent().getExtras().getString("schoolId");
        name = getIntent().getExtras().getString("name");
        // Uses the two-argument getString so a missing position opens the first image rather than
        // yielding null.
        position = getIntent().getExtras().getString("position", "0");
        response = getIntent().getExtras().getString("response");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void clickListeners() {
        backArrowPressed();
    }

    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setUpToolbar() {
        Toolbar messageListToolBar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(messageListToolBar);
        // The action bar's own title is hidden so that only the custom TextView inside the toolbar
        // shows the name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) messageListToolBar.findViewById(R.id.messageListToolBarTitle);
        title.setText(name);
    }
}
