package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The support library's feedback form. Only the members its callers use so far.
 */
public class FeedbackActivity extends Activity {

    /**
     * Cancel button of a selection dialog: the dialog closes and the form keeps its values.
     */
    public static void onSelectionDialogCancel(String text, FeedbackActivity activity, DialogInterface dialog,
            int which) {
        dialog.dismiss();
    }
}
