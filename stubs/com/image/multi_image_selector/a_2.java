// Stand-in for the multi image selector: starts the system's image picker for a single picture.
package com.image.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    public boolean showCamera;
    public boolean single;

    public static a_2 a() {
        return new a_2();
    }

    public a_2 a(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public a_2 b() {
        single = true;
        return this;
    }

    /** The picked picture comes back to the activity's onActivityResult as the result's data. */
    public void a(Activity activity, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        activity.startActivityForResult(pick, requestCode);
    }
}
