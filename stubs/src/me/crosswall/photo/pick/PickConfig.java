// Stand-in for the crosswall photo picker's PickConfig (+Builder): there is no picker screen.
// build() starts the system's plain content chooser (ACTION_GET_CONTENT, images, or images and
// videos unless image-only; several items allowed in multiple mode) for result with request code
// 10607, the code the callers check. Its result carries a Uri (getData()/ClipData) and none of
// the picker's Photo extras, so callers see no picked Photo.
package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

public class PickConfig {
    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTIP_PICK = 2;

    private static final int PICK_REQUEST_CODE = 10607;

    private PickConfig() {
    }

    public static class Builder {
        private final Activity activity;
        private int pickMode = MODE_SINGLE_PICK;
        private int maxPickSize = 1;
        private boolean imageOnly = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder spanCount(int spanCount) {
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder isImageOnly(boolean imageOnly) {
            this.imageOnly = imageOnly;
            return this;
        }

        public Builder showGif(boolean showGif) {
            return this;
        }

        public Builder checkImage(boolean checkImage) {
            return this;
        }

        public Builder useCursorLoader(boolean useCursorLoader) {
            return this;
        }

        public Builder toolbarColor(int colorRes) {
            return this;
        }

        public PickConfig build() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (imageOnly) {
                intent.setType("image/*");
            } else {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
            }
            if (pickMode == MODE_MULTIP_PICK && maxPickSize > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            try {
                activity.startActivityForResult(intent, PICK_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Log.w("PickConfig", "no app to pick content", e);
            }
            return new PickConfig();
        }
    }
}
