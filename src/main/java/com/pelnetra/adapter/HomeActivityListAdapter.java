/*
 * Fills a list of home menu rows from a list of HomeStatusListData, one row per element in list
 * order. getView inflates a row layout chosen by screen density and caches its sub-views in a
 * ViewHolder stored as the row's tag. It then lets the element's menu code decide which of the two
 * boxes show, what their top and bottom texts say, and which icon is drawn. Each
 * HomeStatusListMenuData entry puts its value in a box's top text and its key in the bottom text.
 * Only the TT row gets a right-box click listener, which calls the owning HomeActivity.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnetra.R;
import com.pelnetra.activities.HomeActivity;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.model.homestatus.HomeStatusListMenuData;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivityListAdapter extends BaseAdapter{
	private static final String TAG ="LIST_HOMEMENU";
	HashMap<String, Integer> map;
	/**
	 * Typed as HomeActivity so the TT row can call loadAssignTimetable. It also supplies the
	 * inflater service, the screen density and the colour resources.
	 */
	private  HomeActivity activity;
	 
	/**
	 * The caller's list is stored as passed. Every getCount, getItem and getView call reads it
	 * directly, so it must not be null.
	 */
	private ArrayList<HomeStatusListData> nameList;
	public  HomeActivityListAdapter(Activity activity,ArrayList<HomeStatusListData> nameList,HashMap<String,Integer> map) {
	    // The cast throws ClassCastException unless the Activity passed in is a HomeActivity.
	    this.activity =  (HomeActivity)activity;
	    this.nameList = nameList;
	    this.map = map;
	}
	@Override
	public int getCount() {
		// One row per element of nameList. An empty list gives an empty list view.
		return nameList.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the HomeStatusListData element itself. A position outside 0..size-1 throws
		// IndexOutOfBoundsException from ArrayList.
		return nameList.get(position);
	}
	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater2 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = null;
		ViewHolder holder = null;//To Store sub views of the single Cell
		
		if(convertView == null){//checking reuse of the view
		   holder = new ViewHolder();
		   
		   // The layout is picked only when a new row is inflated. A recycled row keeps whichever
		   // of the three layouts it was first inflated with.
		   float density = Utils.getScreenDensity(activity);
		   // At or above X_HIGH_LEVEL the xlarge layout is used. Strictly between HIGH_LEVEL and
		   // X_HIGH_LEVEL the large layout is used. A density equal to HIGH_LEVEL, or anything
		   // below it, falls through to the plain home_single_row layout.
		   if(density >= ViewConstants.X_HIGH_LEVEL){
			   rowView = inflater2.inflate(R.layout.home_single_row_xlarge, null);
		   }else if(density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL){
			   rowView = inflater2.inflate(R.layout.home_single_row_large, null);
		   }else {
			   rowView = inflater2.inflate(R.layout.home_single_row, null);
		   }

		   // The casts assume all three layouts define these ids with these view types; the same
		   // holder fields serve every layout.
		   holder.rightBoxRL = (RelativeLayout)rowView.findViewById(R.id.rightBoxRL);
		   holder.leftBoxRL = (RelativeLayout)rowView.findViewById(R.id.leftBoxRL);
		   holder.leftTopTV = (TextViewWithFont)rowView.findViewById(R.id.leftTopTV);
		   holder.rightTopTV = (TextViewWithFont)rowView.findViewById(R.id.rightTopTV);
		   holder.leftBottomTV = (TextViewWithFont)rowView.findViewById(R.id.leftBottomTV);
		   holder.rightBottomTV = (TextViewWithFont)rowView.findViewById(R.id.rightBottomTV);
		   holder.cellNameTV = (TextViewWithFont)rowView.findViewById(R.id.nameTV);
		   holder.imageView = (ImageView)rowView.findViewById(R.id.imageView);
		   
		   // Storing the holder on the row lets the recycled branch below skip the findViewById
		   // lookups.
		   rowView.setTag(holder);
		}else{ 
			// A recycled row still shows whatever visibility, text, colour, background and icon
			// its last position set. Each case below therefore sets the state it depends on
			// itself.
			rowView=convertView;
			holder=(ViewHolder)convertView.getTag();
		}
		
		// The name is set before the switch, so rows with an unlisted code still show their name.
		holder.cellNameTV.setText(nameList.get(position).getMen_name());
		// Clears any listener left by an earlier TT row. Setting a listener can mark the view
		// clickable, so clickability is turned off explicitly on the next line.
		holder.rightBoxRL.setOnClickListener(null);
		holder.rightBoxRL.setClickable(false);
		
		// A switch on a String throws NullPointerException if the code is null. A code with no
		// case goes to default and leaves the recycled box and icon state unchanged.
		switch (nameList.get(position).getMen_code()) {
		// Two-box row: the first data entry fills the left box, and later entries fill the right
		// box.
		case "AD":{
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.leftBoxRL.setVisibility(View.VISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 
			 // Placeholders cover rows with fewer than two entries. With an empty list both boxes
			 // show "-" over an empty key.
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			 holder.leftTopTV.setText("-");
			 holder.leftBottomTV.setText("");
			 
			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 // With three entries, index 0 goes left, index 1 goes right, and index 2 then
			 // overwrites the right box, so the last entry wins there.
			 for (int i = 0; i < men_dat.size(); i++) {
				 if(i == 0){
					 // The header colour is applied only when an entry fills the box, so a
					 // placeholder keeps its current text colour.
					 holder.leftTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 holder.leftTopTV.setText(men_dat.get(i).getData_value());
					 holder.leftBottomTV.setText(men_dat.get(i).getData_key());
					 holder.leftBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				 }else {
					 holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 holder.rightTopTV.setText(men_dat.get(i).getData_value());
					 holder.rightBottomTV.setText(men_dat.get(i).getData_key());
					 holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				}
			}
			 holder.imageView.setBackgroundResource(R.mipmap.admi_icon);
			break;
		}
		// Same two-box layout and entry mapping as AD, with its own icon.
		case "AT": {
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.leftBoxRL.setVisibility(View.VISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			 holder.leftTopTV.setText("-");
			 holder.leftBottomTV.setText("");
			 
			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 for (int i = 0; i < men_dat.size(); i++) {
				 if(i == 0){
					 holder.leftTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 holder.leftTopTV.setText(men_dat.get(i).getData_value());
					 holder.leftBottomTV.setText(men_dat.get(i).getData_key());
					 holder.leftBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				 }else {
					 holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 holder.rightTopTV.setText(men_dat.get(i).getData_value());
					 holder.rightBottomTV.setText(men_dat.get(i).getData_key());
					 holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				}
			}
			 holder.imageView.setBackgroundResource(R.mipmap.att_icon);
			break;
		}
		// Only the right box shows data; the left box is hidden.
		case "CD": {
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 // INVISIBLE, not GONE, so the hidden left box still takes up its space and the right
			 // box keeps its position.
			 holder.leftBoxRL.setVisibility(View.INVISIBLE);
			 
			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			
			 // Only the entry at index 0 is used; any further entries are ignored.
			 for (int i = 0; i < men_dat.size(); i++) {
				 if(i == 0){
					 holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 holder.rightTopTV.setText(men_dat.get(i).getData_value());
					 holder.rightBottomTV.setText(men_dat.get(i).getData_key());
					 holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				 }
			}
			 holder.imageView.setBackgroundResource(R.mipmap.contact);
			break;
		}
		// Two-box mapping as in AD, except a value of exactly "0" is shown as "-".
		case "CL": {
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.leftBoxRL.setVisibility(View.VISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			 holder.leftTopTV.setText("-");
			 holder.leftBottomTV.setText("");

			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 for (int i = 0; i < men_dat.size(); i++) {
				 if(i == 0){
					 holder.leftTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 // For example, value "0" with key "Today" shows "-" over "Today", while value
					 // "3" shows "3". The comparison is exact, so "00" is shown as is.
					 if(men_dat.get(i).getData_value().equals("0")){
						 holder.leftTopTV.setText("-");
					 }else {
						 holder.leftTopTV.setText(men_dat.get(i).getData_value());
					 }
					 holder.leftBottomTV.setText(men_dat.get(i).getData_key());
					 holder.leftBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				 }else {
					 holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 if(men_dat.get(i).getData_value().equals("0")){
						 holder.rightTopTV.setText("-");
					 }else {
						 holder.rightTopTV.setText(men_dat.get(i).getData_value());
					 }
					 holder.rightBottomTV.setText(men_dat.get(i).getData_key());
					 holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				}
			}
			 holder.imageView.setBackgroundResource(R.mipmap.calender);
			break;
		}
		// Only the right box shows data, and every entry writes to it.
		case "CR": {
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.leftBoxRL.setVisibility(View.INVISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			 // The left texts are reset even though the left box is hidden, so it holds
			 // placeholders if a later case shows it without writing it.
			 holder.leftTopTV.setText("-");
			 holder.leftBottomTV.setText("");

			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 // There is no index check, so each entry overwrites the last. With entries A, B, C
			 // the right box ends up showing C's value and key.
			 for (int i = 0; i < men_dat.size(); i++) {
				 holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				 holder.rightTopTV.setText(men_dat.get(i).getData_value());
				 holder.rightBottomTV.setText(men_dat.get(i).getData_key());
				 holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
			}
			 holder.imageView.setBackgroundResource(R.mipmap.classroom);
			break;
		}
		// Same mapping as CL, including "0" shown as "-", with its own icon.
		case "DN": {
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.leftBoxRL.setVisibility(View.VISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			 holder.leftTopTV.setText("-");
			 holder.leftBottomTV.setText("");

			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 for (int i = 0; i < men_dat.size(); i++) {
				 if(i == 0){
					 holder.leftTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 if(men_dat.get(i).getData_value().equals("0")){
						 holder.leftTopTV.setText("-");
					 }else {
						 holder.leftTopTV.setText(men_dat.get(i).getData_value());
					 }
					 holder.leftBottomTV.setText(men_dat.get(i).getData_key());
					 holder.leftBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				 }else {
					 holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 if(men_dat.get(i).getData_value().equals("0")){
						 holder.rightTopTV.setText("-");
					 }else {
						 holder.rightTopTV.setText(men_dat.get(i).getData_value());
					 }
					 holder.rightBottomTV.setText(men_dat.get(i).getData_key());
					 holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				}
			}
			 holder.imageView.setBackgroundResource(R.mipmap.dailynotice);
			break;
		}
		// No data is shown. The right box shows only the lock image as its background, and the
		// left box is hidden.
		case "FA":{
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 // These texts are hidden here; every case that shows the right texts sets them back
			 // to VISIBLE first.
			 holder.rightTopTV.setVisibility(View.INVISIBLE);
			 holder.rightBottomTV.setVisibility(View.INVISIBLE);
			 holder.rightBoxRL.setBackgroundResource(R.mipmap.lock);
			 holder.leftBoxRL.setVisibility(View.INVISIBLE);

			 holder.imageView.setBackgroundResource(R.mipmap.fee_icon);
			break;
		}
		// Same mapping as CL, including "0" shown as "-", with its own icon.
		case "LN": {
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.leftBoxRL.setVisibility(View.VISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			 holder.leftTopTV.setText("-");
			 holder.leftBottomTV.setText("");

			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 for (int i = 0; i < men_dat.size(); i++) {
				 if(i == 0){
					 holder.leftTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 if(men_dat.get(i).getData_value().equals("0")){
						 holder.leftTopTV.setText("-");
					 }else {
						 holder.leftTopTV.setText(men_dat.get(i).getData_value());
					 }
					 holder.leftBottomTV.setText(men_dat.get(i).getData_key());
					 holder.leftBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				 }else {
					 holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 if(men_dat.get(i).getData_value().equals("0")){
						 holder.rightTopTV.setText("-");
					 }else {
						 holder.rightTopTV.setText(men_dat.get(i).getData_value());
					 }
					 holder.rightBottomTV.setText(men_dat.get(i).getData_key());
					 holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				}
			}
			 holder.imageView.setBackgroundResource(R.mipmap.lounge);
			break;
		}
		// Like CD, but a first value of "0" is shown as "-". This case has no icon of its own, so
		// the image is cleared.
		case "RS": {
			 holder.imageView.setBackgroundResource(0);
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 holder.leftBoxRL.setVisibility(View.INVISIBLE);
			 
			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			
			 for (int i = 0; i < men_dat.size(); i++) {
				 if(i == 0){
					 holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 if(men_dat.get(i).getData_value().equals("0")){
						 holder.rightTopTV.setText("-");
					 }else {
						 holder.rightTopTV.setText(men_dat.get(i).getData_value());
					 }
					 holder.rightBottomTV.setText(men_dat.get(i).getData_key());
					 holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				 }
			}
			
			break;
		}
		// Right box only, filled from the entry at index 0 as in CD, with the strength icon.
		case "SS": {
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.leftBoxRL.setVisibility(View.INVISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 
			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			 
			 for (int i = 0; i < men_dat.size(); i++) {
				 if(i == 0){
					 holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 holder.rightTopTV.setText(men_dat.get(i).getData_value());
					 holder.rightBottomTV.setText(men_dat.get(i).getData_key());
					 holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				 }
			}
			 holder.imageView.setBackgroundResource(R.mipmap.strength_icon);
			break;
		}
		// Same two-box mapping as AD, with the transport icon.
		case "TP": {
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.leftBoxRL.setVisibility(View.VISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			 holder.leftTopTV.setText("-");
			 holder.leftBottomTV.setText("");

			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 for (int i = 0; i < men_dat.size(); i++) {
				 if(i == 0){
					 holder.leftTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 holder.leftTopTV.setText(men_dat.get(i).getData_value());
					 holder.leftBottomTV.setText(men_dat.get(i).getData_key());
					 holder.leftBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				 }else {
					 holder.rightTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 holder.rightTopTV.setText(men_dat.get(i).getData_value());
					 holder.rightBottomTV.setText(men_dat.get(i).getData_key());
					 holder.rightBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
				}
			}
			 holder.imageView.setBackgroundResource(R.mipmap.transport);
			break;
		}
		// The left box shows data. The right box becomes an image button that shows only its
		// background image and an empty bottom text.
		case "TT": {
			 holder.rightBoxRL.setVisibility(View.VISIBLE);
			 holder.leftBoxRL.setVisibility(View.VISIBLE);
			 holder.rightBoxRL.setBackgroundResource(0);
			 holder.rightTopTV.setVisibility(View.VISIBLE);
			 holder.rightBottomTV.setVisibility(View.VISIBLE);
			 
			 holder.rightTopTV.setText("-");
			 holder.rightBottomTV.setText("");
			 // The top text is made GONE after being made VISIBLE above, so it takes no space on
			 // top of the background image.
			 holder.rightTopTV.setVisibility(View.GONE);
			 holder.rightBoxRL.setBackgroundResource(R.mipmap.timetable_add);
			 
			 ArrayList<HomeStatusListMenuData> men_dat = nameList.get(position).getMen_dat();
			 // There is no index check, so each entry overwrites the left box and the last entry
			 // is what stays shown.
			 for (int i = 0; i < men_dat.size(); i++) {
					 holder.leftTopTV.setTextColor(activity.getResources().getColor(R.color.home_header));
					 holder.leftTopTV.setText(men_dat.get(i).getData_value());
					 holder.leftBottomTV.setText(men_dat.get(i).getData_key());
					 holder.leftBottomTV.setTextColor(activity.getResources().getColor(R.color.home_header));
			}
			 // The listener is cleared before the switch when the view is recycled into a row
			 // with a different code.
			 holder.rightBoxRL.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View arg0) {
						// A tap on the right box hands control to the owning HomeActivity.
						activity.loadAssignTimetable();
					}
				});
			 holder.imageView.setBackgroundResource(R.mipmap.timetable_icon);
			break;
		}
		// Both boxes are hidden, so the row shows only its name and icon.
		case "WS": {
			 holder.rightBoxRL.setVisibility(View.INVISIBLE);
			 holder.leftBoxRL.setVisibility(View.INVISIBLE);
			 holder.imageView.setBackgroundResource(R.mipmap.school_web);
			break;
		}
		
		// Unlisted codes change nothing beyond the name set above.
		default:
			break;
		}
		return rowView;
	}
	/**
	 * Holds the row's sub-views after one findViewById pass. The fields are package-private and
	 * are read only by getView.
	 */
	public class ViewHolder{
		RelativeLayout rightBoxRL,leftBoxRL;
		TextViewWithFont leftTopTV,rightTopTV,leftBottomTV,rightBottomTV,cellNameTV;
		ImageView imageView;
	}
}
