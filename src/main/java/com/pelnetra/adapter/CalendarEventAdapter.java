/*
 * Supplies a list view with one row per CalendarData entry, showing its message rendered from
 * HTML, its reformatted date and a coloured circle chosen by row position. The activity given to
 * the constructor provides the circle_color strings and the layout inflater. getView inflates a
 * row layout sized to the screen density, keeps the row's views in a ViewHolder tag and fills
 * them, then drawCircle paints the circle container's background.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.activities.CalendarActivity;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.model.calendar.CalendarData;
import com.pelnetra.utils.Utils;

import java.util.List;

public class CalendarEventAdapter extends BaseAdapter {

    private Activity activity;
    private List<CalendarData> calendarEvents;
    public class ViewHolder {
        private TextView contentTV, dateTV;
        public LinearLayout callLL;
    }

    /**
     * Loaded once in the constructor and parsed with Color.parseColor on every draw, so each entry
     * must be a colour string that parseColor accepts, such as #RRGGBB.
     */
    private final String[] circleColor;

    public CalendarEventAdapter(CalendarActivity calendarActivity, List<CalendarData> calendarEvents) {
        this.activity = calendarActivity;
        this.calendarEvents = calendarEvents;
        circleColor=calendarActivity.getResources().getStringArray(R.array.circle_color);
    }


    /**
     * Reads the list reference passed to the constructor, so changes made to that list appear once
     * the view refreshes.
     */
    public int getCount() {
            return calendarEvents.size();
    }

    public Object getItem(int position) {
        return calendarEvents.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }


    //shows each event row with its message, formatted date and coloured circle
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            float density = Utils.getScreenDensity(activity);
            // Density picks one of three row layouts; a density exactly equal to HIGH_LEVEL fails
            // the strict greater-than test and gets the plain layout.
            if (density >= ViewConstants.X_HIGH_LEVEL)
                convertView = layoutInflater.inflate(R.layout.calendar_event_single_raw_xlarge, null);
            else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL)
                convertView = layoutInflater.inflate(R.layout.calendar_event_single_raw_large, null);
            else
                convertView = layoutInflater.inflate(R.layout.calendar_event_single_raw, null);

            holder.contentTV = (TextView) convertView.findViewById(R.id.contentTV);
            holder.callLL = (LinearLayout) convertView.findViewById(R.id.callLL);
            holder.dateTV=(TextView) convertView.findViewById(R.id.caldate_title);

            // The tag carries the holder, so a recycled row skips inflation and the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.contentTV.setText(Html.fromHtml(calendarEvents.get(position).getCal_msg()));

        String dateString = Utils.formateDateFromstring("yyyy-MM-dd", "dd MMMM yyyy", calendarEvents.get(position).getCal_dat());

        holder.dateTV.setText(dateString);
        drawCircle(holder.callLL,position);


        return convertView;
    }

    private void drawCircle(LinearLayout callLL,int position) {
        // Position modulo nine picks the colour, for example row 11 uses index 2, so the
        // circle_color array must hold at least nine entries.
        int colorPosition=position%9;
        int parentViewHeight = callLL.getHeight();
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        // Start and end colours are the same, so the gradient paints a solid fill; its height is
        // the container's height at the moment of drawing.
        Shader shader = new LinearGradient(0, 0, 0,parentViewHeight, Color.parseColor(circleColor[colorPosition]), Color.parseColor(circleColor[colorPosition]), Shader.TileMode.REPEAT);
        oval.getPaint().setShader(shader);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < 16)
            callLL.setBackgroundDrawable(oval);
        else
            callLL.setBackground(oval);
    }
}
