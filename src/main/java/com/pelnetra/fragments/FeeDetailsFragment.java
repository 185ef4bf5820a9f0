package com.pelnetra.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnetra.R;
import com.pelnetra.model.feeactivity.FeeActivityGetDataStatus;

import java.text.DateFormatSymbols;

/**
 * The fee details tab of ClassroomActivity: the fee year (from the school's start month), total
 * due, dues and whether online payment is on, from the same cached getFeeData reply as
 * FeeStatusFragment. schoolId, studId and start_month come from the arguments.
 */
public class FeeDetailsFragment extends Fragment {

    private LinearLayout viewer;
    public String studId;
    public String schoolId;
    public String startMonth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.fee_details_fragment, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            schoolId = bundle.getString("schoolId", null);
            studId = bundle.getString("studId", null);
            startMonth = bundle.getString("start_month", null);
        }
        setupViews();
        return viewer;
    }

    private void setupViews() {
        FeeActivityGetDataStatus status = FeeStatusFragment.readFeeStatus();
        if (status == null) {
            viewer.findViewById(R.id.feeDataLL).setVisibility(View.GONE);
            viewer.findViewById(R.id.No_information_fee).setVisibility(View.VISIBLE);
            return;
        }
        ((TextView) viewer.findViewById(R.id.feeYearTV)).setText(feeYear(startMonth));
        ((TextView) viewer.findViewById(R.id.feeTotalDueTV)).setText(status.getFees_tdue());
        ((TextView) viewer.findViewById(R.id.feeDuesTV)).setText(status.getFee_dues());
        ((TextView) viewer.findViewById(R.id.feeOnlinePayTV)).setText(status.getOnline_pay());
    }

    /**
     * The twelve months from the start month, e.g. "6" gives "June – May"; a hyphen when the start
     * month is not a month number.
     */
    private String feeYear(String month) {
        int start;
        try {
            start = Integer.parseInt(month == null ? "" : month.trim());
        } catch (NumberFormatException e) {
            return getString(R.string.large_hyphen);
        }
        if (start < 1 || start > 12) {
            return getString(R.string.large_hyphen);
        }
        String[] months = new DateFormatSymbols().getMonths();
        // The year ends with the month before the start month; January's predecessor is December.
        return months[start - 1] + " – " + months[(start + 10) % 12];
    }
}
