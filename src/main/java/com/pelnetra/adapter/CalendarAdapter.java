package com.pelnetra.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnetra.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The month grid of CalendarActivity: whole weeks from Sunday, so the first row may hold the last
 * days of the previous month and the last row the first days of the next. Days with an event
 * (setItems) get a marker; today is in bold, the selected day is highlighted.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * The grid's days as "yyyy-MM-dd" (ASCII digits), by grid position; rebuilt by refreshDays.
     */
    public static List<String> dayString = new ArrayList<>();

    private final Activity activity;
    /** The shown month; the activity moves it and then calls refreshDays. */
    private final GregorianCalendar month;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
    private final String today;
    private String selectedDate;
    private View selectedView;
    private final Set<String> eventDays = new HashSet<>();

    public CalendarAdapter(Activity activity, GregorianCalendar monthCalendar) {
        this.activity = activity;
        this.month = monthCalendar;
        today = dayFormat.format(new Date());
        refreshDays();
    }

    /**
     * The event dates ("yyyy-MM-dd", anything after the day is ignored).
     */
    public void setItems(ArrayList<String> items) {
        eventDays.clear();
        for (String item : items) {
            if (item != null && item.length() >= 10) {
                eventDays.add(item.substring(0, 10));
            }
        }
    }

    public void refreshDays() {
        dayString.clear();
        selectedView = null;
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int leadingDays = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int cells = (leadingDays + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        day.add(Calendar.DAY_OF_MONTH, -leadingDays);
        for (int i = 0; i < cells; i++) {
            dayString.add(dayFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Highlights the tapped cell and clears the previous one.
     */
    public View setSelected(View view, String date) {
        if (selectedView != null) {
            selectedView.setBackgroundColor(Color.TRANSPARENT);
        }
        selectedDate = date;
        selectedView = view;
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_list_gray));
        return view;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.calendar_item, parent, false);
        }
        String date = dayString.get(position);
        TextView dayView = (TextView) view.findViewById(R.id.date);
        dayView.setText(String.valueOf(Integer.parseInt(date.substring(8, 10))));

        boolean inMonth = date.startsWith(monthFormat.format(month.getTime()));
        dayView.setTextColor(ContextCompat.getColor(activity, inMonth ? R.color.black : R.color.hint_text));
        dayView.setTypeface(null, date.equals(today) ? Typeface.BOLD : Typeface.NORMAL);

        if (date.equals(selectedDate)) {
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_list_gray));
            selectedView = view;
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            if (selectedView == view) {
                selectedView = null;
            }
        }

        view.findViewById(R.id.date_icon).setVisibility(eventDays.contains(date) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
