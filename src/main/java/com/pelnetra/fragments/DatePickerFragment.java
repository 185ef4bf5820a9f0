package com.pelnetra.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.pelnetra.R;

import java.util.Calendar;

/**
 * Date picker dialog that opens on today and hands the picked day to its listener as a Calendar.
 * Shown with the platform FragmentManager (getFragmentManager()), as every caller does.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Receives the picked day. The time of day is the moment of picking.
     */
    public interface DateSetListener {
        void setDate(Calendar calendar);
    }

    private DateSetListener listener;

    public void setListener(DateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), R.style.datePickerTheme, this,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        picked.set(year, month, dayOfMonth);
        // A picker restored by the system after a configuration change has no listener.
        if (listener != null) {
            listener.setDate(picked);
        }
    }
}
