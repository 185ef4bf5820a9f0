/*
 * Binds TransportLiveViewActivity's back arrow, live-camera button and two vehicle text fields to
 * views found by id in a source view, and nulls those fields on unbind. The one-argument
 * constructor passes in the window's decor view, and unbind may run once per binding.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;
import com.pelnetra.views.TextViewWithFont;

/**
 * Binds this activity's view fields to the views found by id, and clears them again on unbind.
 */
public class TransportLiveViewActivity_ViewBinding implements Unbinder {
    private TransportLiveViewActivity target;

    public TransportLiveViewActivity_ViewBinding(TransportLiveViewActivity target) {
        // The decor view is searched, so the activity's layout must already be set, or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public TransportLiveViewActivity_ViewBinding(TransportLiveViewActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error.
        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
        target.live_camera = Utils.findRequiredViewAsType(source, R.id.live_camera, "field 'live_camera'", Button.class);
        target.veh_upt = Utils.findRequiredViewAsType(source, R.id.veh_upt, "field 'veh_upt'", TextViewWithFont.class);
        target.veh_location = Utils.findRequiredViewAsType(source, R.id.veh_location, "field 'veh_location'", TextViewWithFont.class);
    }

    @Override
    public void unbind() {
        TransportLiveViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a second unbind hits the check above.
        this.target = null;

        target.messageBackArrowBtn = null;
        target.live_camera = null;
        target.veh_upt = null;
        target.veh_location = null;
    }
}
