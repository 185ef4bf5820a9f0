/*
 * Reads the cached getFeeData reply from NeverSkipSchoolPreferences, maps its res_data object with
 * Gson and fills four text views. When nothing usable is cached, it swaps the data block for the
 * no-information block. readFeeStatus is static and package-visible, and FeeDetailsFragment calls
 * it too, so both tabs read the cache the same way.
 */
package com.pelnetra.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnetra.R;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.model.feeactivity.FeeActivityGetDataStatus;

/**
 * The fee status tab of ClassroomActivity: paid, due, due date and last payment of the student,
 * from res_data of the getFeeData reply that FeeStausDetailHelper cached. schoolId and studId come
 * from the arguments.
 */
public class FeeStatusFragment extends Fragment {

    private LinearLayout viewer;
    public String studId;
    public String schoolId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.fee_status_fragment, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            schoolId = bundle.getString("schoolId", null);
            studId = bundle.getString("studId", null);
        }
        setupViews();
        return viewer;
    }

    /**
     * A null from readFeeStatus gives the same no-information state FeeDetailsFragment shows, so
     * the two tabs agree when data is missing.
     */
    private void setupViews() {
        FeeActivityGetDataStatus status = readFeeStatus();
        if (status == null) {
            viewer.findViewById(R.id.feeDataLL).setVisibility(View.GONE);
            viewer.findViewById(R.id.No_information_fee).setVisibility(View.VISIBLE);
            return;
        }
        ((TextView) viewer.findViewById(R.id.feePaidTV)).setText(status.getFee_paid());
        ((TextView) viewer.findViewById(R.id.feeDueTV)).setText(status.getFees_due());
        ((TextView) viewer.findViewById(R.id.feeDueDateTV)).setText(status.getFees_ddat());
        ((TextView) viewer.findViewById(R.id.feeLastPaidTV)).setText(status.getFees_lpaydt());
    }

    /**
     * res_data of the cached reply, or null when nothing is cached or it has no res_data object.
     */
    static FeeActivityGetDataStatus readFeeStatus() {
        String cached = NeverSkipSchoolPreferences.getFeestatus();
        if (cached == null || cached.isEmpty()) {
            return null;
        }
        // The cached text must parse as a JSON object. Gson throws on malformed text, and
        // getAsJsonObject throws when the top level is an array or a primitive.
        JsonObject reply = new JsonParser().parse(cached).getAsJsonObject();
        JsonElement resData = reply.get("res_data");
        // A missing key, a JSON null, or a res_data that is not an object (such as an empty array)
        // all return null before Gson maps anything.
        if (resData == null || !resData.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(resData, FeeActivityGetDataStatus.class);
    }
}
