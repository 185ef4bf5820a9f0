/*
 * Lists unmapped transport routes, each with a name, a trip-direction arrow and a colored circle,
 * and offers to map a route when its checkbox is ticked. Ticking opens a YES/NO warning. On YES
 * with a network connection, it shows a progress dialog and passes the route's map id to
 * TransportAlertSettingsHelper.saveUnMappedData; NO or cancel unticks the box. The helper is built
 * from fields of the hosting TransportAlertSettings activity, so the context passed in must be
 * that activity.
 */
package com.pelnetra.adapter;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnetra.R;
import com.pelnetra.activities.TransportAlertSettings;
import com.pelnetra.helpers.TransportAlertSettingsHelper;
import com.pelnetra.model.alertsettings.AlertSettingUnMappDataList;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * Adapter listing unmapped transport routes; checking a row offers to map that route
 */

public class UnMappedAlertList_ItemAdapter extends ArrayAdapter<AlertSettingUnMappDataList> {

    private  TransportAlertSettings activity;
    private ArrayList<AlertSettingUnMappDataList> objects;
    private TransportAlertSettingsHelper helper;
    /**
     * Read once from the circle_color string array. drawCircle picks entries 3 and 5, so the array
     * needs at least six parseable colors.
     */
    private String circleColor[] = null;

    /**
     * context is cast to TransportAlertSettings, so any other context throws ClassCastException.
     * alertList and groupSearchET are read once, when the helper is built here.
     */
    public UnMappedAlertList_ItemAdapter(Context context, int textViewResourceId, ArrayList<AlertSettingUnMappDataList> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.activity = (TransportAlertSettings) context;
        helper = new TransportAlertSettingsHelper(activity, this.activity.alertList, this.activity.groupSearchET);
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied against the list.
            v = vi.inflate(R.layout.unmapppedlist_adapter_view, null);
        }

        final AlertSettingUnMappDataList i = objects.get(position);
        // The tag holds the route map id of the row last bound to this view.
        v.setTag(i.getRoute_map_id());

        if (i != null) {
            TextViewWithFont vehName = (TextViewWithFont) v.findViewById(R.id.txt_veh_name_data);
            final CheckBox unMappendCB = (CheckBox) v.findViewById(R.id.unmapped_chk_btn);
            // Every bind starts unticked because tick state is not stored per route. Scrolling a
            // ticked row away and back therefore clears it.
            unMappendCB.setChecked(false);
            ImageView busIV = (ImageView) v.findViewById(R.id.bus_button);
            LinearLayout call = (LinearLayout) v.findViewById(R.id.callLL);

            // Only a click that ticks the box does anything. Unticking by click opens no dialog
            // and calls nothing.
            unMappendCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox tempCB = (CheckBox) v;
                    if (tempCB.isChecked()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert1);
                        builder.setTitle("Warning");
                        builder.setMessage("Do you want Map the route?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When offline, YES shows an error and leaves the box ticked,
                                // since only NO and cancel untick it.
                                if (Utils.isNetworkAvailable(activity)) {
                                    Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));

                                    // The id is read from the row captured at bind time, so it
                                    // belongs to the route this dialog was opened for.
                                    String rote_map_id = i.getRoute_map_id();
                                    helper.saveUnMappedData(rote_map_id);

                                } else {
                                    Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                                }
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                unMappendCB.setChecked(false);
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                unMappendCB.setChecked(false);
                            }
                        });
                        builder.create().show();
                    }
                }
            });

            String vehicleName = i.getRoute_name();
            vehName.setText(vehicleName);


            // Trip "P" gets the drop arrow and color index 5, and "D" gets the pickup arrow and
            // index 3. Any other value leaves the arrow and circle as the reused view had them.
            // getTrip_name must not be null.
            if (i.getTrip_name().equals("P")) {
                busIV.setBackgroundResource(R.mipmap.drop_arrow);
                drawCircle(call, 5);

            } else if (i.getTrip_name().equals("D")) {
                busIV.setBackgroundResource(R.mipmap.pickup_arrow);
                drawCircle(call, 3);
            }
        }

        return v;
    }

    /**
     * index is random % 9, so the calls above give 5 and 3 unchanged. Both gradient ends use the
     * same color, so the oval is a solid fill. The height from getHeight, which is 0 before
     * layout, only sets the gradient's span.
     */
    private void drawCircle(LinearLayout call, int random) {

        int index = random % 9;
        int level = call.getHeight();

        ShapeDrawable cacheBg = new ShapeDrawable(new OvalShape());
        cacheBg.getPaint().setShader(new LinearGradient(0, 0, 0, level, Color.parseColor(circleColor[index]), Color.parseColor(circleColor[index]), Shader.TileMode.REPEAT));
        // setBackground exists only from API 16; older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            call.setBackgroundDrawable(cacheBg);
        } else {
            call.setBackground(cacheBg);
        }
    }
}
