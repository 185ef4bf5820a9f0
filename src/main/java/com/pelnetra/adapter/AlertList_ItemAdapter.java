/*
 * Lists alert settings for vehicles as rows, each with two checkboxes: one for SMS alerts and one
 * for route activation. The list can also be narrowed by a search string. Each checkbox tap opens
 * a yes/no dialog. On YES, the row's alert id, mapped route and route map id go to
 * TransportAlertSettingsHelper.getAlertStatus; NO or cancelling puts the checkbox back. The
 * adapter counts and binds rows from its own objects list, which the filter swaps for the matching
 * subset, and it keeps a snapshot of the first unfiltered list to filter from on later searches.
 * The hosting context must be a TransportAlertSettings activity.
 */
package com.pelnetra.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.pelnetra.R;
import com.pelnetra.activities.TransportAlertSettings;
import com.pelnetra.helpers.TransportAlertSettingsHelper;
import com.pelnetra.model.alertsettings.AlertSettingDataList;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

public class AlertList_ItemAdapter extends ArrayAdapter<AlertSettingDataList> implements Filterable {
    private TransportAlertSettings activity;
    private TransportAlertSettingsHelper helper;
    static final int TIME_DIALOG_ID = 1111;
    int hour_x;
    int minute_x;
    /**
     * Rows currently shown. getCount and getView read this list and publishResults replaces it, so
     * after a filter the display no longer follows the list the superclass was given.
     */
    private ArrayList<AlertSettingDataList> objects;
    /**
     * Snapshot of the full list, copied from objects on the first filter run and reused as the
     * source for every later search.
     */
    private ArrayList<AlertSettingDataList> mOriginalValues;
    private String[] circleColor;
    /**
     * The context is cast to TransportAlertSettings, so any other context fails here with a
     * ClassCastException. The helper is built from that activity's alertList and groupSearchET,
     * and the circle colours are read once from R.array.circle_color.
     */
    public AlertList_ItemAdapter(Context context, int textViewResourceId, ArrayList<AlertSettingDataList> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.activity= (TransportAlertSettings) context;
        helper = new TransportAlertSettingsHelper(activity, this.activity.alertList, this.activity.groupSearchET);
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    /**
     * A null list is reported as zero rows instead of failing.
     */
    @Override
    public int getCount() {
        return objects == null ? 0 : objects.size();
    }

    /**
     * Binds one row from the filtered list at this position. Every listener is attached again on
     * each call, so a recycled row acts on the item it now shows rather than the one it was first
     * built for.
     */
    public View getView(int position, View convertView, final ViewGroup parent) {
        View v = convertView;

        if (v == null) {

            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout root's own layout params are not applied.
            v = vi.inflate(R.layout.alertsettings_adapter_view, null);

        }
        final AlertSettingDataList item = objects.get(position);

        v.setTag(item.getAlert_id());
        if (item != null) {
            TextViewWithFont vehNo=(TextViewWithFont) v.findViewById(R.id.txt_veh_no_data);
            TextViewWithFont vehName=(TextViewWithFont) v.findViewById(R.id.txt_veh_name_data);
            CheckBox alertSwitch=(CheckBox) v.findViewById(R.id.alertswitch);
            CheckBox routeActive=(CheckBox) v.findViewById(R.id.routeswitch);
            TextViewWithFont alertStartTime=(TextViewWithFont) v.findViewById(R.id.alertstarttime);
            LinearLayout timeLayout=(LinearLayout) v.findViewById(R.id.time_ll);
            ImageView arrowImage=(ImageView) v.findViewById(R.id.bus_button);
            LinearLayout callLL=(LinearLayout) v.findViewById(R.id.callLL);
            // The tap hands off to the activity's time picker without passing this row's item.
            timeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    activity.showTimePickerDialog();
                }
            });

            // By the time the click arrives the checkbox has already toggled, so isChecked() gives
            // the state the user is asking for. The dialog confirms that state, and every way of
            // declining restores the opposite one.
            alertSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    CheckBox alertSwitch = (CheckBox)view;
                    if (alertSwitch.isChecked()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Warning");
                        builder.setMessage("SMS Alerts will be enable for all parents?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming switches alerts on: "A" with "Y", plus this item's
                                // alert id, mapped route and route map id.
                                helper.getAlertStatus("A","Y",item.getAlert_id(),item.getMapped_route(), item.getRoute_map_id(), "P");
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining or dismissing undoes the toggle, so the box shows the
                                // stored state again.
                                alertSwitch.setChecked(false);
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                alertSwitch.setChecked(false);
                            }
                        });
                        AlertDialog ad = builder.create();
                        ad.show();
                    }

                    else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Warning");
                        builder.setMessage("SMS Alerts will be disabled for all parents?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming switches alerts off: the same call as the enable path
                                // but with "N".
                                helper.getAlertStatus("A","N",item.getAlert_id(),item.getMapped_route(), item.getRoute_map_id(), "P");

                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining the disable puts the check back.
                                alertSwitch.setChecked(true);

                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                alertSwitch.setChecked(true);
                            }
                        });
                        AlertDialog ad = builder.create();
                        ad.show();


                    }
                }
            });

            // Same confirm-or-revert pattern as the alert checkbox, applied to route activation.
            routeActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    CheckBox routeActive = (CheckBox) view;
                    if (routeActive.isChecked()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Warning");
                        builder.setMessage("Route & Alerts will be activate?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Activating sends "V" with "N", while deactivating below sends
                                // "V" with "Y". The second flag runs the opposite way to the alert
                                // checkbox's mapping.
                                helper.getAlertStatus("V","N",item.getAlert_id(),item.getMapped_route(), item.getRoute_map_id(), "P");
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                routeActive.setChecked(false);
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                routeActive.setChecked(false);
                            }
                        });
                        AlertDialog ad = builder.create();
                        ad.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Warning");
                        builder.setMessage("Route & Alerts will be deactivated?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                helper.getAlertStatus("V", "Y", item.getAlert_id(), item.getMapped_route(), item.getRoute_map_id(), "P");
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                routeActive.setChecked(true);
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                routeActive.setChecked(true);
                            }
                        });
                        AlertDialog ad = builder.create();
                        ad.show();

                    }
                }

            });
            vehNo.setText(item.getVeh_no());
            vehName.setText(item.getVeh_name());
            // With no start time the text view is cleared.
            if(item.getSt_time()!=null) {
                alertStartTime.setText(item.getSt_time_fmt());
            } else {
                alertStartTime.setText("");
            }
            // Trip "P" gets the drop arrow and colour index 5, and trip "D" the pickup arrow and
            // index 3. Any other trip value leaves whatever image and background a recycled row
            // already had.
            if(item.getTrip_name().equals("P")) {

                arrowImage.setBackgroundResource(R.mipmap.drop_arrow);
                drawCircle(callLL, 5);
            }
            else if(item.getTrip_name().equals("D")) {
                arrowImage.setBackgroundResource(R.mipmap.pickup_arrow);
                drawCircle(callLL, 3);
            }
            // is_active_alert only decides whether the alert checkbox can be tapped. In both
            // branches the checked state comes from alert_type, and the box is checked only for
            // "Y".
            if(item.getIs_active_alert().equals("Y")) {

                alertSwitch.setClickable(true);
                if(item.getAlert_type().equals("Y")) {
                    alertSwitch.setChecked(true);
                }
                else {
                    alertSwitch.setChecked(false);
                }
            }
            else {
                alertSwitch.setClickable(false);
                if(item.getAlert_type().equals("Y")) {
                    alertSwitch.setChecked(true);
                }
                else {
                    alertSwitch.setChecked(false);
                }
            }


            // Same split for the route checkbox: is_active_map decides whether it is tappable, and
            // active_type "A" checks it.
            if(item.getIs_active_map().equals("Y")) {
                routeActive.setClickable(true);
                if (item.getActive_type().equals("A")) {
                    routeActive.setChecked(true);
                } else {
                    routeActive.setChecked(false);
                }
            }
            else {

                if(item.getActive_type().equals("A")) {
                    routeActive.setChecked(true);
                }
                else {
                    routeActive.setChecked(false);
                }
                routeActive.setClickable(false);
            }
        }
        return v;
    }


    /**
     * Converts 24-hour values to a 12-hour string. 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 drop
     * 12 and get PM, and minutes under 10 get a leading zero. So (0, 5) gives "12:05 AM" and (14,
     * 30) gives "2:30 PM".
     */
    private String updateTime(int hours, int mins) {

        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12){
            timeSet = "PM";
        }else{
            timeSet = "AM";
        }

        String minutes = "";
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);

        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hours).append(':')
                .append(minutes).append(" ").append(timeSet).toString();

        return aTime;
    }

    /**
     * Paints the layout's background as an oval in one colour from circleColor. Both gradient
     * stops use the same colour, so the fill is solid.
     */
    private void drawCircle(LinearLayout v, int i) {
        // Wraps the index into 0 to 8; for example, 12 becomes 3.
        i = i%9;
        // The gradient runs top to bottom over the view's current height.
        int b = v.getHeight();
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());

        shapeDrawable.getPaint().setShader(
                new LinearGradient(0f, 0f, 0f, b, Color
                        .parseColor(circleColor[i]), Color
                        .parseColor(circleColor[i]),
                        Shader.TileMode.REPEAT));
        // Below API 16 only the deprecated setBackgroundDrawable exists; setBackground is used
        // from 16 on.
        if (Build.VERSION.SDK_INT < 16)
            //noinspection deprecation
            v.setBackgroundDrawable(shapeDrawable);
        else
            v.setBackground(shapeDrawable);
    }

    /**
     * Returns a new filter on each call. All the state it touches lives in the adapter fields
     * objects and mOriginalValues.
     */
    public Filter getFilter()
    {
        return new Filter()
        {

            @SuppressLint("DefaultLocale")
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the displayed list for the result and redraws. On an empty search the
                // result is the snapshot list itself.
                objects = (ArrayList<AlertSettingDataList>) results.values;
                notifyDataSetChanged();
            }
            @Override
            protected FilterResults performFiltering(CharSequence searchString) {
                FilterResults filterResults = new FilterResults();
                ArrayList<AlertSettingDataList> FilteredArrList = new ArrayList<AlertSettingDataList>();

                // The snapshot is taken only once, from whatever objects holds at that moment.
                // Later searches therefore filter the full list rather than the previous result.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<AlertSettingDataList>(objects);
                }

                // A null or empty search returns the whole snapshot.
                if (searchString == null || searchString.length() == 0) {
                    filterResults.count = mOriginalValues.size();
                    filterResults.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        AlertSettingDataList dataNames = mOriginalValues.get(i);
                        // Keeps a row on a case-insensitive substring match in its route name,
                        // vehicle number or formatted start time. For example, searching "bus"
                        // keeps a row whose route name is "Bus 7 North".
                        if (dataNames.getRoute_name().toLowerCase().contains(searchString.toString().toLowerCase()) || dataNames.getVeh_no().toLowerCase().contains(searchString.toString().toLowerCase())||dataNames.getSt_time_fmt().toLowerCase().contains(searchString.toString().toLowerCase())) {
                            FilteredArrList.add(dataNames);
                        }
                    }
                    filterResults.count = FilteredArrList.size();
                    filterResults.values = FilteredArrList;
                }
                return filterResults;
            }
        };
    }
}
