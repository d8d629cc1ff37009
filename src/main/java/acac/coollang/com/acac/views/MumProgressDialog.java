/*
 * A ProgressDialog set up once in its constructor as an indeterminate spinner.
 */
package acac.coollang.com.acac.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinning wait dialog shown while a session loads or uploads; the text comes from
 * setMessage.
 */
public class MumProgressDialog extends ProgressDialog {

    public MumProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A tap outside does not close it, though the back key still can.
        setCanceledOnTouchOutside(false);
    }
}
