// Stand-in for the multi image selector: starts the system's image picker for a single picture.
package com.image.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    public boolean showCamera;
    public boolean single;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MultiImageSelector single() {
        single = true;
        return this;
    }

    /** The picked picture comes back to the activity's onActivityResult as the result's data. */
    public void start(Activity activity, int requestCode) {
        // Ignores the showCamera and single settings and always starts the system picker instead.
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        activity.startActivityForResult(pick, requestCode);
    }
}
