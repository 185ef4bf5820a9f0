package com.pelnetra.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.pelnetra.R;

import java.util.Calendar;

/**
 * Time picker dialog that opens on the current time and hands the picked time of today to its
 * listener as a Calendar. Shown with the platform FragmentManager (getFragmentManager()).
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Receives today's date with the picked hour and minute, seconds cleared.
     */
    public interface TimeSetListener {
        void setTime(Calendar calendar);
    }

    private TimeSetListener listener;

    public void setListener(TimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), R.style.datePickerTheme, this,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar picked = Calendar.getInstance();
        picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
        picked.set(Calendar.MINUTE, minute);
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        // A picker restored by the system after a configuration change has no listener.
        if (listener != null) {
            listener.setTime(picked);
        }
    }
}
