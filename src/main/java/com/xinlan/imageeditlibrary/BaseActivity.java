/*
 * Base activity for the editor, with a static factory for a progress dialog whose message is a
 * string resource; the caller shows it.
 */
package com.xinlan.imageeditlibrary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    /** A plain progress dialog showing the given message. */
    public static Dialog createLoadingDialog(Context context, int messageId, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        // With cancelable false, back and outside taps do not dismiss it.
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
