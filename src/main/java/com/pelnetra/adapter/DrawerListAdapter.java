/*
 * Fills the drawer list from HomeStatusListData entries, setting each row's name and an icon
 * looked up by menu code in an optional map. Rows are recycled directly without a holder, so both
 * views are found again on every bind.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.model.homestatus.HomeStatusListData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The drawer's rows: one per entry of the school's menu, named by men_name. The icon comes from
 * map by men_code when the screen gives one.
 */
public class DrawerListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HomeStatusListData> menuList;
    /**
     * This may be null, and then every row falls back to the default icon.
     */
    private final HashMap<String, Integer> map;

    public DrawerListAdapter(Context context, ArrayList<HomeStatusListData> menuList, HashMap<String, Integer> map, String schoolId) {
        this.context = context;
        this.menuList = menuList;
        this.map = map;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row. Both the text and the icon are always
        // reset, so no stale content survives reuse.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        HomeStatusListData item = menuList.get(position);
        ((TextView) row.findViewById(R.id.drawerItemName)).setText(item.getMen_name());
        ImageView icon = (ImageView) row.findViewById(R.id.drawerItemIcon);
        // The icon resource is used when the map holds the menu code. Otherwise, or with no map,
        // ic_launcher is used, so every row shows some image.
        Integer iconRes = map == null ? null : map.get(item.getMen_code());
        icon.setImageResource(iconRes != null ? iconRes : R.mipmap.ic_launcher);
        return row;
    }
}
