/*
 * Builds one row for each vehicle-route alert setting and lets the user change that setting from
 * the row. Each row shows the vehicle, the route, the start time and a coloured pickup or drop
 * badge, and has two switches that are set from the row's flags. Tapping a switch opens a YES/NO
 * dialog; YES sends the new value through the helper, while NO or cancel puts the switch back.
 * Tapping the time area or the vehicle number first copies the row's alert id, route map id and
 * mapped route into the activity's selected_* fields, and then calls the activity or the helper.
 * Filtering keeps a snapshot of the full list on first use and shows only the rows that match.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.TransportAlertSettings;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.fragments.SettingVehicleRouteSelectFragment;
import com.pelnetra.helpers.TransportAlertSettingsHelper;
import com.pelnetra.model.alertsettings.AlertSettingDataList;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.AlertMappedListRawHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The Activity passed in must be a TransportAlertSettings, because the constructor casts it; any
 * other Activity throws ClassCastException when the adapter is built.
 */
public class AlertListRecyle_ItemAdapter extends RecyclerView.Adapter<AlertMappedListRawHolder> implements Filterable {

    /**
     * Used as the dialog context and the network-check context, and as the shared holder of the
     * row that was last tapped (selected_Alert_id, selected_route_map_id, selected_mapped_route).
     */
    private TransportAlertSettings activity;
    protected SettingVehicleRouteSelectFragment dialog;
    private TransportAlertSettingsHelper helper;

    /**
     * Colour strings from R.array.circle_color, indexed by drawCircle as trip % 9. The calls here
     * use indexes 5 and 3, so the array needs at least six entries that Color.parseColor can read.
     */
    private String[] circleColor;

    /**
     * The list that is currently displayed. It starts as the caller's list reference, not a copy,
     * and publishResults replaces it with each filter result.
     */
    private List<AlertSettingDataList> alertListData;
    /**
     * Null until the first filtering pass, which copies alertListData into it. Every later filter
     * searches this snapshot, so rows added to the displayed list after that first pass are never
     * searched.
     */
    private List<AlertSettingDataList> mOriginalValues;

    /**
     * The list reference is stored as given, so changes the caller makes to it show up here until
     * a filter replaces alertListData.
     */
    public AlertListRecyle_ItemAdapter(Activity activity, TransportAlertSettingsHelper helper, ArrayList<AlertSettingDataList> alertListData) {
        this.alertListData = alertListData;
        this.activity = (TransportAlertSettings) activity;
        this.helper = helper;
        // Read once here, so drawCircle does no resource lookup while rows are being bound.
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @NonNull
    @Override
    public AlertMappedListRawHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        AlertMappedListRawHolder vh;
        vh = new AlertMappedListRawHolder(checkScreenSizeAndSetView(viewGroup));
        return vh;
    }

    /**
     * Chooses the row layout from the screen density in three bands: density at or above
     * X_HIGH_LEVEL gets the large layout, density strictly between HIGH_LEVEL and X_HIGH_LEVEL
     * gets the medium one, and anything else gets the small one. A density exactly equal to
     * HIGH_LEVEL falls into the small band because the middle test is strict.
     */
    private View checkScreenSizeAndSetView(ViewGroup groupHolder) {
        View view;
        float density = Utils.getScreenDensity(activity);
        if (density >= ViewConstants.X_HIGH_LEVEL) {
            // attachToRoot is false because the RecyclerView adds the row view to the parent
            // itself.
            view = LayoutInflater.from(groupHolder.getContext()).inflate(R.layout.alertsettings_adapter_view_large, groupHolder, false);
        } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
            view = LayoutInflater.from(groupHolder.getContext()).inflate(R.layout.alertsettings_adapter_view_medium, groupHolder, false);
        } else {
            view = LayoutInflater.from(groupHolder.getContext()).inflate(R.layout.alertsettings_adapter_view_small, groupHolder, false);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull final AlertMappedListRawHolder alertMappedListRawHolder, int i) {
        final AlertSettingDataList alertSettingDataList = alertListData.get(i);

        // Java string concatenation turns a null vehicle number or name into the text "null"
        // instead of failing.
        alertMappedListRawHolder.txt_veh_no_data.setText(alertSettingDataList.getVeh_no() + " (" + alertSettingDataList.getVeh_name() + ") ");

        alertMappedListRawHolder.txt_veh_name_data.setText(alertSettingDataList.getRoute_name());

        // The test is on st_time, but the text shown is the formatted st_time_fmt. The else branch
        // clears the text so that a recycled holder does not keep the time from the row it showed
        // before.
        if (alertSettingDataList.getSt_time() != null) {
            String time = alertSettingDataList.getSt_time_fmt();
            alertMappedListRawHolder.alertstarttime.setText(time);
        } else {
            alertMappedListRawHolder.alertstarttime.setText("");
        }

        // The three ids are stored on the activity before the picker opens, so the activity has
        // this row's identifiers when the chosen time is used.
        alertMappedListRawHolder.time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selected_Alert_id = alertSettingDataList.getAlert_id();
                activity.selected_route_map_id = alertSettingDataList.getRoute_map_id();
                activity.selected_mapped_route = alertSettingDataList.getMapped_route();
                activity.showTimePickerDialog();
            }
        });

        // "P" shows the pickup label with the drop_arrow icon and colour index 5; "D" shows the
        // drop label with the pickup_arrow icon and colour index 3. Any other value leaves the
        // label, icon and badge as the holder last set them.
        if (alertSettingDataList.getTrip_name().equals("P")) {
            alertMappedListRawHolder.pickup_tv.setText(R.string.pickup);
            alertMappedListRawHolder.bus_button.setBackgroundResource(R.mipmap.drop_arrow);

            drawCircle(alertMappedListRawHolder.callLL, 5);
        } else if (alertSettingDataList.getTrip_name().equals("D")) {
            alertMappedListRawHolder.pickup_tv.setText(R.string.drop);
            alertMappedListRawHolder.bus_button.setBackgroundResource(R.mipmap.pickup_arrow);

            drawCircle(alertMappedListRawHolder.callLL, 3);
        }

        // The checked state always comes from alert_type being "Y". is_active_alert only decides
        // whether the switch takes taps, so an inactive row still shows its state but cannot be
        // toggled.
        if (alertSettingDataList.getIs_active_alert().equals("Y")) {
            alertMappedListRawHolder.alertswitch.setClickable(true);
            if (alertSettingDataList.getAlert_type().equals("Y"))
                alertMappedListRawHolder.alertswitch.setChecked(true);
            else
                alertMappedListRawHolder.alertswitch.setChecked(false);
        } else {
            alertMappedListRawHolder.alertswitch.setClickable(false);
            if (alertSettingDataList.getAlert_type().equals("Y"))
                alertMappedListRawHolder.alertswitch.setChecked(true);
            else
                alertMappedListRawHolder.alertswitch.setChecked(false);
        }

        // The same pattern as the alert switch: checked means active_type is "A", and
        // is_active_map decides whether the switch is clickable.
        if (alertSettingDataList.getIs_active_map().equals("Y")) {
            alertMappedListRawHolder.routeswitch.setClickable(true);
            if (alertSettingDataList.getActive_type().equals("A"))
                alertMappedListRawHolder.routeswitch.setChecked(true);
            else
                alertMappedListRawHolder.routeswitch.setChecked(false);
        } else {
            if (alertSettingDataList.getActive_type().equals("A"))
                alertMappedListRawHolder.routeswitch.setChecked(true);
            else
                alertMappedListRawHolder.routeswitch.setChecked(false);
            alertMappedListRawHolder.routeswitch.setClickable(false);
        }

        // A CheckBox toggles itself before onClick runs, so isChecked is the state the user is
        // asking for. The dialog then confirms it or rolls it back.
        alertMappedListRawHolder.alertswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();

                if (checked) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder1.setTitle("Warning");
                    builder1.setMessage("SMS Alerts will be enable for all parents?");
                    builder1.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (Utils.isNetworkAvailable(activity)) {
                                        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                                        // The alert switch sends kind "A" with "Y" to enable or
                                        // "N" to disable; the route switch sends "V". The last
                                        // argument is "P" in all four calls. The switch stays in
                                        // its new state while the request runs, and the progress
                                        // dialog is shown before the call.
                                        helper.getAlertStatus("A", "Y", alertSettingDataList.getAlert_id(), alertSettingDataList.getMapped_route(), alertSettingDataList.getRoute_map_id(), "P");
                                    } else
                                        Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                                }
                            });

                    builder1.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Puts the switch back to unchecked, the state it had before
                                    // the tap.
                                    alertMappedListRawHolder.alertswitch.setChecked(false);
                                }
                            });
                    // Cancelling with back or an outside tap does not trigger the NO button, so
                    // this listener is needed too; without it the switch would show a change that
                    // was never sent.
                    builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            alertMappedListRawHolder.alertswitch.setChecked(false);
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                } else {

                    // Mirror of the enable branch: the message says disable, YES sends "N", and NO
                    // or cancel sets the switch back to checked.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder1.setTitle("Warning");
                    builder1.setMessage("SMS Alerts will be disabled for all parents?");
                    builder1.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (Utils.isNetworkAvailable(activity)) {
                                        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                                        helper.getAlertStatus("A", "N", alertSettingDataList.getAlert_id(), alertSettingDataList.getMapped_route(), alertSettingDataList.getRoute_map_id(), "P");
                                    } else
                                        Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                                }
                            });

                    builder1.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Restores the checked state the switch had before the user
                                    // turned it off.
                                    alertMappedListRawHolder.alertswitch.setChecked(true);
                                }
                            });
                    builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            alertMappedListRawHolder.alertswitch.setChecked(true);
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            }
        });

        // Same confirm-or-revert flow as the alert switch, but for route activation; it sends kind
        // "V" through the helper.
        alertMappedListRawHolder.routeswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean checked = ((CheckBox) v).isChecked();

                if (checked) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder1.setTitle("Warning");
                    builder1.setMessage("Route & Alerts will be activate?");
                    builder1.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (Utils.isNetworkAvailable(activity)) {
                                        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                                        // "V" with "Y" activates the route mapping for this row's
                                        // alert id, mapped route and route map id.
                                        helper.getAlertStatus("V", "Y", alertSettingDataList.getAlert_id(), alertSettingDataList.getMapped_route(), alertSettingDataList.getRoute_map_id(), "P");
                                    } else
                                        Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                                }
                            });

                    builder1.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    alertMappedListRawHolder.routeswitch.setChecked(false);
                                }
                            });
                    builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            alertMappedListRawHolder.routeswitch.setChecked(false);
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                } else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder1.setTitle("Warning");
                    builder1.setMessage("Route & Alerts will be deactivated?");
                    builder1.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (Utils.isNetworkAvailable(activity)) {
                                        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                                        // "V" with "N" deactivates it; NO or cancel below puts the
                                        // switch back to checked.
                                        helper.getAlertStatus("V", "N", alertSettingDataList.getAlert_id(), alertSettingDataList.getMapped_route(), alertSettingDataList.getRoute_map_id(), "P");
                                    } else
                                        Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                                }
                            });

                    builder1.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    alertMappedListRawHolder.routeswitch.setChecked(true);
                                }
                            });
                    builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            alertMappedListRawHolder.routeswitch.setChecked(true);
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            }
        });

        // Tapping the vehicle number stores this row's ids on the activity and then asks the
        // helper for the vehicle list. With no network, only the error dialog is shown, but the
        // selected_* fields have already been overwritten.
        alertMappedListRawHolder.txt_veh_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selected_Alert_id = alertSettingDataList.getAlert_id();
                activity.selected_route_map_id = alertSettingDataList.getRoute_map_id();
                activity.selected_mapped_route = alertSettingDataList.getMapped_route();

                if (Utils.isNetworkAvailable(activity)) {
                    Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                    helper.getAlertSettingVehicleList();
                } else
                    Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
            }
        });
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is built on each call, but all of them share the mOriginalValues
        // snapshot and write to the same alertListData.
        return new Filter() {

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // The unchecked cast holds because performFiltering always puts a
                // List<AlertSettingDataList> in values. Android calls this on the UI thread, so
                // updating the adapter and notifying here is allowed.
                alertListData = (List<AlertSettingDataList>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<AlertSettingDataList> filteredArrayNames = new ArrayList<>();

                // performFiltering runs on a worker thread. The snapshot is taken from whatever
                // alertListData holds the first time any filter runs.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(alertListData);
                }

                // For an empty or null query the snapshot object itself is returned, so after
                // publishing, alertListData and mOriginalValues are the same list.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        AlertSettingDataList dataList = mOriginalValues.get(i);
                        // A case-insensitive substring match on vehicle name, vehicle number or
                        // formatted start time; a row matches if any one field contains the query.
                        // For example, the query "Ab" lowercases to "ab" and matches a vehicle
                        // number "TN01AB".
                        if (dataList.getVeh_name().toLowerCase().contains(constraint.toString().toLowerCase())
                                || dataList.getVeh_no().toLowerCase().contains(constraint.toString().toLowerCase())
                                || dataList.getSt_time_fmt().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredArrayNames.add(dataList);
                        }
                    }

                    results.count = filteredArrayNames.size();
                    results.values = filteredArrayNames;
                }
                return results;
            }
        };
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, so a null data list gives an empty view instead of a
        // NullPointerException.
        return alertListData != null ? alertListData.size() : 0;
    }

    // Fills the layout background with a solid oval in a colour picked from circle_color
    private void drawCircle(LinearLayout linearLayout, int trip) {
        // The modulo keeps the index within the first nine colours; the trips above give 5 % 9 = 5
        // and 3 % 9 = 3.
        int  i = (trip % 9);
        int  height = linearLayout.getHeight();
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        // Both gradient stops use the same colour, so the oval is a solid fill. That is why the
        // height does not matter, even when getHeight is still 0 because the view has not been
        // laid out yet.
        oval.getPaint().setShader(new LinearGradient(0, 0, 0, height,
                Color.parseColor(circleColor[i]), Color.parseColor(circleColor[i]), Shader.TileMode.REPEAT));
        // setBackground only exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable, which does the same thing.
        if (Build.VERSION.SDK_INT < 16)
            linearLayout.setBackgroundDrawable(oval);
        else
            linearLayout.setBackground(oval);
    }

}
