/*
 * Lists directory contacts by name and department, each row with a call button on a coloured oval
 * background. New rows take one of three layouts according to screen density. Every bind repaints
 * the oval with a colour from the circle_color array, chosen by position. A tap on the call button
 * reads the row index stored in the button's tag and starts a phone-call intent for that contact's
 * number.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.helpers.ContactDirectoryHelper;
import com.pelnetra.model.contact.ContactDirectoryListData;
import com.pelnetra.utils.Utils;

import java.util.List;

public class ContactDirectoryListAdapter extends BaseAdapter {

    List<ContactDirectoryListData> contactDirectoryList;
    private Activity activity;
    ContactDirectoryHelper helper;
    private String[] circleColor;


    public ContactDirectoryListAdapter(Activity a, List<ContactDirectoryListData> contactDirectoryList, ContactDirectoryHelper helper) {
        this.activity = a;
        this.contactDirectoryList = contactDirectoryList;
        this.helper = helper;
        // Read once here; the array needs at least nine entries, because drawCircle indexes it by
        // position % 9, and each must be a colour string that Color.parseColor accepts.
        circleColor = a.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public int getCount() {
        return contactDirectoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactDirectoryList.get(position);

    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder Vholder = new ViewHolder();

        if (convertView == null) {
            float density = Utils.getScreenDensity(activity);
            // Density at or above X_HIGH_LEVEL picks the xlarge row, density strictly between
            // HIGH_LEVEL and X_HIGH_LEVEL picks the large row, and anything at or below HIGH_LEVEL
            // picks the default one.
            if (density >= ViewConstants.X_HIGH_LEVEL) {
                convertView = inflater.inflate(R.layout.contact_directory_single_row_xlarge, null);
            } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
                convertView = inflater.inflate(R.layout.contact_directory_single_row_large, null);
            } else {
                convertView = inflater.inflate(R.layout.contact_directory_single_row, null);
            }

            Vholder.name = (TextView) convertView.findViewById(R.id.name);
            Vholder.department = (TextView) convertView.findViewById(R.id.dept_name);
            Vholder.callButton = (ImageView) convertView.findViewById(R.id.call_button);
            Vholder.callLL= (LinearLayout) convertView.findViewById(R.id.callLL);
            convertView.setTag(Vholder);
        } else {
            // Recycled rows keep their holder in the tag, so the layout chosen when they were
            // first inflated is reused.
            Vholder = (ViewHolder) convertView.getTag();
        }

        Vholder.name.setText(contactDirectoryList.get(position).getCon_name());
        Vholder.department.setText(contactDirectoryList.get(position).getCon_dept());

        //calling
        Vholder.callButton.setTag(position);
        drawCircle(Vholder.callLL,position);
        Vholder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission;
                // without it startActivity throws SecurityException.
                i.setData(Uri.parse("tel:" + contactDirectoryList.get((int) v.getTag()).getCon_dphn()));
                activity.startActivity(i);
            }
        });

        return convertView;
    }

    private void drawCircle( LinearLayout v  , int i) {
        // Position 10, for example, takes colour 10 % 9 = 1, so colours repeat every nine rows.
        int PolymorphicDrawables = i %9;
        int height=v.getHeight();
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        Paint objectPain = oval.getPaint();
        // Start and end colours are the same, so the oval is a solid fill. The height, which is 0
        // before the layout is measured, only sets the gradient's extent.
        LinearGradient gradient = new LinearGradient(0f, 0f, 0f, height,
                Color.parseColor(circleColor[PolymorphicDrawables]),
                Color.parseColor((circleColor[PolymorphicDrawables])),
                Shader.TileMode.REPEAT);
        objectPain.setShader(gradient);
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(oval);
        } else {
            v.setBackground(oval);
        }
    }

    public class ViewHolder {
        TextView name, department;
        ImageView callButton;
        LinearLayout callLL;

    }
}
