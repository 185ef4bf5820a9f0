/*
 * Shows the email and mobile number of the student selected on the classroom screen, and lets a
 * tap on the mobile row open the phone dialer. Whether tapping does anything depends on a
 * call-option flag in the home-menu JSON that is cached in preferences and parsed with Gson. The
 * contact values are read once from the host activity's student list and studentIndex while
 * onCreateView builds the view.
 */
package com.pelnetra.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.helpers.ClassroomActivityHelper;
import com.pelnetra.model.homestatus.HomeStatusList;
import com.pelnetra.model.studentlist.StudentProfileListData;

import java.util.ArrayList;

public class StudentDetailsPageTwoFragment extends Fragment {
    private ClassroomActivityHelper helper;
    private LinearLayout viewer;
    ArrayList<StudentProfileListData> stuData;
    private TextView stuMob;
    private TextView stuEmail;
    private LinearLayout mobileno_click_LL;
    private String is_call_option;
    private static final int REQUEST_CALL_PHONE = 2;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.CALL_PHONE};

    public StudentDetailsPageTwoFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.student_details_page2, container, false);
        initViews();
        setupViews();
        return viewer;
    }

    public static Fragment newInstance(Context context) {
        return new StudentDetailsPageTwoFragment();
    }

    public void initViews() {

        // The cached JSON must parse to an object with res_data, because getRes_data() is
        // dereferenced without a null check.
        String home_menu = NeverSkipSchoolPreferences.getHomeMenu();
        HomeStatusList statusList = new Gson().fromJson(home_menu, HomeStatusList.class);
        is_call_option = statusList.getRes_data().getIs_call_option();

        helper = new ClassroomActivityHelper(getActivity());
        stuEmail = viewer.findViewById(R.id.stuEmailView);
        stuMob = viewer.findViewById(R.id.stuMobView);
        mobileno_click_LL=viewer.findViewById(R.id.mobileno_click_LL);

        mobileno_click_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact value "Y" enables the tap; any other value, including lowercase
                // "y", makes the row inert.
                if (is_call_option.equals("Y")) {
                    // Dials whatever number setupViews put into the text view.
                    callFunction(stuMob.getText().toString());
                }
            }
        });

    }

    private void callFunction(String phonenum) {
        // When CALL_PHONE is not granted, the permission is requested with code 2, but the dialer
        // intent below is started either way. ACTION_DIAL opens the dialer with the number filled
        // in and does not place the call itself.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(getActivity(),
                    PERMISSIONS_STORAGE,
                    REQUEST_CALL_PHONE
            );
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // A number of 12345 becomes the URI "tel:12345".
        intent.setData(Uri.parse("tel:" + phonenum));
        startActivity(intent);
    }

    public void setupViews() {
        stuData = helper.classroomActivity.helper.studentProfileListData;
        int index = helper.classroomActivity.studentIndex;
        // Only the entry at the selected index fills the views; an out-of-range index leaves them
        // blank.
        for (int i = 0; i < stuData.size(); i++) {
            if (index == i) {
                stuEmail.setText(stuData.get(i).getStu_email());
                stuMob.setText(stuData.get(i).getStu_mob());
                
            }
        }
    }
}
