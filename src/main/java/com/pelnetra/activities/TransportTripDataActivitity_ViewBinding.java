/*
 * Looks up six views in the layout of a TransportTripDataActivitity and stores them in its fields,
 * then sets those fields back to null on unbind. The one-argument constructor searches from the
 * window's decor view, and the two-argument one from any given root view. unbind works only once
 * per binding.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;
import com.pelnetra.views.TextViewWithFont;

public class TransportTripDataActivitity_ViewBinding implements Unbinder {
    private TransportTripDataActivitity target;

    public TransportTripDataActivitity_ViewBinding(TransportTripDataActivitity target) {
        // The decor view is the search root, so the activity's content view must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public TransportTripDataActivitity_ViewBinding(TransportTripDataActivitity target, View source) {
        this.target = target;

        // Each lookup fails with an exception that names the quoted field if the id is missing
        // from the layout or the view has another type.
        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
        target.calendar_btn = Utils.findRequiredViewAsType(source, R.id.calendar_btn, "field 'calendar_btn'", Button.class);
        target.msg_blockLL = Utils.findRequiredViewAsType(source, R.id.msg_blockLL, "field 'msg_blockLL'", RelativeLayout.class);
        target.veh_upt = Utils.findRequiredViewAsType(source, R.id.veh_upt, "field 'veh_upt'", TextViewWithFont.class);
        target.selected_vech_route = Utils.findRequiredViewAsType(source, R.id.selected_vech_route, "field 'selected_vech_route'", TextViewWithFont.class);
        target.actionBarIV = Utils.findRequiredViewAsType(source, R.id.actionBarIV, "field 'actionBarIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        TransportTripDataActivitity target = this.target;
        // target is cleared below on the first call, so a second unbind always reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBackArrowBtn = null;
        target.calendar_btn = null;
        target.msg_blockLL = null;
        target.veh_upt = null;
        target.selected_vech_route = null;
        target.actionBarIV = null;
    }
}
