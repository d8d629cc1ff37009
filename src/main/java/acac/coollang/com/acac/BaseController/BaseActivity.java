/*
 * Gives every subclass one helper that shows a dialog and then sets its window width to the
 * display width less 150 px.
 */
package acac.coollang.com.acac.BaseController;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * The base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /** Shows a message dialog 150 px narrower than the display, as the login screen does. */
    protected void showNarrowerDialog(Dialog dialog) {
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a display 1080 px wide gives a dialog 930 px wide.
        lp.width = getWindowManager().getDefaultDisplay().getWidth() - 150;
        dialog.getWindow().setAttributes(lp);
    }
}
