/*
 * Loads the school's live vehicle data in one form post and keeps only the vehicles flagged with a
 * live camera. The reply is first read as BaseResponseBean to get res_stat; "S" is then read again
 * as TransLiveViewData, "E" as the error type and "N" as an empty result. showCameras filters the
 * vehicles, sets up the list rows and the row clicks, and the row click reads from the same
 * filtered list that the adapter shows.
 */
package com.pelnetra.activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.model.BaseResponseBean;
import com.pelnetra.model.livetrack.TransLiveViewData;
import com.pelnetra.model.livetrack.TransLiveViewVechList;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;
import com.pelnetra.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The school's buses that have a live camera (live_cam_sta "Y" in the live data), one row each
 * with its thumbnail; a row opens that camera's stream in a Custom Tab, as the camera info window
 * of the live map does.
 */
public class TransportCameraView extends AppCompatActivity {
    /**
     * Log tag under which the raw reply text is written.
     */
    private static final String TAG = "LIVE_CAM";

    public String schoolId;
    public String schoolName;
    private ListView cameraListView;
    private View noInformationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_camera_view);
        // getExtras() is null when the intent carries no extras, and this line would then throw,
        // so the caller must put school_id and school_name.
        schoolId = getIntent().getExtras().getString("school_id");
        schoolName = getIntent().getExtras().getString("school_name");

        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        title.setText(getResources().getString(R.string.transport_live_camera));
        findViewById(R.id.messageBackArrowBtn).setOnClickListener(v -> onBackPressed());

        cameraListView = (ListView) findViewById(R.id.cameraListView);
        noInformationView = findViewById(R.id.camera_No_information_tt);

        // When offline, nothing is requested and the list and placeholder stay as the layout
        // defines them.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            requestLiveData();
        } else {
            Utils.showAlertDialog(this, "Error", "The internet connection appears to be offline");
        }
    }

    /**
     * The same getLiveData request as the live map; only the camera fields of the vehicles are
     * used here.
     */
    private void requestLiveData() {
        // The fields go into a JSON object that is sent as one form parameter named "data".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", "getLiveData");
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonObject.put("sch_id", schoolId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("data", jsonObject.toString());
        AbstractWebServiceClient.post("https://service.example/api/mapp5.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Utils.dismissProgressDialog(TransportCameraView.this);
                // Network state is checked again when the request fails, to choose between the
                // network message and the server error message.
                if (!Utils.isNetworkAvailable(TransportCameraView.this)) {
                    Utils.showAlertDialog(TransportCameraView.this, "", getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(TransportCameraView.this, "", getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Utils.dismissProgressDialog(TransportCameraView.this);
                // A null body only shows a toast and leaves the list as it was.
                if (s == null) {
                    Utils.makeToast(TransportCameraView.this, getResources().getString(R.string.server_error));
                    return;
                }
                Log.d(TAG, s);
                Gson gson = new Gson();
                BaseResponseBean baseResponseBean = gson.fromJson(s, BaseResponseBean.class);
                // A status other than "S", "E" or "N" changes nothing on screen.
                if (baseResponseBean.getRes_stat().equals("S")) {
                    TransLiveViewData data = gson.fromJson(s, TransLiveViewData.class);
                    showCameras(data.getRes_data().getVech_list());
                } else if (baseResponseBean.getRes_stat().equals("E")) {
                    com.pelnetra.model.error.Error error = gson.fromJson(s, com.pelnetra.model.error.Error.class);
                    // An error reply without a description shows nothing.
                    if (error.getRes_data().getErr_desc() != null) {
                        Utils.makeToast(TransportCameraView.this, error.getRes_data().getErr_desc());
                    }
                } else if (baseResponseBean.getRes_stat().equals("N")) {
                    // "N" is treated as no vehicles, which shows the placeholder and an empty
                    // list.
                    showCameras(null);
                }
            }
        });
    }

    private void showCameras(ArrayList<TransLiveViewVechList> vehicles) {
        final ArrayList<TransLiveViewVechList> cameras = new ArrayList<>();
        // "Y".equals skips vehicles whose camera status is null instead of throwing; a null
        // vehicle list leaves cameras empty.
        if (vehicles != null) {
            for (TransLiveViewVechList vehicle : vehicles) {
                if ("Y".equals(vehicle.getLive_cam_sta())) {
                    cameras.add(vehicle);
                }
            }
        }
        noInformationView.setVisibility(cameras.isEmpty() ? View.VISIBLE : View.GONE);
        cameraListView.setAdapter(new ArrayAdapter<TransLiveViewVechList>(this, R.layout.vehicle_id_list_single_row, cameras) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so each field below is set again on every call.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.vehicle_id_list_single_row, parent, false);
                }
                TransLiveViewVechList camera = getItem(position);
                ((TextViewWithFont) convertView.findViewById(R.id.vech_route_name)).setText(camera.getVno());
                MenorImageView thumb = (MenorImageView) convertView.findViewById(R.id.vehc_profile);
                // A null or empty thumbnail clears the image, so a recycled row does not keep
                // another bus's picture.
                if (camera.getLive_cam_thumb() != null && !camera.getLive_cam_thumb().equals("")) {
                    thumb.setImageUrl(camera.getLive_cam_thumb(), false);
                    thumb.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    thumb.setImageDrawable(null);
                }
                return convertView;
            }
        });
        cameraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the camera's stream URL in a Custom Tab built with default settings.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                // Position indexes cameras, the same list the adapter was built on, so the click
                // opens the row that was tapped.
                customTabsIntent.launchUrl(TransportCameraView.this, Uri.parse(cameras.get(position).getLive_cam_url()));
            }
        });
    }
}
