/*
 * Connects the six @BindView fields of ClassroomActivity to their views. The constructor looks up
 * each id under a source view, which defaults to the window's decor view, and stores the typed
 * view in the activity's field. unbind nulls those fields and drops the target, and it can be run
 * only once.
 */
package com.pelnetra.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnetra.R;
import com.pelnetra.imagecaching.MenorImageView;

public class ClassroomActivity_ViewBinding implements Unbinder {
    private ClassroomActivity target;

    public ClassroomActivity_ViewBinding(ClassroomActivity target) {
        // The decor view is the root of the activity's window, so every id in the content layout
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public ClassroomActivity_ViewBinding(ClassroomActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field in the message, if the id is missing or
        // the view has another type, so each of the three layouts must contain all six ids.
        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", Button.class);
        target.backButtonRL = Utils.findRequiredViewAsType(source, R.id.backButtonRL, "field 'backButtonRL'", LinearLayout.class);
        target.topLLV = Utils.findRequiredViewAsType(source, R.id.topLLV, "field 'topLLV'", LinearLayout.class);
        target.bg_blur_overlay = Utils.findRequiredViewAsType(source, R.id.bg_blur_overlay, "field 'bg_blur_overlay'", RelativeLayout.class);
        target.bg_blur_IMV = Utils.findRequiredViewAsType(source, R.id.bg_blur_IMV, "field 'bg_blur_IMV'", ImageView.class);
        target.stu_cir_profile_img = Utils.findRequiredViewAsType(source, R.id.stu_cir_profile_img, "field 'stu_cir_profile_img'", MenorImageView.class);
    }

    @Override
    public void unbind() {
        ClassroomActivity target = this.target;
        // A second unbind fails here because target was set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messageBackArrowBtn = null;
        target.backButtonRL = null;
        target.topLLV = null;
        target.bg_blur_overlay = null;
        target.bg_blur_IMV = null;
        target.stu_cir_profile_img = null;
    }
}
